/*
 * Groups one MealDay per weekday, Monday through Sunday, as public fields.
 */
package com.valberen.calculator.keto.ui.model;

public class MealWeek {
    public MealDay monday;
    public MealDay tuesday;
    public MealDay wednesday;
    public MealDay thursday;
    public MealDay friday;
    public MealDay saturday;
    public MealDay sunday;
}
