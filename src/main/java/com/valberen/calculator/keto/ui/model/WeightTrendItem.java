/*
 * Projects a weight for a given week by adjusting the passed weight once, in the constructor, for
 * the gap between calorie intake and tdee.
 */
package com.valberen.calculator.keto.ui.model;

import android.content.Context;

import com.valberen.calculator.keto.util.AppUtils;

public class WeightTrendItem {
    private int week;
    private double weight;
    private int tdee;
    private int intakeCalorie;
    private int weightUnit;

    public WeightTrendItem(Context context, int week, double weight, int tdee, int intakeCalorie) {
        this.week = week;
        this.weight = weight;
        this.tdee = tdee;
        this.intakeCalorie = intakeCalorie;
        weightUnit = AppUtils.getIntSetting(context, "UNIT_WEIGHT", 1);
        calculate();
        System.out.println(weight);
    }

    private void calculate() {
        double delta = intakeCalorie - tdee;
        // The factor is 0.002 per kcal when UNIT_WEIGHT is 0 and 0.001 otherwise: an intake of
        // 2000 against a tdee of 2500 subtracts 1.0 or 0.5.
        double change = (weightUnit == 0 ? 0.002 : 0.001) * delta;
        weight += change;
    }

    public int getWeek() {
        return week;
    }

    public double getWeight() {
        return weight;
    }
}
