/*
 * Holds one food's descriptive text and per-serving nutrient amounts as an ActiveAndroid row in
 * the Food table, and derives net carbs and a macro-based calorie figure from them.
 * getMainCalories builds on getNetCarb, so both follow the same fiber rule. Fields without a
 * @Column annotation live only in memory.
 */
package com.valberen.calculator.keto.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Food")
public class Food extends Model {
    // GENERAL
    @Column(name = "no")
    private String no;
    @Column(name = "name")
    private String name;
    @Column(name = "desc")
    private String desc;
    @Column(name = "serving")
    private String serving;
    @Column(name = "tag")
    private String tag;
    @Column(name = "foodGroup")
    private String foodGroup;

    @Column(name = "image")
    private String image;

    private Object parter;

    // DATA - NUTRITIONAL FACTS
    @Column(name = "calories")
    private long calories;
    @Column(name = "protein")
    private double protein;
    @Column(name = "carb")
    private double carb;
    @Column(name = "fiber")
    private double fiber;
    @Column(name = "sugar")
    private double sugar;
    @Column(name = "satFat")
    private double satFat;

    @Column(name = "fat")
    private double fat;
    /**
     * alcohol and sugarAlcohol are also unmapped, so they start at 0 on loaded rows, and
     * getMainCalories does not count them.
     */
    private double alcohol;
    private double sugarAlcohol;

    @Column(name = "asin")
    private String asin;
    @Column(name = "cate")
    private String cate;
    @Column(name = "data")
    private String data;

    public double getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(double alcohol) {
        this.alcohol = alcohol;
    }

    public double getSugarAlcohol() {
        return sugarAlcohol;
    }

    public void setSugarAlcohol(double sugarAlcohol) {
        this.sugarAlcohol = sugarAlcohol;
    }

    public double getSugar() {
        return sugar;
    }

    public void setSugar(double sugar) {
        this.sugar = sugar;
    }

    public double getSatFat() {
        return satFat;
    }

    public void setSatFat(double satFat) {
        this.satFat = satFat;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public double getFiber() {
        return fiber;
    }

    public void setFiber(double fiber) {
        this.fiber = fiber;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getServing() {
        return serving;
    }

    public void setServing(String serving) {
        this.serving = serving;
    }

    public long getCalories() {
        return calories;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getCarb() {
        return carb;
    }

    public void setCarb(double carb) {
        this.carb = carb;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFoodGroup() {
        return foodGroup;
    }

    public void setFoodGroup(String foodGroup) {
        this.foodGroup = foodGroup;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Object getParter() {
        return parter;
    }

    public void setParter(Object parter) {
        this.parter = parter;
    }

    /**
     * Uses 4 kcal per gram of protein and of net carb and 9 per gram of fat, then truncates toward
     * zero. Protein 10, fat 5, carb 12 and fiber 4 give 40 + 45 + 32 = 117. Protein 1.1 alone
     * gives 4.4, returned as 4. The stored calories field is not consulted.
     */
    public int getMainCalories() {
        double protCal = protein * 4;
        double fatCal = fat * 9;
        double carbCal = getNetCarb() * 4;
        double rawCal = protCal + fatCal + carbCal;
        return (int) rawCal;
    }

    /**
     * Net carb is carb minus fiber, floored at zero. Carb 8 with fiber 3 gives 5, while carb 3
     * with fiber 5 gives 0 instead of -2.
     */
    public double getNetCarb() {
        // No carbs means no net carbs, whatever fiber holds.
        if (carb == 0) {
            return 0.0;
        }
        if (fiber >= carb) {
            return 0.0;
        }
        return carb - fiber;
    }
}
