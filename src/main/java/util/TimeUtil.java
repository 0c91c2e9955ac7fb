/*
 * Formats millisecond timestamps, either with a given pattern or as a short relative Chinese label
 * for recent times.
 */
package util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class TimeUtil {
    public static String formatTime(String format, long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Timestamp(time));
    }

    public static String formatRelativeTime(long time) {
        // 0 is treated as no time and gives an empty string.
        if (time == 0) {
            return "";
        }
        long currentTimeMillis = System.currentTimeMillis();
        long difference = currentTimeMillis - time;
        // The division is done in long before conversion, so seconds are whole. E.g. 90,500 ms
        // gives 90 s and 1.5 minutes, shown as 1分钟前.
        double durationSecond = difference / (long) 1000;
        double durationMinute = durationSecond / 60;
        double durationHour = durationMinute / 60;
        double durationDay = durationHour / 24;
        double durationYear = durationDay / 365;

        String formatRecentTime = "";

        // A time in the future gives a negative difference and also shows 刚刚.
        if (durationSecond < 60) {
            formatRecentTime = "刚刚";
        } else if (durationMinute < 60) {
            formatRecentTime = (int) durationMinute + "分钟前";
        } else if (durationHour < 24) {
            formatRecentTime = (int) durationHour + "小时前";
        } else if (durationDay < 4) {
            // Ages of four days or more fall through to the yyyy-MM-dd date.
            formatRecentTime = (int) durationDay + "天前";
        }
        else {
            formatRecentTime = formatTime("yyyy-MM-dd",time);
        }

        return formatRecentTime;
    }
}
