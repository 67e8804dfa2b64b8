/*
 * Estimates daily calories from the saved profile: lean mass times 21.6 plus 370, truncated, then
 * times an activity factor and rounded up. Settings are read once in the constructor, so a changed
 * profile needs a new instance.
 */
package com.valberen.calculator.keto.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CalorieCalculator {
    private double weight;
    private double activityFactor;
    private int unit;
    private int fatPercent;

    public CalorieCalculator(Context context) {
        weight = AppUtils.getIntSetting(context, "PROFILE_WEIGHT", 90);
        int activityLevel = AppUtils.getIntSetting(context, "PROFILE_ACTIVITY", 1);
        // The activity setting indexes this array directly, so it must be 0 to 5; the default of 1
        // picks 1.375.
        double[] activityFactors = {1.2, 1.375, 1.55, 1.725, 1.9, 2.4};
        activityFactor = activityFactors[activityLevel];
        unit = AppUtils.getIntSetting(context, "UNIT_WEIGHT", 1);
        fatPercent = AppUtils.getIntSetting(context, "PROFILE_FAT", 15);
    }

    private int computeBmr() {
        double actualWeight;
        // Unit 0 uses the weight as is; any other unit divides it by 2.205.
        if (unit == 0)
            actualWeight = weight;
        else
            actualWeight = weight / 2.205;

        double mass = actualWeight - actualWeight * fatPercent / 100.0;
        double bmr = 370.0 + (21.6 * mass);
        return (int) bmr;
    }

    /**
     * With the defaults, 90 / 2.205 = 40.82, and minus 15% that is 34.69. The base rate is 370 +
     * 749.39, truncated to 1119, and 1119 times 1.375 = 1538.625 rounds up to 1539.
     */
    public int getDailyCalories() {
        BigDecimal bmr = BigDecimal.valueOf(computeBmr());
        BigDecimal calories = bmr.multiply(BigDecimal.valueOf(activityFactor));
        return calories.setScale(0, RoundingMode.CEILING).intValue();
    }

    private int computeBmrForWeight(double weight) {
        double actualWeight;
        if (unit == 0)
            actualWeight = weight;
        else
            actualWeight = weight / 2.205;

        double mass = actualWeight - actualWeight * fatPercent / 100.0;
        double bmr = 370.0 + (21.6 * mass);
        return (int) bmr;
    }

    /**
     * Applies the same formula to a weight given in the profile's unit.
     */
    public int getCaloriesForWeight(double weight) {
        BigDecimal bmr = BigDecimal.valueOf(computeBmrForWeight(weight));
        BigDecimal calories = bmr.multiply(BigDecimal.valueOf(activityFactor));
        return calories.setScale(0, RoundingMode.CEILING).intValue();
    }

}
