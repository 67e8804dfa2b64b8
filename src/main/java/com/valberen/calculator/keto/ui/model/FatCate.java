/*
 * Immutable pair of a body-fat level and an image int, set once in the constructor and only read
 * after that.
 */
package com.valberen.calculator.keto.ui.model;

/**
 * One body-fat level and the picture that shows it.
 */
public class FatCate {
    private int fat;
    private int image;

    public FatCate(int fat, int image) {
        this.fat = fat;
        this.image = image;
    }

    public int getFat() {
        return fat;
    }

    public int getImage() {
        return image;
    }
}
