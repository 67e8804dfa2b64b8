/*
 * ActiveAndroid model of one shipped ingredient. Each annotated field maps to a column of the
 * Ingredient table, the getters expose the values read-only, and net carbs are derived on each
 * call.
 */
package com.valberen.calculator.keto.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One ingredient shipped with the app (assets/ingredients.sql). The nutrition values are per
 * serving, as the servings text names it, e.g. "1 medium (150 g)".
 */
@Table(name = "Ingredient")
public class Ingredient extends Model {
    /**
     * No setters exist, so the fields only ever hold what ActiveAndroid loads from a table row.
     */
    @Column(name = "fno")
    private String fno;
    @Column(name = "name")
    private String name;
    @Column(name = "servings")
    private String servings;
    @Column(name = "image")
    private String image;

    // DATA - NUTRITIONAL FACTS
    @Column(name = "calorie")
    private double calorie;
    @Column(name = "protein")
    private double protein;
    @Column(name = "fat")
    private double fat;
    @Column(name = "carb")
    private double carb;
    @Column(name = "fiber")
    private double fiber;

    public String getFno() {
        return fno;
    }

    public String getName() {
        return name;
    }

    public String getServings() {
        return servings;
    }

    public String getImage() {
        return image;
    }

    public double getCalorie() {
        return calorie;
    }

    public double getProtein() {
        return protein;
    }

    public double getFat() {
        return fat;
    }

    public double getCarb() {
        return carb;
    }

    public double getFiber() {
        return fiber;
    }

    /**
     * Same rule as Food.getNetCarb: carb minus fiber, never below zero.
     */
    public double getNetCarb() {
        // Example: carb 6 and fiber 3.5 give 2.5, while carb 4 and fiber 5 give 0.0 rather than
        // -1. Equal values also give 0.0.
        if (fiber >= carb) {
            return 0.0;
        }
        return carb - fiber;
    }
}
