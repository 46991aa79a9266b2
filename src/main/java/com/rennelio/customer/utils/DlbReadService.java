/*
 * Runs as a foreground service and arms a wake-up alarm each time it is started. Two minutes later
 * the alarm broadcasts "service.alarm.action" to AlarmReceiver, which starts this service again
 * and so repeats the cycle. Tapping the ongoing notification broadcasts "activity.alarm.action",
 * which opens the system settings.
 */
package com.rennelio.customer.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.rennelio.customer_df.R;

public class DlbReadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 2 * 60 * 1000 = 120000 ms on the elapsed-realtime clock, the clock that
        // ELAPSED_REALTIME_WAKEUP expects. This clock keeps counting while the device sleeps.
        long longTime = SystemClock.elapsedRealtime() + 2 * 60 * 1000;

        //获取指向广播的Action为service.alarm.action的广播
        Intent i = new Intent(this, AlarmReceiver.class);
        i.setAction("service.alarm.action");
        // Setting an alarm with an equal PendingIntent replaces the pending one, so repeated
        // starts leave a single alarm rather than stacking them.
        PendingIntent sp = PendingIntent.getBroadcast(this, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        //使用AlarmManager与PendingIntent来实现定时激活BroadCastReceiver的操作
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, longTime, sp);

        //点击通知时发送Action为activity.alarm.action的广播
        Intent ttIntent = new Intent(this, AlarmReceiver.class);
        ttIntent.setAction("activity.alarm.action");

        // Uses the same request code as the alarm intent; the different action keeps the two
        // PendingIntents distinct.
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0, ttIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(getApplicationContext())
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle("\"示例应用\"正在运行")
                .setContentText("点按即可了解详情或停止应用")
                .setSmallIcon(R.mipmap.df_icon)
                .setContentIntent(contentIntent).build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Reusing id 1 updates the same notification on each start.
        startForeground(1, notification);

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
}
