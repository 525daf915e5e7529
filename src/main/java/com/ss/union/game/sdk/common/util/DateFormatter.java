package com.ss.union.game.sdk.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text in the device's time zone.
 */
public final class DateFormatter {

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is built on each call because one instance is not safe to share
        // between threads. A bad pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /**
     * The day of the time, as yyyy-MM-dd.
     */
    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * A time given in epoch seconds (as text) in milliseconds.
     */
    public static long toMillis(String seconds) {
        // "12" gives 12000. Text that is not a whole number throws NumberFormatException; an
        // overflowing product is not checked.
        return Long.parseLong(seconds.trim()) * 1000L;
    }
}
