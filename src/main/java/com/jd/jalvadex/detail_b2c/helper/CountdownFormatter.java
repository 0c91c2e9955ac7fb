/*
 * Turns the gap between two millisecond timestamps into a label in the largest whole unit, from
 * seconds up to days; null input, or an end not after now, gives "".
 */
package com.jd.jalvadex.detail_b2c.helper;

public class CountdownFormatter {

    public static String formatCountdown(Long endTime, Long nowTime) {
        String labelLeft;

        if (endTime == null || nowTime == null) {
            labelLeft = "";
        } else if (endTime <= nowTime) {
            labelLeft = "";
        } else {
            // For example, a gap of 7,250,000 ms is 7250 s, which is at least 3600, so 7250/3600
            // gives "2小时".
            long timeDiff = (endTime - nowTime) / 1000;
            if (timeDiff < 60) {
                labelLeft = timeDiff + "秒";
            } else if (timeDiff < 3600) {
                labelLeft = timeDiff / 60 + "分钟";
            } else if (timeDiff < 86400) {
                labelLeft = timeDiff / 3600 + "小时";
            } else {
                labelLeft = timeDiff / 86400 + "天";
            }
        }

        return labelLeft;
    }
}
