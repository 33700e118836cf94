/*
 * Converts epoch-millisecond times into display strings and does small clock arithmetic, using
 * Calendar and SimpleDateFormat in the device's default time zone and locale. Both relative-time
 * methods use the same ladder: under a minute, then under an hour, then calendar comparisons that
 * call the format helpers at the bottom. Among those helpers, formatDays supplies the day of the
 * year for the same-day and day-gap checks.
 */
package com.ixvofen.vraiai.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    /**
     * Finds how long remains from serverTime until the next midnight, then adds that gap to the
     * device's own clock. The result is therefore in device time even when the two clocks differ:
     * a server time of 23:00 gives a one-hour gap, and a device reading 22:50 gets back 23:50.
     */
    public static long getNextSignDateTime(long serverTime) {
        Calendar serverDay = Calendar.getInstance();
        serverDay.setTimeInMillis(serverTime);
        serverDay.set(Calendar.HOUR_OF_DAY, 0);
        serverDay.set(Calendar.MINUTE, 0);
        serverDay.set(Calendar.SECOND, 0);
        serverDay.set(Calendar.MILLISECOND, 0);
        serverDay.add(Calendar.DAY_OF_MONTH, 1);
        long d = serverDay.getTimeInMillis() - serverTime;
        Calendar thisDay = Calendar.getInstance();
        thisDay.setTime(new Date());
        return thisDay.getTimeInMillis() + d;
    }

    public static String getDate(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(cal.getTime());
    }

    public static String getYMDate(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
        return dateFormat.format(cal.getTime());
    }

    public static String getDataTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(cal.getTime());
    }

    /**
     * True only when time lies strictly before now; a time equal to now does not count as past.
     */
    public static boolean isPast(long time) {
        Calendar thisTime = Calendar.getInstance();
        thisTime.setTime(new Date());
        long d = time - thisTime.getTimeInMillis();
        if (d < 0)
            return true;
        return false;
    }

    public static String getShowTime(long startTime) {
        Date date1 = new Date();
        Date date2 = new Date(startTime);

        long mss = date1.getTime() - startTime;
        if (mss < 60000) {
            return "刚刚";
        } else if (mss < 3600000) {
            // mss is below 3,600,000 here, so the int cast cannot overflow; 150,000 ms gives 2
            // minutes.
            int minute = (int) mss / 60 / 1000;
            return minute + "分钟前";
        } else {

            if (date1.getYear() > date2.getYear()) {
                return formatWithYear(date2);
            } else {

                // Day-of-year strings such as 045 parse to 45; earlier years were already handled
                // above, so equal numbers are read as the same day.
                if (Integer.valueOf(formatDays(date1)).intValue() == Integer.valueOf(formatDays(date2)).intValue())
                    return "今天 " + formatOnlyTime(date2);

                if (Integer.valueOf(formatDays(date1)) - Integer.valueOf(formatDays(date2)) == 1)
                    return "昨天 " + formatOnlyTime(date2);

                return format(date2);
            }
        }
    }

    /**
     * 返回距今时间
     */
    public static String getShowTime2(long startTime) {
        Date date1 = new Date();
        Date date2 = new Date(startTime);

        long mss = date1.getTime() - startTime;
        // A start time of 0 is shown as just now rather than as a date decades back.
        if (mss < 60000 || startTime == 0) {
            return "刚刚";
        } else if (mss < 3600000) {
            int minute = (int) mss / 60 / 1000;
            return minute + "分钟前";
        } else {

            if (date1.getYear() > date2.getYear()) {
                // This counts calendar years, not elapsed time: 31 December to 1 January gives 1.
                return date1.getYear() - date2.getYear() + "年前";
            } else {

                if (Integer.valueOf(formatDays(date1)).intValue() == Integer.valueOf(formatDays(date2)).intValue())
                    return formatOnlyTime(date2);

                // Any positive day-of-year gap is shown as a number of days, so yesterday reads as
                // 1 rather than as a named day.
                if (Integer.valueOf(formatDays(date1)) - Integer.valueOf(formatDays(date2)) > 0)
                    return Integer.valueOf(formatDays(date1)) - Integer.valueOf(formatDays(date2)) + "天前";

                return format(date2);
            }
        }

    }

    public static String format(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");
        return sf.format(date);
    }

    public static String formatOnlyTime(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(date);
    }

    public static String formatWithYear(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(date);
    }

    public static String formatDays(Date date) {
        // DDD is the day of the year, zero-padded to three digits.
        SimpleDateFormat sf = new SimpleDateFormat("DDD");
        return sf.format(date);
    }

    public static String formatOnlyDate(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }
}
