/*
 * Wraps startActivityForResult so callers receive results through callbacks instead of overriding
 * onActivityResult. A headless, retained ResultBridgeFragment is attached once per
 * FragmentManager. Each startForResult call takes the next request code from it, stores the
 * callback under that code in one of its two SparseArrays, and launches the intent from the
 * fragment. When the result arrives, the fragment's onActivityResult looks up the code, invokes
 * the matching callback and removes the entry.
 */
package com.pelribex.operateplatform.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * description: startActivityForResult帮助类，实现跳转、回调、回收
 */
public class SmartJump {

    //通过包名让tag独一无二
    public static final String FRAGMENT_TAG = "com.pelribex.operateplatform" + SmartJump.class.getSimpleName();

    //fragment管理类，将Fragment的跳转工作叫托给该Fragment，无需activity实现该功能
    public ResultBridgeFragment bridge;

    /**
     * Reuses the bridge already stored under FRAGMENT_TAG ("com.pelribex.operateplatformSmartJump"),
     * so each FragmentManager holds at most one bridge. Every SmartJump built on that manager
     * shares its counter and callbacks.
     */
    public SmartJump(@NonNull FragmentManager fragmentManager) {
        ResultBridgeFragment fragment = (ResultBridgeFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultBridgeFragment();
            //将ResultBridgeFragment添加到Activity上
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        bridge = fragment;
    }

    //传入的参数是FragmentActivity，它刚好有FragmentManager对象
    public static SmartJump from(@NonNull FragmentActivity activity) {
        return new SmartJump(activity.getSupportFragmentManager());
    }

    //通过
    //fragment的startActivityForResult跳转Activity
    //通过fragment的onActivityResult接收返回结果
    //通过OkResultCallback接口回调
    //将返回结果回调出去
    public void startForResult(Intent intent, OkResultCallback callback) {
        // Locking the shared bridge keeps the increment, the registration and the launch together,
        // so two concurrent calls cannot get the same code; the first call uses 10001.
        synchronized (bridge) {
            int code = ++bridge.requestCode;
            bridge.dataCallbacks.put(code, callback);
            bridge.startActivityForResult(intent, bridge.requestCode);
        }
    }

    public void startForResult(Intent intent, ResultCallback callback) {
        synchronized (bridge) {
            int code = ++bridge.requestCode;
            bridge.resultCallbacks.put(code, callback);
            bridge.startActivityForResult(intent, code);
        }
    }

    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    public interface OkResultCallback {
        void onJump(Intent data);
    }

    /**
     * Fragment管理类，将Fragment跳转、回调的功能单独托付给Fragment，Activity无需关心该功能！！！
     */
    public static class ResultBridgeFragment extends Fragment {

        /**
         * Both maps are keyed by request code, and a code lands in only one of them, depending on
         * which startForResult overload registered it.
         */
        public SparseArray<ResultCallback> resultCallbacks = new SparseArray<>();
        public SparseArray<OkResultCallback> dataCallbacks = new SparseArray<>();
        //从10000开始
        public int requestCode = 10000;

        /**
         * 保证callback不随Activity销毁
         */
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the counter and pending callbacks across configuration
            // changes, so a result that returns after rotation still finds its callback.
            setRetainInstance(true);
        }

        /**
         * 将result回调出去，并回收对应的回调
         *
         * @param requestCode 请求码
         * @param resultCode  结果码
         * @param data        携带的对象
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ResultCallback resultCallback = resultCallbacks.get(requestCode);
            if (resultCallback != null) {
                resultCallback.onResult(resultCode, data);
            }
            OkResultCallback okResultCallback = dataCallbacks.get(requestCode);
            // OkResultCallback fires only on RESULT_OK, so a cancelled result just drops it,
            // whereas ResultCallback receives every result code.
            if (okResultCallback != null && resultCode == Activity.RESULT_OK) {
                okResultCallback.onJump(data);
            }
            // Removing both entries makes each callback one-shot and stops the maps from growing.
            resultCallbacks.remove(requestCode);
            dataCallbacks.remove(requestCode);
        }

    }

}
