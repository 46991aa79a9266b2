/*
 * Receives Huawei push callbacks. onToken hands the token to
 * DlbApplication.getPhonepush().setToken. onPushMsg decodes the pass-through bytes and revives the
 * push socket if needed. Then, when the preference switches allow it, it announces the payment
 * through EventBus and voice playback. onEvent launches BootActivity when a notification or one of
 * its buttons is clicked.
 */
package com.rennelio.customer.paymentpush.pushreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.activity.BootActivity;
import com.rennelio.customer.domain.PaySuccessEvent;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.NotificationHelper;
import com.rennelio.customer.utils.PayHelper;
import com.rennelio.customer.utils.PrefsUtils;
import com.huawei.hms.support.api.push.PushReceiver;
import com.analytics.agent.StatisticsAgent;

import org.greenrobot.eventbus.EventBus;

public class HuweiPushReceiver extends PushReceiver {

    /**
     * 当获取到Token时，此方法被回调。
     *
     * @param reason    推送Token
     * @param extras    扩展信息
     */
    @Override
    public void onToken(Context context, String reason, Bundle extras) {
        LogUtils.logDebug(reason);
        // The token string arrives in reason and is passed on unchanged.
        DlbApplication.getPhonepush().setToken(reason);
    }

    // 不处理
    @Override
    public void onPushState(Context context, boolean enable) { }

    /**
     * 当透传消息到达时，此方法被回调。
     *
     * @param msg       透传消息
     * @param extras    扩展信息
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
    	LogUtils.logInfo("huaWei:"+extras.toString());
        StatisticsAgent.onEvent(DlbApplication.getApplication(), "HWPush");
        // Any exception raised by decoding or parsing inside this block is caught, printed, and
        // the method still returns false.
        try {
            // 1. 透传消息体
            // 2. 透传消息扩展信息
            String textMessage = new String(msg, "UTF-8");
            boolean onOff = PrefsUtils.getBooleanPref(DlbApplication.getApplication(), "My_Jupsh_Message_New", false);
            boolean onOffBoolean = PrefsUtils.getBooleanPref(DlbApplication.getApplication(), "Net_Work_Push", false);
            //验证一下socket是否还在连接，在连接不做任何操作，不在连接就开启。
            if(DlbApplication.getPushSocketClient().isDisconnected()){
                DlbApplication.getPushSocketClient().reconnect();
            }
            if (onOffBoolean) {
                if (onOff) {
                    boolean messageOff = PrefsUtils.getBooleanPref(DlbApplication.getApplication(), "My_On_Off_Message_New", false);
                    // Unlike the JPush and Xiaomi receivers, this one further trims the order tail
                    // with extractBeforeQuote before the red-dot and duplicate checks.
                    String key_no = NotificationHelper.extractBeforeQuote(NotificationHelper.extractOrderTail(textMessage));
                    if ("Litte_red_dot".equals(key_no) || NotificationHelper.checkDuplicate(key_no)) {
                        return false;
                    }
                    if (messageOff == false) {
                        if(!TextUtils.isEmpty(NotificationHelper.extractReceiptAmount(textMessage))){
                            PaySuccessEvent user = new PaySuccessEvent("¥ "+NotificationHelper.extractReceiptAmount(textMessage),"订单号"+key_no);
                            // The payload is logged whenever an amount is found, even if
                            // extractDlbPart then comes back empty and nothing is announced.
                            String part = NotificationHelper.extractDlbPart(textMessage);
                            LogUtils.logInfo("HuaWei:"+textMessage);
                            if(!TextUtils.isEmpty(part)){
                                EventBus.getDefault().post(user);
                                PayHelper.getInstance(DlbApplication.getApplication()).playAmount(NotificationHelper.extractReceiptAmount(textMessage));
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
        	e.printStackTrace();
        }
        // Every path returns false, including the early return and the exception path.
        return false;
    }

    /**
     * 当通知栏事件发生时，此方法被回调。
     *
     * @param event 事件类型
     * @param extras    扩展信息
     */
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    	//点击通知栏时从LAUNCHER启动应用
		LogUtils.logInfo("huaWeiExtras:"+extras.toString());
	// Only an opened notification or a clicked notification button launches the app; other events
	// go straight to the superclass.
	if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setClass(context, BootActivity.class);
		// NEW_TASK is needed because startActivity is called on the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		DlbApplication.getApplication().startActivity(intent);
	}
    // Runs for every event, after any launch, so the superclass still receives the event.
    super.onEvent(context,event,extras);
    }
}
