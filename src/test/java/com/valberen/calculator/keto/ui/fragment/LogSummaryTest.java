/*
 * Seeds three logged foods over two days, opens MealMainActivity and then drives the log summary's
 * date arrows and the diary's today button. After each click it runs idle() before any assertion,
 * then compares one joined string of the summary's date and four totals, the lunch and dinner
 * lists and the diary's calorie header. Together these check that the summary, the meal lists and
 * the diary move to the same day. Foods are logged before the activity opens, and the first
 * assertion already expects day(0)'s totals with no further step.
 */
package com.valberen.calculator.keto.ui.fragment;

import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.day;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.idle;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.log;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.meal;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.activity.MealMainActivity;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.util.MealPeriod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the day totals step from day to day, and the diary and its meal lists follow (event 210). */
@RunWith(RobolectricTestRunner.class)
public class LogSummaryTest {
    @After
    public void close() {
        new CalorieDiaryFragmentTest().close();
    }


    /**
     * Joins the date and the calorie, protein, fat and carb texts with single spaces, so one
     * assertEquals covers all five and a failure shows every value at once.
     */
    private static String totals(View summary) {
        return text(summary, R.id.date_text) + " " + text(summary, R.id.ls_calorie_value) + " "
                + text(summary, R.id.ls_protein_value) + " " + text(summary, R.id.ls_fat_value) + " "
                + text(summary, R.id.ls_carb_value);
    }

    @Test
    public void nextDayArrowShowsThatDaysTotalsAndMovesTheMealLists() {
        // Day 0 holds only this entry: the expected 113, not the logged 120, matches 26*4 + 1*9 +
        // 0*4, and a carb total of zero is expected as --.
        log(day(0), MealPeriod.LUNCH, "Tuna", 120, 26, 1, 0, 1);
        // The last argument is 2 and cheese's figures appear doubled below: 2*110 = 220 in the
        // lunch list, protein 2*7.2 + 40.3 = 54.7 and carbs 2*0.4 = 0.8.
        log(day(1), MealPeriod.LUNCH, "Cheese", 110, 7.2, 9.1, 0.4, 2);
        log(day(1), MealPeriod.DINNER, "Steak", 500, 40.3, 37, 0, 1);
        FragmentActivity activity = CalorieDiaryFragmentTest.open(MealMainActivity.class);
        // The summary is a child of the diary fragment, so it is found through the diary's child
        // fragment manager by its container id, not the activity's.
        View summary = CalorieDiaryFragmentTest.diary(activity).getChildFragmentManager()
                .findFragmentById(R.id.fc_log_summary).getView();
        assertEquals(DateUtils.formatDateKey(day(0)) + " 113 26g 1g --", totals(summary));

        summary.findViewById(R.id.date_right).performClick();
        idle();
        // Each total is cut to whole grams before 4/9/4 kCal a gram: 54*4 + 55*9 + 0*4.
        assertEquals(DateUtils.formatDateKey(day(1)) + " 711 54.7g 55.2g 0.8g", totals(summary));
        assertEquals("cheese 220 0.8g; 0.8g,  220kCal", meal(activity, MealPeriod.LUNCH));
        // Steak alone fills dinner; the 720 the diary header is expected to show is the logged
        // 2*110 + 500, not the 711 the summary derives from the macros.
        assertEquals("steak 500 0g; ", meal(activity, MealPeriod.DINNER));
        // The diary follows too: its header and the day it logs to.
        assertEquals("720", text(CalorieDiaryFragmentTest.diary(activity).getView(), R.id.calorie_value));

        // The diary's today button brings the totals back with it (event 212 with the day).
        CalorieDiaryFragmentTest.diary(activity).getView().findViewById(R.id.fl_current).performClick();
        idle();
        // After the today button the summary is back on day(0) with the same totals, and lunch
        // holds tuna alone, so nothing from day(1) stays in the lists.
        assertEquals(DateUtils.formatDateKey(day(0)) + " 113 26g 1g --", totals(summary));
        assertEquals("tuna 120 0g; ", meal(activity, MealPeriod.LUNCH));

        summary.findViewById(R.id.date_left).performClick();
        idle();
        // Day -1 has no entries, so every total is expected as --, lunch as an empty string and
        // the diary header as 0.
        assertEquals(DateUtils.formatDateKey(day(-1)) + " -- -- -- --", totals(summary));
        assertEquals("", meal(activity, MealPeriod.LUNCH));
        assertEquals("0", text(CalorieDiaryFragmentTest.diary(activity).getView(), R.id.calorie_value));
    }
}
