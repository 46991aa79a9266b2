/*
 * Handles the two broadcasts set up by DlbReadService. The repeating alarm restarts that service,
 * which arms the next alarm, and also revives the push socket. A tap on the service's notification
 * opens the system settings.
 */
package com.rennelio.customer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennelio.customer.application.DlbApplication;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("service.alarm.action".equals(intent.getAction())) {
			// 重新启动服务，由服务再次设定定时广播
			Intent intService = new Intent();
			intService.setClass(context, DlbReadService.class);
			context.startService(intService);
			
			// The socket is reconnected only when the "Net_Work_Push" preference is on (it
			// defaults to off) and the client reports that it is disconnected.
			if (PrefsUtils.getBooleanPref(DlbApplication.getApplication(), "Net_Work_Push", false) && DlbApplication.getPushSocketClient().isDisconnected()) {
				DlbApplication.getPushSocketClient().reconnect();
			}
		} else if (("activity.alarm.action").equals(intent.getAction())) {
			// 打开系统设置
			Intent activityIntent = new Intent("android.settings.SETTINGS");
			// A receiver's context is not an activity, so the new-task flag is required to start
			// one.
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(activityIntent);
		}
	}
}
