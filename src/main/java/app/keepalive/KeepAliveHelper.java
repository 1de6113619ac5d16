/*
 * Keeps a service started and bound through the static appContext, restarting and rebinding it
 * when its binding is lost, for as long as enabled is true. bindService starts the service, then
 * binds only when mConnectionMap holds no connection for that class. That connection stores itself
 * on connect; on disconnect or binding death it removes itself, starts the service again and
 * rebinds. appContext must be set before any call made while enabled is true.
 */
package app.keepalive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.pelribex.operateplatform.keepalive.alive.AbsWorkService;

import java.util.HashMap;
import java.util.Map;

public final class KeepAliveHelper {

  // APP全局的Context
  public static Context appContext;

  public static int interval = 1000 * 60 * 6;

  public static Class<? extends AbsWorkService> serviceClass;

  public static boolean enabled = false;

  public static final Map<Class<? extends Service>, ServiceConnection> mConnectionMap =
      new HashMap<>();


  public static int getInterval() {
    // Floors the interval at three minutes: the default 360000 ms is returned as is, while 60000
    // ms gives 180000.
    return Math.max(interval, 1000 * 60 * 3);
  }



  /**
   *
   * 绑定双进程的Service
   */

  public static void bindService(@NonNull Class<? extends Service> serviceClass) {

    if (!enabled) { // 不允许启动保活进程

      return;
    }

    final Intent intent = new Intent(appContext, serviceClass);

    startServiceSafely(intent);
    ServiceConnection connection = mConnectionMap.get(serviceClass);
    if (connection == null) {
      connection = new ServiceConnection() {

        @Override
        public void onBindingDied(ComponentName name) {

          // A dead binding takes the disconnect path, so it also restarts and rebinds.
          onServiceDisconnected(name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

          mConnectionMap.put(serviceClass, this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

          mConnectionMap.remove(serviceClass);
          // This does nothing once enabled is false, because startServiceSafely checks it too.
          startServiceSafely(intent);

          if (!enabled) { // 已经被关闭

            return;
          }

          appContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
      };

      appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

  }

  /**
   *
   * 启动Service，并且处理异常
   */

  public static void startServiceSafely(Intent intent) {

    if (!enabled) { // 已经被关闭

      return;
    }

    try {

      appContext.startService(intent);

    } catch (Exception e) {}
  }
}
