/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and epoch-millisecond strings in the device's
 * default time zone, and formats the current time as a compact stamp; each call builds its own
 * SimpleDateFormat, so nothing is shared between threads.
 */
package com.seldevo.stardream.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String dateToStamp(String s) throws ParseException {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Throws NumberFormatException when s is null or not a decimal long.
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    public static String stamp() {
        String res;
        // Gives fourteen digits with no separators; FitterUtilsQ uses it as a file name, so two
        // calls in the same second return the same text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        res = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return res;
    }
}
