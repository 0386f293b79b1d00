package org.cyritra.bloc.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** value / by, with scale decimals ("1.50" for 1500, 1000.0, 2). */
    public static String divide(long value, double by, int scale) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(by), scale, RoundingMode.HALF_UP).toPlainString();
    }
}
