/*
 * Rounding of decimal text and clamping of floats.
 */
package com.pelmefen.unichat.common.utils;

import java.math.BigDecimal;

/**
 * Number formatting and clamping.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The number in text, rounded half up to the given decimal places. */
    public static String formatDecimal(String number, int scale) {
        // "2.345" with scale 2 gives "2.35"; text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(number).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static float constrain(int min, float max, float value) {
        // constrain(0, 10f, 12.5f) gives 10.0; if min exceeds max, min wins.
        return Math.max(min, Math.min(max, value));
    }
}
