/*
 * Pairs one day's list of meals with its nutrient values.
 */
package com.valberen.calculator.keto.ui.model;

import java.util.List;

public class MealDay {
    public List<Meal> meals;
    public MealNutr nutrients;
}
