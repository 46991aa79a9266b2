/*
 * Posts receipt and message notifications on one high-importance channel. It also parses pushed
 * receipt text: pulling out the amount, order tail and receipt part, filling {} templates, turning
 * digits into Chinese numerals, and remembering recent keys so duplicates can be dropped. The
 * duplicate list and the notification id counter are static and shared by every caller in the
 * process.
 */
package com.rennelio.customer.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.rennelio.customer.base.bean.MessageEvent;
import com.rennelio.customer_df.R;

import java.util.LinkedList;

/**
 * 收款、消息通知；厂商推送文本（如 "云收银收款12.34元,订单尾号5678"）的解析与去重
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "dlb_push";
    /**
     * Kept in insertion order, so the oldest key is the one dropped.
     */
    private static final LinkedList<String> recentKeys = new LinkedList<>();
    /**
     * Incremented for each notification, so each one posts under its own id instead of replacing
     * the last.
     */
    private static int notificationId = 100;

    /** 已处理过返回 true，否则记下并返回 false（保留最近 50 条） */
    public static synchronized boolean checkDuplicate(String key) {
        // contains is a linear scan, bounded by the 50-entry cap.
        if (recentKeys.contains(key)) {
            return true;
        }
        recentKeys.add(key);
        if (recentKeys.size() > 50) {
            recentKeys.removeFirst();
        }
        return false;
    }

    /** 依次用 contents 替换模板中的 {xxx} */
    public static String fillTemplate(String template, String[] contents) {
        String text = template;
        for (String content : contents) {
            // Each pass replaces the first remaining {...}; for example, "{a} paid {b}" with
            // ["x","y"] gives "x paid y". Extra contents are ignored once no braces remain, and
            // unfilled placeholders stay in the text.
            int start = text.indexOf('{');
            int end = text.indexOf('}', start);
            if (start < 0 || end < 0) {
                break;
            }
            text = text.substring(0, start) + content + text.substring(end + 1);
        }
        return text;
    }

    public static String lastFourChars(String text) {
        // Null, or text of four characters or fewer, comes back as is; "12345678" gives "5678".
        if (text == null || text.length() <= 4) {
            return text;
        }
        return text.substring(text.length() - 4);
    }

    public static String toChineseDigits(String text) {
        String digits = "零一二三四五六七八九";
        StringBuilder sb = new StringBuilder();
        for (char c : (text == null ? "" : text).toCharArray()) {
            // Only ASCII digits are mapped; "12.5" becomes 一二.五.
            sb.append(c >= '0' && c <= '9' ? digits.charAt(c - '0') : c);
        }
        return sb.toString();
    }

    /** "订单尾号" 之后的内容 */
    public static String extractOrderTail(String msg) {
        int index = msg == null ? -1 : msg.indexOf("尾号");
        // Adding 2 skips the two characters of 尾号; the sample text in the header yields "5678".
        return index < 0 ? "" : msg.substring(index + 2).trim();
    }

    /** "收款" 与 "元" 之间的金额 */
    public static String extractReceiptAmount(String msg) {
        int start = msg == null ? -1 : msg.indexOf("收款");
        int end = start < 0 ? -1 : msg.indexOf("元", start);
        // start + 2 skips 收款, so the sample gives "12.34"; the result is empty when either marker
        // is missing.
        return end < 0 ? "" : msg.substring(start + 2, end).trim();
    }

    /** 收款提示部分（到 "元" 为止） */
    public static String extractDlbPart(String msg) {
        int end = msg == null ? -1 : msg.indexOf("元");
        // Keeps everything up to and including the first 元; the sample gives "云收银收款12.34元".
        return end < 0 ? "" : msg.substring(0, end + 1);
    }

    public static String extractBeforeQuote(String text) {
        int index = text.indexOf('"');
        return index < 0 ? text : text.substring(0, index);
    }

    public static void showNotification(Context context, String text) {
        notify(context, "收款通知", text);
    }

    public static void showMessageNotification(Context context, MessageEvent event) {
        notify(context, event.title, event.summary);
    }

    private static void notify(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O onward; creating one again with the same id on
            // later calls leaves its importance unchanged.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送通知", NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify(notificationId++, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.df_icon).setContentTitle(title).setContentText(text)
                .setAutoCancel(true).build());
    }
}
