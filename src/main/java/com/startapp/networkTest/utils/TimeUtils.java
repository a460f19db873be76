package com.startapp.networkTest.utils;

import com.startapp.networkTest.utils.a.DateParts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formats epoch milliseconds in the device's time zone.
 */
public class TimeUtils {

    /**
     * The local time as Tableau reads a date-time ("2024-03-05 14:07:09") when tableau is true,
     * else as ISO 8601 with its offset ("2024-03-05T14:07:09.123+01:00").
     */
    public static String format(long millis, boolean tableau) {
        String pattern = tableau ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
        // A new SimpleDateFormat is made per call because instances are not thread-safe. Locale.US
        // keeps ASCII digits whatever the device locale, and the zone is the default one at call
        // time.
        return new SimpleDateFormat(pattern, Locale.US).format(millis);
    }

    public static DateParts getDateParts(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        DateParts parts = new DateParts();
        parts.year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to give 1 to 12.
        parts.month = calendar.get(Calendar.MONTH) + 1;
        parts.day = calendar.get(Calendar.DAY_OF_MONTH);
        parts.hour = calendar.get(Calendar.HOUR_OF_DAY);
        parts.minute = calendar.get(Calendar.MINUTE);
        parts.second = calendar.get(Calendar.SECOND);
        parts.millisecond = calendar.get(Calendar.MILLISECOND);
        return parts;
    }
}
