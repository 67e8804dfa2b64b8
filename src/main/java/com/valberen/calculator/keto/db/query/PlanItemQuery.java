/*
 * Reads plan items with raw SQL and ActiveAndroid, either as rows or as per-day totals. Daily
 * summary pages, the recent-items list and month summaries read only rows whose planId is
 * 99999999, while the single-day totals and getItemsForDay match every row with the given day.
 * Days are compared as numbers, and getMonthSummaries builds its bounds with DateUtils.toDateKey,
 * so its range only works if stored days use that same yyyyMMdd key. Every nutrient total is each
 * item's value times its foodServingNum, then summed.
 */
package com.valberen.calculator.keto.db.query;

import android.database.Cursor;

import androidx.core.util.Pair;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.db.model.PlanItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class PlanItemQuery {
    /**
     * Returns 25 days per page, starting at page 1, newest day first. Each PlanItem holds one
     * day's summed count and net carbs times servings, with planId set to 99999999. Other fields
     * keep their defaults. The Boolean is true when the page has rows.
     */
    public static Pair<Boolean, List<PlanItem>> getDailySummaryPage(int page) {
        List<PlanItem> summaries = new ArrayList<>();
        try {
            // Page 1 starts at row 0 and page 3 at row 50; the limit text "50,25" means offset,
            // then count.
            int offset = (page - 1) * 25;
            String query = String.format("select sum(count), sum(foodNetCarb * foodServingNum), day from PlanItem where planId=%s group by day order by day desc, title asc LIMIT %s",
                    99999999L, offset + ",25");
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, new String[]{});
            // Columns are read by position, so they must stay in the select list's order: count
            // sum, net carb sum, day.
            if (cursor.moveToFirst()) {
                do {
                    long count = cursor.getLong(0);
                    double netCarb = cursor.getDouble(1);
                    long day = cursor.getLong(2);
                    PlanItem planItem = new PlanItem();
                    planItem.setCount(count);
                    // The stored net carb is already multiplied by servings and summed, so callers
                    // must not scale it again.
                    planItem.setFoodNetCarb(netCarb);
                    planItem.setDay(day);
                    planItem.setPlanId(99999999L);
                    summaries.add(planItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Pair<>(summaries.size() > 0, summaries);
    }

    public static Pair<Boolean, List<PlanItem>> getRecentPlanItems() {
        List<PlanItem> planItems = new ArrayList<>();
        try {
            // DISTINCT applies to all twelve selected columns, so the same food with a different
            // count or serving number shows up as separate rows.
            String query = String.format("select DISTINCT title, count, foodCalories, foodProtein, foodCarb, " +
                            "foodFat, foodFiber, foodServings, image, foodServingNum, foodNetCarb, foodNo " +
                            "from PlanItem where planId=%s order by dateAdded desc, title asc LIMIT %s",
                    99999999L, "0,25");
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, new String[]{});
            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(0);
                    long count = cursor.getLong(1);
                    long calories = cursor.getLong(2);
                    double protein = cursor.getDouble(3);
                    double carb = cursor.getDouble(4);
                    double fat = cursor.getDouble(5);
                    double fiber = cursor.getDouble(6);
                    String servings = cursor.getString(7);
                    String image = cursor.getString(8);
                    double servingNum = cursor.getDouble(9);
                    double netCarb = cursor.getDouble(10);
                    String foodNo = cursor.getString(11);
                    // Items are built from the row and never saved; day and dateAdded are not
                    // copied and keep their defaults.
                    PlanItem item = new PlanItem();
                    item.setTitle(title);
                    item.setPlanId(99999999L);
                    item.setCount(count);
                    item.setFoodCalories(calories);
                    item.setFoodProtein(protein);
                    item.setFoodFat(fat);
                    item.setFoodCarb(carb);
                    item.setFoodFiber(fiber);
                    item.setFoodServings(servings);
                    item.setFoodNetCarb(netCarb);
                    item.setImage(image);
                    item.setFoodServingNum(servingNum);
                    item.setFoodNo(foodNo);
                    planItems.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Pair<>(planItems.size() > 0, planItems);
    }

    public static List<PlanItem> getMonthSummaries(Calendar calendar) {
        List<PlanItem> summaries = new ArrayList<>();
        // A null calendar gives an empty list without touching the database.
        if (calendar == null)
            return summaries;

        try {
            // Working on a clone leaves the caller's calendar unchanged.
            Calendar safeCalendar = (Calendar) calendar.clone();
            safeCalendar.set(Calendar.DAY_OF_MONTH, 1);
            long firstDay = DateUtils.toDateKey(safeCalendar.getTime());
            // Starting from the first of the month, adding a month and stepping back one day lands
            // on the month's last day whatever its length, so a 30-day month spans keys ending 01
            // to 30.
            safeCalendar.add(Calendar.MONTH, 1);
            safeCalendar.set(Calendar.DAY_OF_MONTH, 1);
            safeCalendar.add(Calendar.DATE, -1);
            long lastDay = DateUtils.toDateKey(safeCalendar.getTime());
            // Grouping returns only days that have rows, so days without entries are absent rather
            // than zero.
            String query = "select day, sum(count), sum(foodNetCarb * foodServingNum) from PlanItem where planId=99999999"
                    + " and day>=" + firstDay + " and day<=" + lastDay + " group by day order by day asc";
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, new String[]{});
            if (cursor.moveToFirst()) {
                do {
                    long day = cursor.getLong(0);
                    long count = cursor.getLong(1);
                    double netCarb = cursor.getDouble(2);
                    // Unlike getDailySummaryPage, this method does not set planId on these items.
                    PlanItem planItem = new PlanItem();
                    planItem.setDay(day);
                    planItem.setCount(count);
                    planItem.setFoodNetCarb(netCarb);
                    summaries.add(planItem);
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summaries;
    }

    public static List<PlanItem> getItemsForDay(long dateKey) {
        // The day is passed as a bound argument, no ordering is applied, and any query failure
        // reaches the caller.
        return new Select().from(PlanItem.class).where("day=?", dateKey).execute();
    }

    public static int getCountForDay(long dateKey) {
        // Without group by, the sum comes back as a single row, so the loop assigns the count
        // once.
        String query = "select sum(count) from PlanItem where day=" + dateKey;
        int count = 0;

        try {
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, new String[]{});
            // When the cursor is null or empty, the method returns 0.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    count = cursor.getInt(0);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static double getProteinForDay(long dateKey) {
        // Follows the same single-row pattern as getCountForDay, with each item's protein scaled
        // by its serving number.
        String query = "select sum(foodProtein * foodServingNum) from PlanItem where day=" + dateKey;
        double protein = 0;

        try {
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    protein = cursor.getDouble(0);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return protein;
    }

    /**
     * Returns the day's fat over all plans, with each item scaled by its serving number.
     */
    public static double getFatForDay(long dateKey) {
        String query = "select sum(foodFat * foodServingNum) from PlanItem where day=?";
        double fat = 0;

        try {
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, new String[]{String.valueOf(dateKey)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    fat = cursor.getDouble(0);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fat;
    }

    public static double getCarbForDay(long dateKey) {
        // Works like getFatForDay but for total carbs, and joins the key into the SQL text instead
        // of binding it.
        String query = "select sum(foodCarb * foodServingNum) from PlanItem where day=" + dateKey;
        double carb = 0;

        try {
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    carb = cursor.getDouble(0);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carb;
    }

    public static double getNetCarbForDay(long dateKey) {
        // Matches a daily summary's net carb figure for this day, except that rows from every
        // planId are counted here.
        String query = "select sum(foodNetCarb * foodServingNum) from PlanItem where day=" + dateKey;
        double netCarb = 0;

        try {
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    netCarb = cursor.getDouble(0);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netCarb;
    }
}
