/*
 * Splits a daily calorie target into protein, fat and carb calories by integer percentages, then
 * derives grams (4 kcal per gram for protein and carb, 9 for fat) and per-meal shares.
 * Constructors fill any missing inputs from int settings and then call calculate(). The reset
 * methods move percentage points between macros so the three keep their sum, then recalculate.
 * Getters return whatever the last calculate() left, and saveConfig writes the target and ratios
 * back to settings.
 */
package com.valberen.calculator.keto.ui.model;

import android.content.Context;

import com.valberen.calculator.keto.util.AppUtils;

import java.math.BigDecimal;

public class CalorieBreakDown {
    private int originalCalories;
    private int calories;
    private int fat;
    private int carb;
    private int protein;
    private int meals;

    private double proteinGram;
    private double carbGram;
    private double fatGram;

    private double proteinGramPerMeal;
    private double carbGramPerMeal;
    private double fatGramPerMeal;

    private int proteinPerMeal;
    private int carbPerMeal;
    private int fatPerMeal;

    private int proteinPt;
    private int carbPt;
    private int fatPt;

    /**
     * Uses the given ratios as they are; only the meal count comes from settings, with 3 passed as
     * the default.
     */
    public CalorieBreakDown(Context context, int originalCalories, int proteinPt, int fatPt, int carbPt) {
        this.originalCalories = originalCalories;
        this.calories = originalCalories;
        this.carb = originalCalories;
        this.proteinPt = proteinPt;
        this.fatPt = fatPt;
        this.carbPt = carbPt;
        meals = AppUtils.getIntSetting(context, "MEAL_COUNT", 3);
        calculate();
    }

    /**
     * Takes the target from the GOAL_CALORIE setting, with 2500 passed as the default, and
     * delegates to the settings-based constructor below.
     */
    public CalorieBreakDown(Context context) {
        this(context, AppUtils.getIntSetting(context, "GOAL_CALORIE", 2500));
    }

    /**
     * The ratio defaults passed are 20 protein, 5 carb and 75 fat, which sum to 100.
     */
    public CalorieBreakDown(Context context, int originalCalories) {
        this.originalCalories = originalCalories;
        this.calories = originalCalories;
        proteinPt = AppUtils.getIntSetting(context, "RATIO_PROTEIN", 20);
        carbPt = AppUtils.getIntSetting(context, "RATIO_CARB", 5);
        fatPt = AppUtils.getIntSetting(context, "RATIO_FAT", 75);
        meals = AppUtils.getIntSetting(context, "MEAL_COUNT", 3);
        calculate();
    }

    /**
     * Changes only the working calories, not originalCalories, and does not recalculate, so call
     * calculate() afterwards or the getters keep the old figures.
     */
    public void initCalories(int calories) {
        this.calories = calories;
    }

    public void initBreakDown(int originalCalories, int proteinPt, int fatPt, int carbPt) {
        this.originalCalories = originalCalories;
        this.calories = originalCalories;
        this.carb = originalCalories;
        this.proteinPt = proteinPt;
        this.fatPt = fatPt;
        this.carbPt = carbPt;
        calculate();
    }

    /**
     * Does not recalculate either; a count of zero makes the next calculate() throw
     * ArithmeticException from the integer division.
     */
    public void initMeals(int meals) {
        this.meals = meals;
    }

