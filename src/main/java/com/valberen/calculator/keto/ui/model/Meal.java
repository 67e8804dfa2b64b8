/*
 * Plain data holder for one recipe entry, with public fields only.
 */
package com.valberen.calculator.keto.ui.model;

public class Meal {
    public int id;
    public String title;
    public int readyInMinutes;
    public int servings;
    public String sourceUrl;
    public String imageType;
}
