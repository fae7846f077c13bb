package com.cmcc.wificity.guahao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Dates as the server writes them (yyyy-MM-dd). */
public class DateUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    DateUtils() {
    }

    /** The number of days from today to the same day next month: the days one can book ahead. */
    public static int getDayCount() {
        Calendar today = Calendar.getInstance();
        Calendar next = (Calendar) today.clone();
        next.add(Calendar.MONTH, 1);
        return (int) Math.round((next.getTimeInMillis() - today.getTimeInMillis()) / (24 * 3600 * 1000.0));
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN).format(date);
    }

    /** The date of a yyyy-MM-dd text, null when it is not one. */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat(DATE_PATTERN).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The number with a leading zero below 10 (month and day in dates). */
    public static String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
