/*
 * Receives Xiaomi push messages. A pass-through message is URL-decoded, and the push socket is
 * reconnected if it has dropped. Then, under the same preference switches as the other receivers,
 * a payment announcement is posted on EventBus and spoken aloud. Clicking a Xiaomi notification
 * brings the app to the front through BootActivity.
 */
package com.rennelio.customer.paymentpush.pushreceiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.analytics.agent.StatisticsAgent;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.activity.BootActivity;
import com.rennelio.customer.domain.PaySuccessEvent;
import com.rennelio.customer.utils.NotificationHelper;
import com.rennelio.customer.utils.PayHelper;
import com.rennelio.customer.utils.PrefsUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class DlbXMPushRecriver extends PushMessageReceiver {

    /**
     * Holds only the most recent decoded message; each call overwrites it before reading it.
     */
    private String mMessage;

    /**
     * 用来接收服务器向客户端发送的透传消息。
     *
     * @param context 透传消息抵达时返回一个Context上下文。
     * @param message 透传消息抵达时返回一个MiPushMessage对象。
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        StatisticsAgent.onEvent(DlbApplication.getApplication(), "XiaoMiPush");
        try {
            // URLDecoder also turns each '+' into a space, so a literal plus sign in the content
            // is changed before parsing.
            mMessage = URLDecoder.decode(message.getContent(),"utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the Java platform, so this fallback text is reached
            // only if decoding reports that exception.
            mMessage="小米";
        }
        //验证一下socket是否还在连接，在连接不做任何操作，不在连接就开启。
        if(DlbApplication.getPushSocketClient().isDisconnected()){
            DlbApplication.getPushSocketClient().reconnect();
        }
        // 获取消息开关的状态
        boolean onOffBoolean = PrefsUtils.getBooleanPref(DlbApplication.getApplication(), "Net_Work_Push", false);
        boolean onOff = PrefsUtils.getBooleanPref(
                DlbApplication.getApplication(),"My_Jupsh_Message_New", false);
        // Both switches default to false, so an unset preference suppresses the announcement.
        if (onOffBoolean==true) {
            if (onOff == true) {
                boolean messageOff = PrefsUtils.getBooleanPref(
                        DlbApplication.getApplication(), "My_On_Off_Message_New", false);
                String key_no= NotificationHelper.extractOrderTail(mMessage);
                // Returning here skips both the event and the voice playback, for red-dot signals
                // and for order numbers already seen.
                if ("Litte_red_dot".equals(key_no) || NotificationHelper.checkDuplicate(key_no)) {
                    return;
                }
                if (messageOff == false) {
                    if(!TextUtils.isEmpty(NotificationHelper.extractReceiptAmount(mMessage))){
                        PaySuccessEvent user = new PaySuccessEvent("¥ "+ NotificationHelper.extractReceiptAmount(mMessage),"订单号"+key_no);
                        // The amount and the extractDlbPart result must both be non-empty before
                        // anything is announced.
                        if(!TextUtils.isEmpty(NotificationHelper.extractDlbPart(mMessage))){
                            EventBus.getDefault().post(user);
                            PayHelper.getInstance(DlbApplication.getApplication()).playAmount(NotificationHelper.extractReceiptAmount(mMessage));
                        }
                    }
                }
            }
        }
    }

    /**
     * 用户点击通知消息时回调，启动BootActivity
     *
     * @param context 通知消息被点击时返回一个Context上下文。
     * @param message 通知消息被点击时返回一个MiPushMessage对象。
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setClass(context, BootActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DlbApplication.getApplication().startActivity(intent);
    }
}
