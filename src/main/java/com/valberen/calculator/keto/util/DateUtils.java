/*
 * Converts between dates and numeric day keys whose digits read yyyyMMdd, and formats dates as
 * labels, all through one shared formatter. Failures are printed and replaced by a fallback: 0 for
 * toDateKey, "--" for the label methods and null for parseDateKey.
 */
package com.valberen.calculator.keto.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    /**
     * All methods share one formatter. Each method must apply its own pattern first, because an
     * earlier call may have left a different one, and each is synchronized, because paged lists
     * build rows in the background while labels are formatted on the main thread.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat();

    public static synchronized long toDateKey(Date day) {
        long key = 0;
        // A null date yields key 0, which formatDateKey shows as "--".
        if (day != null) {
            try {
                formatter.applyPattern("yyyyMMdd");
                String keyStr = formatter.format(day);
                key = Long.parseLong(keyStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return key;
    }

    public static synchronized String formatDateKey(long key) {
        String label = "--";
        // Keys of 0 or below, and keys that fail to parse, give "--" without printing anything.
        if (key > 0) {
            try {
                formatter.applyPattern("yyyyMMdd");
                Date date = formatter.parse(String.valueOf(key));
                formatter.applyPattern("MMM d, yyyy");
                label = formatter.format(date);
            } catch (Exception e) {
            }
        }
        return label;
    }

    public static synchronized Date parseDateKey(long key) {
        Date day = null;
        try {
            formatter.applyPattern("yyyyMMdd");
            // Unlike formatDateKey, this method still parses a key of 0 or below, and a failure
            // returns null, so callers must check for null.
            day = formatter.parse(String.valueOf(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    public static synchronized String formatDayLabel(Date day) {
        String label = "--";
        try {
            // Three spaces separate the weekday abbreviation from the month in this label.
            formatter.applyPattern("EEE   MMM d, yyyy");
            label = formatter.format(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    public static synchronized String formatDate(Date day, String pattern) {
        String label = "--";
        try {
            formatter.applyPattern(pattern);
            label = formatter.format(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    public static synchronized long todayKey() {
        // Reads today's date in the formatter's default time zone; there is no try here, so any
        // exception reaches the caller.
        formatter.applyPattern("yyyyMMdd");
        return Long.parseLong(formatter.format(new Date()));
    }

}
