/*
 * Listens for screen-on and battery-change broadcasts. When the boolean preference Net_Work_Push
 * is true, it asks the application's push socket client to reconnect. startListening registers the
 * receiver with the stored context and stopListening unregisters it, so each stop must follow a
 * matching start. Android throws IllegalArgumentException when a receiver that is not registered
 * is unregistered.
 */
package com.rennelio.customer.home.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.PrefsUtils;

public class ScreenStateMonitor {
    private ScreenReceiver receiver;
    private Context context;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    private void restartSocketLog() {
        // A reconnect is attempted only when isDisconnected returns false.
        if (!DlbApplication.getPushSocketClient().isDisconnected()) {
            DlbApplication.getPushSocketClient().reconnect();
        }
    }

    public void startListening() {
        registerScreenReceiver();
    }

    public void stopListening() {
        context.unregisterReceiver(receiver);
    }

    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(receiver, intentFilter);
    }

    private class ScreenReceiver extends BroadcastReceiver {
        /**
         * Holds the most recent action and is overwritten on each broadcast.
         */
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            // The preference is read on every broadcast, so changing it takes effect without
            // re-registering.
            boolean haveUpLog = PrefsUtils.getBooleanPref(DlbApplication.getApplication(), "Net_Work_Push", false);
            if (haveUpLog && Intent.ACTION_SCREEN_ON.equals(action)) {
               LogUtils.logInfo("开屏");
               restartSocketLog();
            } else if (haveUpLog && Intent.ACTION_BATTERY_CHANGED.equals(action)) {
               LogUtils.logInfo("电量改变");
               restartSocketLog();
            }
        }
    }
}
