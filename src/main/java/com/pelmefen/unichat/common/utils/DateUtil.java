/*
 * Converts between server timestamps and display text, using a fresh SimpleDateFormat in the China
 * locale on each call. formatTime and formatDate fall back to the raw input when it does not
 * parse, and give "" for null.
 */
package com.pelmefen.unichat.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses and formats the server's timestamps (yyyy-MM-dd HH:mm:ss).
 */
public final class DateUtil {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /** Parses text with the pattern; null when it can't be parsed. */
    public static Date convertDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // A new formatter is made each call because SimpleDateFormat is not thread-safe. parse
            // reads only a leading match, so trailing text after a valid timestamp is accepted.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Formats the date with the pattern; "" for null. */
    public static String convertDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** How long ago a server timestamp was: minutes, hours, then the date. */
    public static String formatTime(String createdAt) {
        Date date = convertDate(createdAt, SERVER_PATTERN);
        if (date == null) {
            return createdAt == null ? "" : createdAt;
        }
        // Whole minutes elapsed, rounded toward zero; a timestamp in the future gives a value
        // below 1 and falls into the first case.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // Integer hours: 90 minutes gives 1 and 1439 gives 23; from 1440 minutes (one day) on,
            // the date is shown instead.
            return minutes / 60 + "小时前";
        }
        return convertDate(date, "yyyy-MM-dd");
    }

    /** A server timestamp as month, day and time. */
    public static String formatDate(String createdAt) {
        Date date = convertDate(createdAt, SERVER_PATTERN);
        return date == null ? (createdAt == null ? "" : createdAt) : convertDate(date, "MM-dd HH:mm");
    }

    /** Now, in the server's format. */
    public static String getCurrentTime() {
        return convertDate(new Date(), SERVER_PATTERN);
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
