/*
 * Static helpers that parse and format dates with SimpleDateFormat patterns, shift calendars by
 * whole days, and compare calendars at day granularity using era, year and day-of-year. Failure
 * handling differs by method: the formatters return an empty string, stringToCalendar returns null
 * and stringDateToMillis throws. DatePatternEnums supplies the pattern strings callers pass in.
 */
package com.almedex.openbarapp.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateUtil {

    /**
     * Parses with the input pattern and re-prints with the output pattern, both in the default
     * locale; an unparseable date, a bad pattern or a null input is printed and turned into an
     * empty string.
     */
    public static String getFormattedDate(String inputFormat, String outputFormat, String inputDate) {

        SimpleDateFormat sfDateInput = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat sfDateOutput = new SimpleDateFormat(outputFormat, Locale.getDefault());


        try {
            return sfDateOutput.format(sfDateInput.parse(inputDate));
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }


    /**
     * A null calendar or invalid pattern is caught and yields an empty string.
     */
    public static String getFormattedDate(String outputFormat, Calendar cal) {
        SimpleDateFormat sfDateOutput = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            return sfDateOutput.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }

    /**
     * Offsets the current moment, keeping its time of day; adding to DAY_OF_YEAR carries over year
     * ends, so day 1 on the last day of a year gives the first day of the next, and a negative
     * value goes back.
     */
    public static Calendar getChangedDate(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, day);

        return calendar;
    }

    /**
     * Works on a clone, so the caller's calendar is left unchanged.
     */
    public static Calendar getChangedDateCalendar(Calendar cal, int day) {
        Calendar calendar = (Calendar)cal.clone();
        calendar.add(Calendar.DAY_OF_YEAR, day);

        return calendar;
    }

    /**
     * Returns null when the input does not match the format.
     */
    public static Calendar stringToCalendar(String strFormat, String input) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(strFormat, Locale.getDefault());
        try {
            // setTime replaces the whole instant, so fields the pattern lacks take the parser's
            // defaults rather than today's values.
            calendar.setTime(format.parse(input));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return calendar;
    }

    public static Calendar getTomorrow() {
        return getChangedDate(1);
    }

    /**
     * Returns true if cal1 is the same day as cal2.
     *
     * @param cal1 The first date to compare.
     * @param cal2 The second date to compare.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Day-of-year repeats every year, which is why era and year are compared first; time of
        // day is ignored.
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        } else return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Returns true if cal1 is a day before cal2.
     *
     * @param cal1 The first date to compare.
     * @param cal2 The second date to compare.
     */
    public static boolean isBeforeDay(Calendar cal1, Calendar cal2) {
        // Compares from coarsest to finest field; two calendars on the same day give false even
        // when their times differ.
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        } else if (cal1.get(Calendar.ERA) < cal2.get(Calendar.ERA)) {
            return true;
        } else if (cal1.get(Calendar.ERA) > cal2.get(Calendar.ERA)) {
            return false;
        } else if (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)) {
            return true;
        } else if (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) {
            return false;
        } else return cal1.get(Calendar.DAY_OF_YEAR) < cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Mirror of isBeforeDay with the same null rule; the same day gives false here too.
     */
    public static boolean isAfterDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        } else if (cal1.get(Calendar.ERA) < cal2.get(Calendar.ERA)) {
            return false;
        } else if (cal1.get(Calendar.ERA) > cal2.get(Calendar.ERA)) {
            return true;
        } else if (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)) {
            return false;
        } else if (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) {
            return true;
        } else return cal1.get(Calendar.DAY_OF_YEAR) > cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static long stringDateToMillis(String strDate, String format) {
        // The no-locale constructor uses the default locale; a parse failure is printed and then
        // surfaces as IllegalArgumentException, unlike the other helpers.
        @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat(format);
        Date mDate = null;

        try {
            mDate = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (mDate == null) {
            throw new IllegalArgumentException("The mDates must not be null");
        }
        return mDate.getTime();
    }

    public static List<String> getMonthNameByLocale(Locale locale){
        // Month names are spelled for the given locale, not the default one.
        DateFormatSymbols dfs = new DateFormatSymbols(locale);
        return Arrays.asList(dfs.getMonths());
    }

    /**
     * Patterns use kk, the 1 to 24 hour field, so midnight prints as 24:00 rather than 00:00; the
     * pattern of dd_MMMM_EEEE uses a single d, so day 5 prints as 5.
     */
    public enum DatePatternEnums {
        yy("yy"),
        dd("dd"),
        EEE("EEE"),
        EEEE("EEEE"),
        yyyy("yyyy"),
        dd_MMMM("dd MMMM"),
        MMMM("MMMM"),
        dd_MMM("dd MMM"),
        dd_MMMM_kk_mm("dd MMMM kk:mm"),
        dd_MMMM_yyyy("dd MMMM yyyy"),
        kk_mm("kk:mm"),
        dd_MM_yyyy__HH_mm("dd.MM.yyyy kk:mm"),
        dd_MMMM_EEEE("d MMMM EEEE"),
        yyyy_MM_dd("yyyy-MM-dd"),
        yyyy_MM_dd_kk_mm_ss("yyyy-MM-dd kk:mm:ss"),
        dd_MMMM_yyyy_kk_mm("dd MMMM yyyy kk:mm"),
        /**
         * The T is a quoted literal and the pattern has no zone or fraction part.
         */
        generalDateFormat("yyyy-MM-dd'T'kk:mm:ss");

        private String pattern;

        DatePatternEnums(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }
}