    /**
     * Example with 2500 kcal at 20/75/5 and 3 meals: 500, 1875 and 125 kcal become 125.0, 208.4
     * and 31.3 g, since each division keeps one decimal and rounds up.
     */
    public void calculate() {
        protein = (calories * proteinPt) / 100;
        fat = (calories * fatPt) / 100;
        carb = (calories * carbPt) / 100;

        proteinGram = new BigDecimal(protein).divide(BigDecimal.valueOf(4), 1, BigDecimal.ROUND_CEILING).doubleValue();
        fatGram = new BigDecimal(fat).divide(BigDecimal.valueOf(9), 1, BigDecimal.ROUND_CEILING).doubleValue();
        carbGram = new BigDecimal(carb).divide(BigDecimal.valueOf(4), 1, BigDecimal.ROUND_CEILING).doubleValue();

        // Integer division drops the remainder: 500/3 gives 166, so the meal shares can add up to
        // less than the daily total.
        proteinPerMeal = protein / meals;
        fatPerMeal = fat / meals;
        carbPerMeal = carb / meals;

        // Per-meal grams come from the truncated per-meal calories, not from daily grams divided
        // by meals: 166/4 gives 41.5 and 625/9 gives 69.5.
        proteinGramPerMeal = new BigDecimal(proteinPerMeal).divide(BigDecimal.valueOf(4), 1, BigDecimal.ROUND_CEILING).doubleValue();
        fatGramPerMeal = new BigDecimal(fatPerMeal).divide(BigDecimal.valueOf(9), 1, BigDecimal.ROUND_CEILING).doubleValue();
        carbGramPerMeal = new BigDecimal(carbPerMeal).divide(BigDecimal.valueOf(4), 1, BigDecimal.ROUND_CEILING).doubleValue();
    }

    /**
     * A raise takes points from carbs first, and once carbs reach zero the rest comes out of fat;
     * a cut hands the freed points to carbs. At 20/5/75, setting 30 gives a change of 10, so carbs
     * drop to 0 and fat drops to 70.
     */
    public void resetProteinPt(int proteinPt) {
        int change = proteinPt - this.proteinPt;
        if (change > 0 && carbPt <= change) {
            fatPt -= (change - carbPt);
            carbPt = 0;
        } else {
            carbPt -= change;
        }
        this.proteinPt = proteinPt;
        calculate();
    }

    /**
     * Carbs absorb the change here too, and protein covers any raise larger than the carb points.
     */
    public void resetFatPt(int fatPt) {
        int change = fatPt - this.fatPt;
        if (change > 0 && carbPt <= change) {
            proteinPt -= (change - carbPt);
            carbPt = 0;
        } else {
            carbPt -= change;
        }
        this.fatPt = fatPt;
        calculate();
    }

    /**
     * Fat absorbs the change and protein covers any raise larger than the fat points; at 20/5/75,
     * setting carbs to 10 leaves fat at 70.
     */
    public void resetCarbPt(int carbPt) {
        int change = carbPt - this.carbPt;
        if (change > 0 && fatPt <= change) {
            proteinPt -= (change - fatPt);
            fatPt = 0;
        } else {
            fatPt -= change;
        }
        this.carbPt = carbPt;
        calculate();
    }

    /**
     * Unlike initCalories, this sets both calorie fields and recalculates at once.
     */
    public void resetCalorie(int calories) {
        this.originalCalories = calories;
        this.calories = calories;
        calculate();
    }

    public int getOriginalCalories() {
        return originalCalories;
    }

    public int getCalories() {
        return calories;
    }

    public int getFat() {
        return fat;
    }

    public int getProtein() {
        return protein;
    }

    public int getCarb() {
        return carb;
    }

    public double getProteinGram() {
        return proteinGram;
    }

    public double getCarbGram() {
        return carbGram;
    }

    public double getFatGram() {
        return fatGram;
    }

    public int getProteinPt() {
        return proteinPt;
    }

    public int getCarbPt() {
        return carbPt;
    }

    public int getFatPt() {
        return fatPt;
    }

    public int getFatPerMeal() {
        return fatPerMeal;
    }

    public int getProteinPerMeal() {
        return proteinPerMeal;
    }

    public int getCarbPerMeal() {
        return carbPerMeal;
    }

    public double getFatGramPerMeal() {
        return fatGramPerMeal;
    }

    public double getProteinGramPerMeal() {
        return proteinGramPerMeal;
    }

    public double getCarbGramPerMeal() {
        return carbGramPerMeal;
    }

    public int getMeals() {
        return meals;
    }

    /**
     * Stores the working calories, not originalCalories, and does not write the meal count.
     */
    public void saveConfig(Context context) {
        AppUtils.putIntSetting(context, "GOAL_CALORIE", calories);
        AppUtils.putIntSetting(context, "RATIO_CARB", carbPt);
        AppUtils.putIntSetting(context, "RATIO_FAT", fatPt);
        AppUtils.putIntSetting(context, "RATIO_PROTEIN", proteinPt);
    }
}
