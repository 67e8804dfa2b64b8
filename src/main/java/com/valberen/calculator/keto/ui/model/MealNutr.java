/*
 * Holds calories and three macronutrient amounts, all as doubles.
 */
package com.valberen.calculator.keto.ui.model;

public class MealNutr {
    public double calories;
    public double carbohydrates;
    public double fat;
    public double protein;
}
