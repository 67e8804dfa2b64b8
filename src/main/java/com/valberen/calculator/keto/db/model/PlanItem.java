/*
 * Stores one meal-plan entry as an ActiveAndroid row: a copy of a food's number, per-serving
 * nutrients and serving text, how many servings were taken, and the day, meal period and plan it
 * belongs to. The getTotal methods scale per-serving values by foodServingNum and round up to one
 * decimal. reCalcNetCarb keeps foodNetCarb in step with foodCarb and foodFiber. Items sort by
 * dateAdded, and the static load and delete methods wrap ActiveAndroid operations by row id.
 */
package com.valberen.calculator.keto.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.util.MealPeriod;

import java.math.BigDecimal;

@Table(name = "PlanItem")
public class PlanItem extends Model implements Comparable<PlanItem> {
    @Column(name = "planId")
    private long planId;

    @Column(name = "day")
    private long day;

    @Column(name = "points")
    private long points;

    @Column(name = "target")
    private long target;

    @Column(name = "title")
    private String title;

    @Column(name = "count")
    private long count;

    /**
     * Each new instance is stamped with DateUtils.todayKey() at construction. Rows read back from
     * the table carry their stored value, and setDateAdded overrides either.
     */
    @Column(name = "dateAdded")
    private long dateAdded = DateUtils.todayKey();

    @Column(name = "foodNo")
    private String foodNo;

    @Column(name = "foodCalories")
    private long foodCalories;

    @Column(name = "foodProtein")
    private double foodProtein;

    @Column(name = "foodCarb")
    private double foodCarb;

    /**
     * Net carbs are stored rather than computed on read, so this column goes stale when foodCarb
     * or foodFiber change unless reCalcNetCarb is called.
     */
    @Column(name = "foodNetCarb")
    private double foodNetCarb;

    @Column(name = "foodFat")
    private double foodFat;

    @Column(name = "foodFiber")
    private double foodFiber;

    @Column(name = "foodSatFat")
    private double foodSatFat;

    @Column(name = "foodSugar")
    private double foodSugar;

    /**
     * This is the multiplier used by every getTotal method, so a value of 0 makes all totals 0.
     */
    @Column(name = "foodServingNum")
    private double foodServingNum;

    @Column(name = "foodServings")
    private String foodServings;

    @Column(name = "timePeriod")
    private long timePeriod;

    @Column(name = "type")
    private long type;

    @Column(name = "image")
    private String image;

    public double getFoodNetCarb() {
        return foodNetCarb;
    }

    public void setFoodNetCarb(double foodNetCarb) {
        this.foodNetCarb = foodNetCarb;
    }

    public double getFoodSatFat() {
        return foodSatFat;
    }

    public void setFoodSatFat(double foodSatFat) {
        this.foodSatFat = foodSatFat;
    }

    public double getFoodSugar() {
        return foodSugar;
    }

    public void setFoodSugar(double foodSugar) {
        this.foodSugar = foodSugar;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public double getFoodFat() {
        return foodFat;
    }

    public String getFoodServings() {
        return foodServings;
    }

    public void setFoodServings(String foodServings) {
        this.foodServings = foodServings;
    }

    public String getFoodNo() {
        return foodNo;
    }

    public void setFoodNo(String foodNo) {
        this.foodNo = foodNo;
    }

    public long getFoodCalories() {
        return foodCalories;
    }

    public void setFoodCalories(long foodCalories) {
        this.foodCalories = foodCalories;
    }

    public double getFoodProtein() {
        return foodProtein;
    }

    public void setFoodProtein(double foodProtein) {
        this.foodProtein = foodProtein;
    }

    public double getFoodCarb() {
        return foodCarb;
    }

    public void setFoodCarb(double foodCarb) {
        this.foodCarb = foodCarb;
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public double getFoodServingNum() {
        return foodServingNum;
    }

    public void setFoodServingNum(double foodServingNum) {
        this.foodServingNum = foodServingNum;
    }

    public long getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(long timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public long getPlanId() {
        return planId;
    }

    public void setFoodFat(double foodFat) {
        this.foodFat = foodFat;
    }

    public double getFoodFiber() {
        return foodFiber;
    }

    public void setFoodFiber(double foodFiber) {
        this.foodFiber = foodFiber;
    }

    /**
     * Returns the row with this id through ActiveAndroid's Model.load, typed as PlanItem.
     */
    public static PlanItem load(long id) {
        return load(PlanItem.class, id);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Deletes the PlanItem row with this id through ActiveAndroid's static Model.delete.
     */
    public static void delete(long id) {
        delete(PlanItem.class, id);
    }

    /**
     * Multiplies per-serving protein by the serving count and rounds toward positive infinity at
     * one decimal, starting from the double's shortest decimal text via BigDecimal.valueOf. The
     * other getTotal methods follow the same pattern: 1.5 servings of 2.25 g carb gives 3.375,
     * returned as 3.4.
     */
    public double getTotalProtein() {
        return BigDecimal.valueOf(foodServingNum * foodProtein).setScale(1, BigDecimal.ROUND_CEILING).doubleValue();
    }

    public double getTotalCarb() {
        return BigDecimal.valueOf(foodServingNum * foodCarb).setScale(1, BigDecimal.ROUND_CEILING).doubleValue();
    }

    /**
     * Reads the stored foodNetCarb, so the result reflects the last reCalcNetCarb or
     * setFoodNetCarb call rather than the current foodCarb and foodFiber.
     */
    public double getTotalNetCarb() {
        return BigDecimal.valueOf(foodServingNum * foodNetCarb).setScale(1, BigDecimal.ROUND_CEILING).doubleValue();
    }

    public double getTotalFat() {
        return BigDecimal.valueOf(foodServingNum * foodFat).setScale(1, BigDecimal.ROUND_CEILING).doubleValue();
    }

    public double getTotalFiber() {
        return BigDecimal.valueOf(foodServingNum * foodFiber).setScale(1, BigDecimal.ROUND_CEILING).doubleValue();
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    /**
     * Applies the same floor-at-zero rule as Food.getNetCarb, and a non-positive carb also yields
     * 0. Carb 10 with fiber 4 stores 6, and carb 3 with fiber 5 stores 0. Call it after setting
     * foodCarb and foodFiber.
     */
    public void reCalcNetCarb() {
        if (foodCarb <= 0 || foodCarb <= foodFiber) foodNetCarb = 0;
        else foodNetCarb = foodCarb - foodFiber;
    }

    /**
     * Orders items by dateAdded, ascending. Equal dates compare as 0, which leaves their relative
     * order to the sort.
     */
    @Override
    public int compareTo(PlanItem planItem) {
        return (int) (this.dateAdded - planItem.getDateAdded());
    }

    /**
     * Uses its argument, which hides the timePeriod field, so callers must pass the period
     * explicitly. A value matching no case returns the empty string. Case labels must be distinct
     * compile-time constants, so the MealPeriod constants differ from 6, 7 and 8.
     */
    public String getTimePeriodLabel(int timePeriod) {
        String label = "";
        switch (timePeriod) {
            case MealPeriod.BREAKFAST:
                label = "Breakfast";
                break;
            case MealPeriod.SNACK_MORNING:
                label = "Morning snack";
                break;
            case MealPeriod.LUNCH:
                label = "Lunch";
                break;
            case MealPeriod.SNACK_AFTERNOON:
                label = "Afternoon snack";
                break;
            case MealPeriod.DINNER:
                label = "Dinner";
                break;
            case 6:
                label = "Snack";
                break;
            case 7:
                label = "Dessert";
                break;
            case 8:
                label = "Dinner snack";
                break;
        }
        return label;
    }

}
