package org.cyritra.bloc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps (milliseconds) as text.
 */
public class TimeUtils {

    /**
     * "yyyyMMdd", e.g. 20240102.
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }

    /**
     * "HH:mm:ss.SSS", e.g. 15:04:05.120.
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }
}
