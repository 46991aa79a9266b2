/*
 * Produces yyyy-MM-dd date strings, building a new SimpleDateFormat on every call so that no
 * formatter instance is shared between threads. The default start day and end day are both today.
 */
package com.rennelio.customer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 查询日期范围（yyyy-MM-dd）
 */
public class DateRangeUtils {

    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    public static String getCurrentDate() {
        return dayFormat().format(new Date());
    }

    /**
     * day 往前 offset 天的日期
     */
    public static String getOffsetDate(int offset, String day) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dayFormat().parse(day));
        } catch (ParseException e) {
            // An unparseable day is returned unchanged rather than shifted.
            return day;
        }
        // Calendar.add rolls across month and year ends, so an offset of 3 from the 1st lands on
        // the third-last day of the previous month; a negative offset moves forward.
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return dayFormat().format(calendar.getTime());
    }

    /**
     * 默认查询起始日：当天
     */
    public static String getStartDay() {
        return getCurrentDate();
    }

    /**
     * 默认查询结束日：当天
     */
    public static String getEndDay() {
        return getCurrentDate();
    }
}
