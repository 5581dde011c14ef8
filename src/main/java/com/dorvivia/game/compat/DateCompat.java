/*
 * Formats Unix timestamps as local date-time strings and computes the start of the current local
 * day in seconds, falling back to "未知" when formatting fails.
 */
package com.dorvivia.game.compat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateCompat {

    /**
     * 时间戳转时间 时间戳为10位的10位长度的，后面补000，时间戳为13位长度的不补
     *
     * @param time 时间戳
     */
    public static String convertTimeStamp(long time) {
        String stampTime = "未知";
        try {
            String timeStamp = time + "";
            // Only a 10-digit value is treated as seconds and gets three zeros appended, which
            // multiplies it by 1000. Any other length is used as milliseconds unchanged.
            if (timeStamp.length() == 10) {
                timeStamp = timeStamp + "000";
            }

            // Uses the device's default time zone and locale.
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long millis = Long.parseLong(timeStamp);
            stampTime = sdr.format(new Date(millis));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return stampTime;
    }

    /**
     * @return 今天零点的时间戳（秒）
     */
    public static long today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Midnight is taken in the default time zone, and dividing by 1000 converts milliseconds
        // to seconds.
        return calendar.getTimeInMillis() / 1000;
    }
}
