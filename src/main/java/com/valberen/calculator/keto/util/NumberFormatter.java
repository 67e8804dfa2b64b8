package com.valberen.calculator.keto.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class NumberFormatter {
    /**
     * Rounds toward positive infinity to a whole number. For example, 2.1 gives "3" and -2.9 gives
     * "-2".
     */
    public static String formatRoundedUp(double num) {
        DecimalFormat format = new DecimalFormat("0.#");
        BigDecimal bd = BigDecimal.valueOf(num);
        bd = bd.setScale(0, RoundingMode.CEILING);

        return format.format(bd);
    }

    /**
     * Rounds up to one decimal. For example, 2.41 gives "2.5", and 2.0 gives "2" because the
     * pattern drops a zero fraction.
     */
    public static String formatOneDecimal(double num) {
        DecimalFormat format = new DecimalFormat("0.#");
        BigDecimal bd = BigDecimal.valueOf(num);
        bd = bd.setScale(1, RoundingMode.CEILING);

        return format.format(bd);
    }

    /**
     * Rounds a chart value up to two decimals and drops trailing zeros. The float's decimal text
     * is rounded, not its binary value, so 12.3f gives "12.3" and not "12.31"; 12.001f gives
     * "12.01", and 1500f gives "1500", not "1.5E+3".
     */
    public static String formatChartValue(float value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.CEILING).stripTrailingZeros().toPlainString();
    }

}
