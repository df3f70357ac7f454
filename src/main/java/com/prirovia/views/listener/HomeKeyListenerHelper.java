/*
 * Turns the system's close-system-dialogs broadcast into HomeKeyListener calls.
 * registerHomeKeyListener stores the listener and registers the receiver on the given context. The
 * receiver reads the broadcast's reason extra and calls the short-press or long-press method,
 * ignoring any other reason. unregisterHomeKeyListener must follow a register on the same helper.
 */
package com.prirovia.views.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * @Description Home 键监听：系统在按下 Home 键时发出 ACTION_CLOSE_SYSTEM_DIALOGS 广播，
 * 其 reason 为 "homekey"（短按）或 "recentapps"（长按）
 */
public class HomeKeyListenerHelper {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private Context mContext;
    private HomeKeyListener mHomeKeyListener;

    private BroadcastReceiver mHomeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, which matches neither constant, so nothing is called.
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                mHomeKeyListener.onHomeKeyShortPressed();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                mHomeKeyListener.onHomeKeyLongPressed();
            }
        }
    };

    public HomeKeyListenerHelper(Context context) {
        mContext = context;
    }

    // 注册监听
    public void registerHomeKeyListener(HomeKeyListener listener) {
        // The listener is stored before registering, so the receiver never runs without one.
        mHomeKeyListener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Android 13 起动态注册需声明导出方式；该广播由系统发出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mHomeKeyReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mHomeKeyReceiver, filter);
        }
    }

    // 取消监听
    public void unregisterHomeKeyListener() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so a
        // second call, or a call without a register, fails.
        mContext.unregisterReceiver(mHomeKeyReceiver);
    }
}
