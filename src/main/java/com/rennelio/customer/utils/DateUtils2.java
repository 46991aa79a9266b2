/*
 * Formats dates as yyyy-MM-dd or yyyy-MM-dd HH:mm:ss, parses the longer form, and produces Chinese
 * weekday labels and dates counted back from now. Every format call builds a fresh
 * SimpleDateFormat with the China locale. Depending on the method, a parse failure yields null,
 * the original text or an empty string.
 */
package com.rennelio.customer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与常用日期
 */
public class DateUtils2 {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 through
     * Saturday as 7.
     */
    private static final String[] WEEK_LABELS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date) {
        return format(DAY, date);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    /**
     * yyyy-MM-dd HH:mm:ss 文字取日期部分，其它文字原样返回
     */
    public static String formatDate(String text) {
        Date date = parseDate(text);
        // A date-only string fails the full pattern and comes back as given.
        return date == null ? text : formatDate(date);
    }

    public static String formatDay(Date date) {
        return format(DAY, date);
    }

    public static String formatTime(long millis) {
        return format(TIME, new Date(millis));
    }

    /**
     * 星期几
     */
    public static String formatDayLabel(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Sunday gives 1 - 1 = 0, the first label.
        return WEEK_LABELS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss，失败时返回 null
     */
    public static Date parseDate(String text) {
        try {
            // parse(String) needs only the leading part to match; any text after the seconds is
            // ignored.
            return new SimpleDateFormat(TIME, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为毫秒时间戳文字，失败时返回 ""
     */
    public static String parseDateTime(String text) {
        Date date = parseDate(text);
        return date == null ? "" : String.valueOf(date.getTime());
    }

    public static boolean isSameDay(Date d1, Date d2) {
        // Compares calendar days in the default time zone through their formatted text, so the
        // time of day plays no part.
        return formatDay(d1).equals(formatDay(d2));
    }

    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    public static Date today() {
        return new Date();
    }

    public static Date threeDaysAgo() {
        return daysAgo(3);
    }

    public static Date weekAgo() {
        return daysAgo(7);
    }

    /**
     * Calendar clamps the day, so one month back from the 31st lands on the last day of a shorter
     * month.
     */
    public static Date monthAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }
}
