package com.torderio.ap.vmo.util;

import java.math.BigDecimal;

public class FormatUtil {

    /**
     * Counts below 10000 are shown as they are; larger ones in units of ten thousand with one
     * decimal, e.g. 12345 gives "1.2w" and 100000 gives "10w".
     */
    public static String formatNumbers(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        BigDecimal value = new BigDecimal(number).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN);
        return value.stripTrailingZeros().toPlainString() + "w";
    }

    /**
     * Rounds to one decimal, half up: 0.73 gives 0.7, 0.75 gives 0.8.
     */
    public static double getOneDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
