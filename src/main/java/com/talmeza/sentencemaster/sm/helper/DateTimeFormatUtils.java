/*
 * Formats dates and durations as text, and turns a past date into a relative "ago" label carried
 * by the nested CachDayModal. Pattern-based formatting creates a new SimpleDateFormat on each
 * call, using the default locale and time zone.
 */
package com.talmeza.sentencemaster.sm.helper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeFormatUtils {
    private static final String FORMAT1 = "yyyy-MM-dd";
    private static final String FORMAT2 = "dd/MM/yyyy";
    private static final String FORMAT3 = "dd MMM";
    private static final String FORMAT4 = "dd-MMM-yyyy";
    private static final String FORMAT5 = "dd/MM/yy";
    public static final String FORMAT6 = "hh:mm aa, dd/MM/yyyy";

    /**
     * Checks run from minutes up to years, and each match overwrites the previous one, so the last
     * matching unit wins. A future date, one less than a minute old, or anything three or more
     * years back returns null. Months count as 30 days and years as 12 months, so 360 to 364 days
     * first set "N days ago" and are then replaced by "1 year ago"; 400 days also give "1 year
     * ago".
     */
    public static CachDayModal getAgoTimeString(Date date) {
        Calendar c = Calendar.getInstance();
        long timestamp = 0;
        if (date.getTime() < c.getTimeInMillis()) {
            timestamp = c.getTimeInMillis() - date.getTime();
        }

        long min = timestamp / (60 * 1000); // milliseconds to minutes
        long hour =min / 60;
        long day = hour / 24;
        long month = (day / 30);
        long year = month / 12;
        CachDayModal agoTime = null;
        if (min>0 && min<60){
            agoTime = new CachDayModal(date,min ,"minute",  min + (min > 1 ? " minutes" : " minute") + " ago");
        }
        if (hour>0&& hour<24){
            agoTime = new CachDayModal(date,hour,"hour", hour + (hour > 1 ? " hours" : " hour") + " ago");
        }
        if (day>0 && day<365){
            agoTime = new CachDayModal(date,day,"day", day + (day > 1 ? " days" : " day") + " ago");
        }
        if(year>0 &&year<3){
            agoTime = new CachDayModal(date,year,"year", year + (year > 1 ? " years" : " year") + " ago");
        }
        return agoTime;
    }

    /**
     * Shows minutes and seconds only and drops whole hours, so 3,725,000 ms (3725 s) gives
     * "02:05".
     */
    public static String formatDurationFromMilli_MS(long millis) {
        long seconds = (millis / 1000);
        return String.format("%02d:%02d"
                , (seconds % 3600) / 60, (seconds % 60));
    }

    /**
     * The same input gives "01:02:05"; hours are not capped at 24.
     */
    static String formatDurationFromMilli_HMS(long millis) {
        long seconds = (millis / 1000);
        return String.format("%02d:%02d:%02d"
                , seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
    }

    static String formatDate(Calendar cal) {
        DateFormat formatter = new SimpleDateFormat(FORMAT5);
        Date date = cal.getTime();
        return formatter.format(date);
    }

    public static String formatTime(Date date) {
        DateFormat formatter = new SimpleDateFormat(FORMAT3);
        return formatter.format(date);
    }

    public static String formatTime(Date date, String format) {
        DateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Immutable result of getAgoTimeString: the source date, the count in the chosen unit, the
     * unit name, and the display text.
     */
    public static class CachDayModal {
        final long val;
        final String unit;
        public final String textToShow;
        private final Date date;

        public CachDayModal(Date date, long val, String unit, String textToShow) {
            this.textToShow = textToShow;
            this.val = val;
            this.unit = unit;
            this.date = date;
        }

        public Date getDate() {
            return date;
        }
    }
}
