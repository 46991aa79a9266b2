/*
 * Handles JPush broadcasts. A custom message revives the push socket if it has dropped. Then, when
 * the preference switches allow it, the code parses an order number and an amount from the text,
 * posts a PaySuccessEvent and speaks the amount. Notification broadcasts are accepted but ignored.
 */
package com.rennelio.customer.paymentpush.pushreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.analytics.agent.StatisticsAgent;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.domain.PaySuccessEvent;
import com.rennelio.customer.utils.NotificationHelper;
import com.rennelio.customer.utils.PayHelper;
import com.rennelio.customer.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

public class DlbJpushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Counted for every broadcast, whatever its action.
		StatisticsAgent.onEvent(DlbApplication.getApplication(), "JPush");
		//接收到推送下来的自定义消息
		if("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
				.getAction())){
			//验证一下socket是否还在连接，在连接不做任何操作，不在连接就开启。
			if(DlbApplication.getPushSocketClient().isDisconnected()){
				DlbApplication.getPushSocketClient().reconnect();
			}
			//获取自定义消息内容
			String msg=bundle
					.getString("cn.jpush.android.MESSAGE");
			//获取消息开关的状态
			boolean onOff = PrefsUtils.getBooleanPref(
					DlbApplication.getApplication(),"My_Jupsh_Message_New", false);
			boolean onOffBoolean = PrefsUtils.getBooleanPref(
					DlbApplication.getApplication(),"Net_Work_Push", false);
			// Net_Work_Push and My_Jupsh_Message_New both default to false, so nothing is
			// announced until both have been stored as true.
			if (onOffBoolean) {
				if (onOff) {
					boolean messageOff = PrefsUtils.getBooleanPref(
							DlbApplication.getApplication(),"My_On_Off_Message_New", false);
					String key_no= NotificationHelper.extractOrderTail(msg);
					// The red-dot and duplicate checks run before the My_On_Off_Message_New mute
					// flag is read.
					if ("Litte_red_dot".equals(key_no) || NotificationHelper.checkDuplicate(key_no)) {
						return;
					}
					if (messageOff == false) {
						if(!TextUtils.isEmpty(NotificationHelper.extractReceiptAmount(msg))){
							PaySuccessEvent user = new PaySuccessEvent("¥ "+NotificationHelper.extractReceiptAmount(msg),"订单号"+key_no);
							// The event is built before this check, but it is posted, and the
							// amount played, only when extractDlbPart returns a non-empty result.
							if(!TextUtils.isEmpty(NotificationHelper.extractDlbPart(msg))){
								EventBus.getDefault().post(user);
								PayHelper.getInstance(DlbApplication.getApplication()).playAmount(NotificationHelper.extractReceiptAmount(msg));
							}
						}
					}
				}
			}
		}else if("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent
				.getAction())){
		}
	}
}
