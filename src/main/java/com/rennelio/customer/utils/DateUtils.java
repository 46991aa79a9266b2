/*
 * String helpers for schedules: weekday selections converted between day codes, seven checkbox
 * flags and Chinese labels, hourly slot labels, text truncation, and comparisons of "yyyy-MM-dd"
 * dates. Day codes run from 1 = Monday to 7 = Sunday. The boolean arrays run from index 0 = Sunday
 * to 6 = Saturday, so the flag methods map index 0 to code "7". Dates are parsed with
 * SimpleDateFormat in the default time zone, so each string stands for midnight of that day.
 */
package com.rennelio.customer.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    public static final String[] HOUR_START_SLOTS = new String[]{
            "00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
            "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
            "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
            "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"
    };

    /**
     * Index k here is the end of the slot that starts at HOUR_START_SLOTS[k]. The final "24:00",
     * paired with "00:00", is what formatTimeRange shows as the whole day.
     */
    public static final String[] HOUR_END_SLOTS = new String[]{
            "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
            "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
            "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"
    };

    /**
     * Index k holds the digit 9 - k; both arrays hold the same values.
     */
    public static final String[] REVERSE_DIGITS_A = new String[]{
            "9", "8", "7", "6", "5", "4", "3", "2", "1", "0"
    };
    public static final String[] REVERSE_DIGITS_B = new String[]{
            "9", "8", "7", "6", "5", "4", "3", "2", "1", "0"
    };

    /**
     * 1,2,3,4,5,6,7 转为 周一、周二...周日
     *
     * @param weekNum 传入的字符
     * @return 以“、”分隔的星期文字
     */
    public static String weekNumbersToText(String weekNum) {
        // Tokens must match exactly, so codes with spaces or unknown codes are skipped. "1,3,7"
        // gives "周一、周三、周日". A null argument throws NullPointerException.
        String[] strings = weekNum.split(",");
        StringBuffer buffer = new StringBuffer();
        for (String s : strings) {
            switch (s) {
                case "1":
                    buffer.append("周一").append("、");
                    break;
                case "2":
                    buffer.append("周二").append("、");
                    break;
                case "3":
                    buffer.append("周三").append("、");
                    break;
                case "4":
                    buffer.append("周四").append("、");
                    break;
                case "5":
                    buffer.append("周五").append("、");
                    break;
                case "6":
                    buffer.append("周六").append("、");
                    break;
                case "7":
                    buffer.append("周日").append("、");
                    break;
            }
        }

        // Removes the trailing "、"; when no token matched, the result is "".
        return buffer.length() == 0 ? "" : buffer.toString().substring(0, buffer.toString().length() - 1);
    }

    /**
     * 截断文本：长度超过 preSubLength 时截取前 subLength 个字符并加上“...”
     *
     * @param preSubLength 触发截断的长度
     * @param subLength 截取的长度
     * @param txt 文本
     * @return 处理后的文本，txt 为 null 时返回空串
     */
    public static String truncateText(int preSubLength, int subLength, String txt) {
        String rst = "";
        if (txt == null) {
            rst = "";
        } else if (txt.length() > preSubLength) {
            // A string of exactly preSubLength characters is kept whole. Longer strings need
            // subLength to be no larger than their length, or substring throws. Example: (10, 8,
            // "abcdefghijk") gives "abcdefgh...".
            rst = txt.substring(0, subLength) + "...";
        } else {
            rst = txt;
        }
        return rst;
    }

    /**
     * 将周几转化成代码
     *
     * @param isWeekChecked checked 是否选中
     * @return String 1,2,3,4,5,6,7
     */
    public static String weekFlagsToCode(boolean[] isWeekChecked) {
        if (isWeekChecked == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        // The array needs at least seven entries, or indexing throws
        // ArrayIndexOutOfBoundsException. Example: Sunday and Monday checked gives "7,1".
        if (isWeekChecked[0]) {
            buffer.append("7").append(",");
        }
        if (isWeekChecked[1]) {
            buffer.append("1").append(",");
        }
        if (isWeekChecked[2]) {
            buffer.append("2").append(",");
        }
        if (isWeekChecked[3]) {
            buffer.append("3").append(",");
        }
        if (isWeekChecked[4]) {
            buffer.append("4").append(",");
        }
        if (isWeekChecked[5]) {
            buffer.append("5").append(",");
        }
        if (isWeekChecked[6]) {
            buffer.append("6").append(",");
        }

        // A null array returns "", but an array with nothing checked returns null. Otherwise the
        // trailing comma is removed.
        String rst = (!(isWeekChecked[0] || isWeekChecked[1] || isWeekChecked[2]
                || isWeekChecked[3] || isWeekChecked[4] || isWeekChecked[5] || isWeekChecked[6])) ? null : buffer.deleteCharAt(buffer.lastIndexOf(",")).toString();

        return rst;
    }

    /**
     * Week Flags to Text Value
     *
     * @param isWeekChecked checked
     * @return String Text Value
     */
    public static String weekFlagsToText(boolean[] isWeekChecked) {
        if (isWeekChecked == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        if (isWeekChecked[0]) {
            buffer.append("周日").append(" ");
        }
        if (isWeekChecked[1]) {
            buffer.append("周一").append(" ");
        }
        if (isWeekChecked[2]) {
            buffer.append("周二").append(" ");
        }
        if (isWeekChecked[3]) {
            buffer.append("周三").append(" ");
        }
        if (isWeekChecked[4]) {
            buffer.append("周四").append(" ");
        }
        if (isWeekChecked[5]) {
            buffer.append("周五").append(" ");
        }
        if (isWeekChecked[6]) {
            buffer.append("周六").append(" ");
        }

        // Nothing checked returns null, and all seven checked returns "每天". Otherwise the labels
        // are space-separated, starting with Sunday.
        String rst = (!(isWeekChecked[0] || isWeekChecked[1] || isWeekChecked[2]
                || isWeekChecked[3] || isWeekChecked[4] || isWeekChecked[5] || isWeekChecked[6])) ? null : (isWeekChecked[0] && isWeekChecked[1] && isWeekChecked[2]
                && isWeekChecked[3] && isWeekChecked[4] && isWeekChecked[5] && isWeekChecked[6]) ? "每天" : buffer.deleteCharAt(buffer.lastIndexOf(" ")).toString();

        return rst;
    }

    /**
     * 所有元素是否非空
     *
     * @param args 待检查的字符串
     * @return 全部非空时返回 true
     */
    public static boolean allNotEmpty(String... args) {
        // No arguments gives true; any null or empty element gives false.
        for (String s : args) {
            if (TextUtils.isEmpty(s)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 默认的日期加30天
     *
     * @return 加30天后的日期
     */
    public static Date defaultDatePlus30() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        // Adding to DAY_OF_MONTH rolls over into later months and years, so the result is 30
        // calendar days later at the current clock time.
        c.add(Calendar.DAY_OF_MONTH, 30);

        return c.getTime();
    }

    /**
     * 默认的日期加30天
     *
     * @return 加30天后的日期
     */
    public static Calendar defaultCalendarPlus30() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 30);

        return c;
    }

    /**
     * 校验两个日期格式为 yyyy-MM-dd 前一个日期不能比后一个日期晚
     *
     * @param d1 前一个日期
     * @param d2 后一个日期
     * @return d1 不晚于 d2 时返回 true
     */
    public static boolean isNotAfter(String d1, String d2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = sdf.parse(d1);
        Date date2 = sdf.parse(d2);

        // Equal days count as "not after", so passing the same date twice returns true. A
        // malformed string throws ParseException.
        return date1.equals(date2) ? true : date1.before(date2);
    }

    public static boolean isNotBeforeYesterday(String d1) throws ParseException {

        Date now = new Date();
        // The moment exactly 24 hours before now, with the milliseconds dropped by the integer
        // division.
        now.setTime((now.getTime() / 1000 - 24 * 3600) * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        Date date1 = sdf.parse(d1);

        // d1 parses to midnight. Today's date is therefore after this moment and returns true,
        // while yesterday's midnight falls before it and returns false.
        return date1.before(now) ? false : true;
    }

    /**
     * 格式化时间范围，当时间范围为全天时返回“不限时段”
     *
     * @param start HH:mm
     * @param end   HH:mm
     * @return 格式化后的时间范围
     */
    public static String formatTimeRange(String start, String end) {
        // Only the exact pair "00:00" and "24:00" becomes the all-day label. ("09:00", "18:00")
        // gives "09:00-18:00".
        return "00:00".equals(start) && "24:00".equals(end) ? "不限时段" : String.format("%s-%s", start, end);
    }

    /**
     * 计算两个日期相差天数，开始时间与结束时间相等返回 0
     *
     * @param d1 开始日期 yyyy-MM-dd
     * @param d2 结束日期 yyyy-MM-dd
     * @return 相差天数，任一参数为 null 时返回 0
     * @throws ParseException 日期格式错误
     */
    public static int daysBetween(String d1, String d2) throws ParseException {
        if (d1 == null || d2 == null) {
            return 0;
        }
        int betweenDays = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = sdf.parse(d1);
        Date endDate = sdf.parse(d2);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        int startDay = startCal.get(Calendar.DAY_OF_YEAR);
        int endDay = endCal.get(Calendar.DAY_OF_YEAR);
        int startYear = startCal.get(Calendar.YEAR);
        int endYear = endCal.get(Calendar.YEAR);
        // Across years, the length of each year from startYear up to endYear - 1 is summed, then
        // the day-of-year difference is added. A start on day 365 of a 365-day year and an end on
        // day 1 of the next year give 365 + (1 - 365) = 1.
        if (startYear != endYear) {
            // 跨年时逐年累加整年天数，闰年按366天计
            for (; startYear < endYear; startYear++) {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                if (startYear % 4 == 0 && startYear % 100 != 0 || startYear % 400 == 0) {
                    betweenDays += 366;
                } else {
                    betweenDays += 365;
                }
            }
            betweenDays += endDay - startDay;
        } else {
            System.out.println("判断day2 - day1 : " + (endDay - startDay));
            // Within one year, the result is the plain day-of-year difference, which is negative
            // when d2 is earlier.
            betweenDays = endDay - startDay;
        }
        return betweenDays;
    }
}
