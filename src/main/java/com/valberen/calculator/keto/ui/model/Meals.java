/*
 * Wraps a single MealWeek under the field name week.
 */
package com.valberen.calculator.keto.ui.model;

public class Meals {
    public MealWeek week;
}
