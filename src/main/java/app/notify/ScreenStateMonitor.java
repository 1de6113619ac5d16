/*
 * Turns the system's screen-on, screen-off and user-present broadcasts into calls on a
 * ScreenStateListener. register stores the listener, builds a receiver for those three actions and
 * registers it on the supplied context. The inner receiver reads the monitor's listener field at
 * each broadcast, so it always calls the most recently stored listener.
 */
package app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕ON/OFF的状态监听器
 */

public class ScreenStateMonitor {

    public ScreenStateReceiver receiver;
    public Context context;
    public ScreenStateListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
    }

    public void register(ScreenStateListener listener) {

        this.listener = listener;
        // Each call creates and registers a fresh receiver and replaces the stored listener;
        // receivers from earlier calls stay registered and also call the new listener.
        receiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }


    public class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Broadcasts that arrive while no listener is set are dropped.
            if (listener == null) {
                return;
            }

            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏

                listener.onScreenOn();
            }

            else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏

                listener.onScreenOff();
            }

            else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁

                listener.onUserPresent();
            }

        }
    }


    /**
     * 屏幕状态监听器
     */

    public interface ScreenStateListener {

        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }

}
