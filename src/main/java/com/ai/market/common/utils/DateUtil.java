/*
 * Date helpers for relative labels, weekday names, start-of-day shifting and whole-day
 * differences. timeString uses distanceOfDays, which uses getAddingDateStart to cut a date to
 * midnight. Calendar.getInstance and SimpleDateFormat use the device's default time zone and
 * locale.
 */
package com.ai.market.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    public static String string4Format(Date date, String formatString) {
        // A new formatter each call, since SimpleDateFormat is not thread-safe and is not shared
        // here.
        SimpleDateFormat sf = new SimpleDateFormat(formatString);
        return sf.format(date);
    }

    /**
     * 一分钟内显示 刚刚，一分钟到一小时内显示X分钟前， 一小时到一天内显示X小时前，
     * 一天内昨天显示昨天HH:mm,一天以上本年内的显示MM-dd HH:mm, 非本年显示yyyy-MM-dd HH:mm
     */
    public static String timeString(Date date) {
        if (date == null) {
            return null;
        }
        Date now = new Date();
        // A future date gives a negative passTime, which falls into the first branch and reads as
        // 刚刚.
        long passTime = now.getTime() - date.getTime();
        if (passTime < (60 * 1000)) {
            return "刚刚";
        } else if (passTime < (60 * 60 * 1000)) {
            // Integer division truncates, e.g. 150000 ms gives 2分钟前.
            return passTime / 60 / 1000 + "分钟前";
        } else if (passTime < (24 * 60 * 60 * 1000)) {
            return passTime / 60 / 60 / 1000 + "小时前";
        }

        // Reached only for 24 hours or more; e.g. yesterday 08:00 to today 09:00 is 25 hours, the
        // date is cut to yesterday 00:00, and the 33-hour gap gives 1 day and 昨天08:00.
        Integer distanceOfDays = distanceOfDays(date, now);
        if (1 == distanceOfDays) {
            return "昨天" + string4Format(date, "HH:mm");
        }
        //一天以上,判断今年,不是显示年份
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(now);
        if (year == calendar.get(Calendar.YEAR)) {
            return string4Format(date, "MM-dd HH:mm");
        } else {
            return string4Format(date, "yyyy-MM-dd HH:mm");
        }
    }

    public static String dateToWeek(Date datetime) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        cal.setTime(datetime);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // weekDays directly.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    /**
     * 得到增加若干天后那一天零点的时间
     */
    public static Date getAddingDateStart(Date dateTime, int addingDays) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateTime.getTime());
        c.add(Calendar.DAY_OF_YEAR, addingDays);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * 计算2个日期之间相差的 天数
     */

    public static Integer distanceOfDays(Date date1, Date date2) {
        // Only date1 is cut to midnight; date2 keeps its time of day and partial days are dropped
        // by the division, and the result is always non-negative.
        date1 = getAddingDateStart(date1, 0);
        long distanceMillis = date2.getTime() - date1.getTime();
        long second = distanceMillis / 1000;
        long day = second / (60 * 60 * 24);
        return Math.abs(new Long(day).intValue());
    }

}
