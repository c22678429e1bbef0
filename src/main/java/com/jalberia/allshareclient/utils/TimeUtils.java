/*
 * Converts between date strings, timestamps in seconds and day counts. The formatters use
 * Locale.CHINA and the device's default time zone.
 */
package com.jalberia.allshareclient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具, 时间戳以秒为单位
 */
public class TimeUtils {

    /** "yyyy-MM-dd HH:mm:ss" (或 "yyyy-MM-dd") 转时间戳(秒); 解析不了为0 */
    public static long dateToStamp(String date) {
        try {
            // The string's length picks the pattern: a 10-character string uses the date-only
            // form, and anything longer uses the full form.
            String pattern = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            // Null input fails at date.length() and also gives 0, so 0 cannot be told apart from
            // an unparseable string.
            return 0;
        }
    }

    public static long getCurrentStamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static long day2second(int day) {
        // 24L makes the product a long, so large day counts do not overflow int.
        return day * 24L * 3600;
    }

    /** 秒数转 "X天X小时X分" */
    public static String second2data(long second) {
        // For example, 90061 s: 1 day, then the remaining 3661 s give 1 hour, and the last 61 s
        // give 1 minute. Leftover seconds are dropped.
        long day = second / (24 * 3600), hour = second % (24 * 3600) / 3600, minute = second % 3600 / 60;
        // Hours appear whenever days do, so 86400 gives "1天0小时0分". Under an hour, only minutes
        // appear, such as "5分".
        return (day != 0 ? day + "天" : "") + (day != 0 || hour != 0 ? hour + "小时" : "") + minute + "分";
    }

    /** 两个时间戳(秒)相差的整天数 */
    public static int countDay(long start, long end) {
        // Truncates toward zero: 47 hours count as 1 day, and an end before the start gives a
        // negative count.
        return (int) ((end - start) / (24 * 3600));
    }

    /** 从今天起的days天日期 "yyyy-MM-dd" */
    public static ArrayList<String> getFetures(int days) {
        // A days value of 0 or less returns an empty list.
        ArrayList<String> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < days; i++) {
            // Today's date is the first entry, and adding to DAY_OF_YEAR rolls over month and year
            // ends.
            list.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return list;
    }
}
