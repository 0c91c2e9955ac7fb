/*
 * Date helpers: getHourOfDay returns the 0 to 23 hour of a millisecond timestamp, and parseTime
 * turns a string into epoch milliseconds with a given pattern.
 */
package util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {
    private static final String TAG = DateUtil.class.getSimpleName();

    /**
     * Built once when the class loads, using the device locale at that time.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());

    public static int getHourOfDay(long timeInMillis) {
        // Locale.CHINA sets only the calendar's locale conventions; the hour comes from the
        // default time zone.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Returns 0 on any failure, such as a null string, an unparseable string or a bad pattern. A 0
     * result therefore can't be told apart from the epoch itself.
     */
    public static long parseTime(String str, String pattern) {
        long time = 0l;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            time = simpleDateFormat.parse(str).getTime();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return time;
    }

}
