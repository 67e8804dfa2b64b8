/*
 * Integer constants for the five meal slots, numbered 1 to 5 in day order; position 0 in a period
 * list maps to 1.
 */
package com.valberen.calculator.keto.util;

/**
 * Meal periods as stored in PlanItem.timePeriod. The values match AppUtils.getMealName and the
 * order of FoodLogDetailFragment's period list (index plus one).
 */
public final class MealPeriod {
    public static final int BREAKFAST = 1;
    public static final int SNACK_MORNING = 2;
    public static final int LUNCH = 3;
    public static final int SNACK_AFTERNOON = 4;
    public static final int DINNER = 5;
}
