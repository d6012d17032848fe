/*
 * Formats time values as text: a relative "time ago" label, weekday names, calendar dates from
 * Date objects or from decimal epoch-millisecond strings, and clock-style durations. Each
 * formatting call builds its own SimpleDateFormat, which uses the default locale and time zone.
 * The string-input formatters share one shape: null or empty text gets a fixed error label.
 * Anything else is parsed with Long.parseLong, printed twice to standard output, and formatted.
 */
package com.renmeria.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    /**
     * Each unit is rounded up: 90 s ago gives minutes = 2, so "2分钟" plus the suffix. Up to one second
     * ago, and any future elapsedMillis, gives "刚刚" with no suffix.
     */
    public static String formatTimeAgo(long timeInMillis) {
        StringBuffer sb = new StringBuffer();
        long elapsedMillis = System.currentTimeMillis() - timeInMillis;
        // elapsedMillis / 1000 is integer division, so seconds are truncated before ceil; the other units
        // use float division.
        long seconds = (long) Math.ceil(elapsedMillis / 1000);
        long minutes = (long) Math.ceil(elapsedMillis / 60 / 1000f);
        long hours = (long) Math.ceil(elapsedMillis / 60 / 60 / 1000f);
        long days = (long) Math.ceil(elapsedMillis / 24 / 60 / 60 / 1000f);
        // Units are tested from largest down, and the first unit above one wins. For example, 30 h
        // ago gives days = ceil(1.25) = 2, so "2天". Months and years use integer division: 45 days
        // gives 1 month and 400 days gives 1 year.
        if (days - 1 > 0) {
            if (days >= 365) {
                sb.append(days / 365 + "年");
            } else if (days >= 30) {
                sb.append(days / 30 + "月");
            } else {
                sb.append(days + "天");
            }
        } else {
            // Within a day, 3 h 10 min ago gives hours = ceil(3.17) = 4, so "4小时".
            if (hours - 1 > 0) {
                if (hours >= 24) {
                    sb.append("1天");
                } else {
                    sb.append(hours + "小时");
                }
            } else {
                if (minutes - 1 > 0) {
                    // minutes is 60 for anything over 59 and up to 60 minutes, which is shown as one
                    // hour. hours >= 24 above works the same way for days.
                    if (minutes == 60) {
                        sb.append("1小时");
                    } else {
                        sb.append(minutes + "分钟");
                    }
                } else {
                    // Seconds must be 2 or more. For example, 45 s ago gives minutes = ceil(0.75)
                    // = 1 and falls through to "45秒". At exactly 60 000 ms, minutes is 1 and
                    // seconds 60, shown as "1分钟".
                    if (seconds - 1 > 0) {
                        if (seconds == 60) {
                            sb.append("1分钟");
                        } else {
                            sb.append(seconds + "秒");
                        }
                    } else {
                        sb.append("刚刚");
                    }
                }
            }
        }

        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    public static String getWeekdayName(String date){
        // Only the date fields are set; the current elapsedMillis of day stays.
        Calendar calendar = Calendar.getInstance();
        // Expects "year/month/day" with numeric parts. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] split = date.split("/");
        // Calendar months start at 0, hence the minus one. The default lenient Calendar rolls
        // out-of-range values over, so month 13 becomes January of the next year.
        calendar.set(Integer.valueOf(split[0]).intValue(),Integer.valueOf(split[1]).intValue()-1,Integer.valueOf(split[2]).intValue());
        String[] weeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // Sunday-first array.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weeks[weekday];
    }


    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }
    public static String formatDateWithPattern(Date date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    /**
     * millisText holds epoch milliseconds as decimal text; non-numeric text throws
     * NumberFormatException. The date is formatted in the default elapsedMillis zone.
     */
    public static String formatDateDot(String millisText) {
        String str = "";
        if (millisText == null || millisText.equals("")) {
            str = "时间有误";
        } else {
            long millis = Long.parseLong(millisText);
            Date date = new Date(millis);
            System.out.println(date);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
            System.out.println(sf.format(date));
            str = sf.format(date);
        }
        return str;
    }
    public static String formatMillisWithPattern(String millisText,String pattern) {
        String str = "";
        if (millisText == null || millisText.equals("")) {
            str = "时间有误";
        } else {
            long millis = Long.parseLong(millisText);
            Date date = new Date(millis);
            System.out.println(date);
            SimpleDateFormat sf = new SimpleDateFormat(pattern);
            System.out.println(sf.format(date));
            str = sf.format(date);
        }
        return str;
    }

    public static String formatDateDash(String millisText) {
        String str = "";
        if (millisText == null || millisText.equals("")) {
            str = "时间有误";
        } else {
            long millis = Long.parseLong(millisText);
            Date date = new Date(millis);
            System.out.println(date);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            System.out.println(sf.format(date));
            str = sf.format(date);
        }
        return str;
    }

    public static String formatDateTimeMinutes(String millisText) {
        String str = "";
        if (millisText == null || millisText.equals("")) {
            str = "时间有误";
        } else {
            long millis = Long.parseLong(millisText);
            Date date = new Date(millis);
            System.out.println(date);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            System.out.println(sf.format(date));
            str = sf.format(date);
        }
        return str;
    }

    public static String formatDateDotChecked(String millisText) {
        String str = "";
        // Unlike the other string formatters, this one also rejects the literal text "null", and
        // its error label differs.
        if (millisText == null || millisText.equals("")||millisText.equals("null")) {
            str = "时间错误";
        } else {
            long millis = Long.parseLong(millisText);
            Date date = new Date(millis);
            System.out.println(date);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
            System.out.println(sf.format(date));
            str = sf.format(date);
        }
        return str;
    }


    /**
     * 根据给定的毫秒数，获取格式化后的时间
     *
     * @param millionSeconds 需要格式化的时间
     * @return 时间 类似 24:13:06
     */
    public static String formatDuration(int millionSeconds) {
        // Fields are peeled off by integer division: 3 725 000 ms gives 1 h, 2 min and 5 s, so
        // "01:02:05". Hours are not wrapped at 24, and negative input gives negative fields.
        int hours = millionSeconds / (60 * 60 * 1000);
        int minitus = (millionSeconds - hours * 60 * 60 * 1000) / (60 * 1000);
        int secondes = (millionSeconds - hours * 60 * 60 * 1000 - minitus * 60 * 1000) / 1000;
        return String.format("%02d:%02d:%02d", hours, minitus, secondes);
    }


    public static String formatDateTime(long timeInMillis) {
        // Uses the 24-hour clock in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(timeInMillis));
    }


    /**
     * 根据给定的毫秒数，获取格式化后的时间，不足一小时时省略小时
     *
     * @param millionSeconds 需要格式化的时间
     * @return 时间 类似 24:13
     */
    public static String formatDurationShort(int millionSeconds) {
        int hours = millionSeconds / (60 * 60 * 1000);
        int minitus = (millionSeconds - hours * 60 * 60 * 1000) / (60 * 1000);
        int secondes = (millionSeconds - hours * 60 * 60 * 1000 - minitus * 60 * 1000) / 1000;
        // Hours appear only when non-zero: 125 000 ms gives "02:05", while 3 725 000 ms gives
        // "01:02:05".
        return hours == 0 ? String.format("%02d:%02d", minitus, secondes)
                : String.format("%02d:%02d:%02d", hours, minitus, secondes);
    }

    /**
     * @return the formatted String like(03:25)
     */
    public static String formatMinutesSeconds(long timeMills) {

        // Minutes are not capped at 59, so 3 725 000 ms gives "62:05".
        long minutes = timeMills / (1000 * 60);
        long seconds = (timeMills - minutes * 60 * 1000) / 1000;
        return String.format("%02d:%02d", minutes, seconds);
    }
}
