/*
 * Robolectric tests of CalculatorActivity's two pages. The body page covers gender, weight, unit,
 * the body-fat grid and activity level; the result page covers calories, the macro sliders, the
 * calorie-change slider and save. The helpers act as a user does, through accessibility actions
 * and arrow keys, so the activity's user-change paths run. Results are checked through saved
 * settings, view texts and chart data.
 */
package com.valberen.calculator.keto.ui.activity;

import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.idle;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Moves a bar to a value as a user does through accessibility: a change from the user. */
    private static void userSets(SeekBar bar, int value) {
        Bundle args = new Bundle();
        args.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, value);
        // Fails the test if the bar does not take the action.
        assertTrue(bar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, args));
        idle();
    }

    /** One arrow-key step on a slider, as a user with a keyboard or d-pad takes it. */
    private static void userSteps(SeekBar bar, int keyCode) {
        // Calls onKeyDown directly; one step on the calorie slider is 5 %, so two left steps make
        // -10 %.
        bar.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    /** The "By Grams" pie: fat, protein and carb grams. */
    private static String pie(View result) {
        // Reads the chart's data rather than its drawing; entries 0, 1 and 2 are the fat, protein
        // and carb grams.
        PieDataSet set = ((PieChart) result.findViewById(R.id.macro_gram_chart)).getData().getDataSets().get(0);
        return set.getEntryForIndex(0).getY() + "/" + set.getEntryForIndex(1).getY() + "/" + set.getEntryForIndex(2).getY();
    }

    private static int setting(String key) {
        // -1 marks a key that was never saved.
        return AppUtils.getIntSetting(RuntimeEnvironment.getApplication(), key, -1);
    }

    private static CalculatorActivity start() {
        CalculatorActivity act = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        idle();
        return act;
    }

    /** A profile the user saved before: female, 150 lb, 25 % fat, activity level 2 (factor 1.55). */
    private static CalculatorActivity startWithProfile() {
        Context c = RuntimeEnvironment.getApplication();
        AppUtils.putStringSetting(c, "PROFILE_GENDER", "gender_female");
        AppUtils.putIntSetting(c, "PROFILE_WEIGHT", 150);
        // Unit 1 is pounds, as the first test shows after tapping unit_pound.
        AppUtils.putIntSetting(c, "UNIT_WEIGHT", 1);
        AppUtils.putIntSetting(c, "PROFILE_FAT", 25);
        AppUtils.putIntSetting(c, "PROFILE_ACTIVITY", 2);
        return start();
    }

    private static View page(CalculatorActivity act, int index) {
        // Index 0 is the body page and index 1 is the result page.
        return act.fragments.get(index).getView();
    }

    /** Opens the body-fat grid and taps the cell at position; returns the grid's cell texts. */
    private static String tapFatPicture(CalculatorActivity act, int position) {
        tap(page(act, 0).findViewById(R.id.btn_estimate_fat));
        RecyclerView grid = act.findViewById(R.id.recyclerview);
        StringBuilder cells = new StringBuilder();
        // Only children that have been laid out are read, so the texts are the cells the grid
        // shows.
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.append(text(grid.getChildAt(i), R.id.movie_title)).append(' ');
        }
        tap(grid.findViewHolderForAdapterPosition(position).itemView);
        return cells.toString().trim();
    }

    @Test
    public void profileIsSavedOnCalculateAndResultShowsItsDailyCalories() {
        CalculatorActivity act = start();
        View body = page(act, 0);
        // Tapping this layout picks female, the value checked after Calculate.
        tap(body.findViewById(R.id.gf_layout));
        userSets(body.findViewById(R.id.weight_picker), 150);
        assertEquals("150", text(body, R.id.weight_value));
        // Kilograms, then pounds: the unit ends on pounds, which is saved as 1.
        tap(body.findViewById(R.id.unit_kg));
        tap(body.findViewById(R.id.unit_pound));
        // The female pictures: 10, 15, 20, 25 ... so position 3 is 25 %.
        assertTrue(tapFatPicture(act, 3).startsWith("10% 15% 20% 25%"));
        tap(body.findViewById(R.id.activity_level));
        // The third level row, saved as index 2 and shown as the array's third entry.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.level3));
        String[] levels = act.getResources().getStringArray(R.array.list_exercise);
        assertEquals(levels[2], text(body, R.id.activity_text));

        tap(body.findViewById(R.id.btn_calculate));

        assertEquals("gender_female", AppUtils.getStringSetting(act, "PROFILE_GENDER", null));
        assertEquals(150, setting("PROFILE_WEIGHT"));
        assertEquals(1, setting("UNIT_WEIGHT"));
        assertEquals(25, setting("PROFILE_FAT"));
        assertEquals(2, setting("PROFILE_ACTIVITY"));
        // Calculate also moves the pager to the result page.
        assertEquals(1, act.viewPager.getCurrentItem());
        // 150 lb / 2.205 = 68.03 kg, lean 51.02 kg, BMR 370 + 21.6 * 51.02 = 1472, * 1.55 = 2281.6 -> 2282.
        assertEquals("2282", text(page(act, 1), R.id.calorie_value));

        // Back on the result page returns to the input page.
        act.onBackPressed();
        assertEquals(0, act.viewPager.getCurrentItem());
    }

    @Test
    public void pictureInFatGridSetsFatPicker() {
        CalculatorActivity act = start();
        // No gender saved: the male pictures, 3 % up to 40 %.
        assertEquals("3% 5% 11% 15% 20% 25% 30% 35% 40%", tapFatPicture(act, 2));
        // Position 2 of the male grid is 11 %, which the picker now holds.
        assertEquals(11, ((NumberPicker) page(act, 0).findViewById(R.id.body_fat_picker)).getValue());
        // The grid closes.
        assertNull(act.findViewById(R.id.recyclerview));
    }

    @Test
    public void aFatGridOpenWhenTheDeviceTurnsCloses() {
        ActivityController<CalculatorActivity> screen = Robolectric.buildActivity(CalculatorActivity.class).setup();
        tap(page(screen.get(), 0).findViewById(R.id.btn_estimate_fat));
        // The grid is opened, then the activity is rebuilt as on a rotation; the new activity
        // shows no grid.
        screen.recreate();
        idle();
        assertNull(screen.get().findViewById(R.id.recyclerview));
    }

    @Test
    public void fatBarRebalancesCarbThenProteinAndSavesRatios() {
        CalculatorActivity act = startWithProfile();
        View result = page(act, 1);
        SeekBar fat = result.findViewById(R.id.seek_fat_bar);
        SeekBar protein = result.findViewById(R.id.seek_protein_bar);
        SeekBar carb = result.findViewById(R.id.seek_carb_bar);
        assertEquals(75, fat.getProgress());

        // Default 20 / 75 / 5: fat down 3 goes to carb only.
        userSets(fat, 72);
        // Each move is saved at once as three ratios that still add up to 100.
        assertEquals(20, setting("RATIO_PROTEIN"));
        assertEquals(72, setting("RATIO_FAT"));
        assertEquals(8, setting("RATIO_CARB"));
        assertEquals(8, carb.getProgress());

        // Fat up 13: carb gives its 8, protein the other 5.
        userSets(fat, 85);
        assertEquals(15, setting("RATIO_PROTEIN"));
        assertEquals(85, setting("RATIO_FAT"));
        assertEquals(0, setting("RATIO_CARB"));
        assertEquals(15, protein.getProgress());
        assertEquals(0, carb.getProgress());
        // 2282 * 85 / 100 = 1939 kCal of fat, 215.5 g.
        assertTrue(text(result, R.id.seek_fat_pt), text(result, R.id.seek_fat_pt).startsWith("215.5g  1939kCal  85%"));

        // The protein and carb bars redraw the gram pie as the fat bar does.
        userSets(protein, 25);
        // With carb already at 0, protein 25 takes fat from 85 to 75. Protein is 2282 x 25 / 100 =
        // 570 kCal, / 4 = 142.5 g; fat is 1711 kCal, shown as 190.2 g.
        assertEquals("190.2/142.5/0.0", pie(result));
        userSets(carb, 10);
        // Carb 10 takes fat to 65: 228 kCal / 4 = 57.0 g of carb, and 1483 kCal of fat shows as
        // 164.8 g.
        assertEquals("164.8/142.5/57.0", pie(result));
    }

    @Test
    public void calorieSliderTwoStepsDownIsDeficitAndProjectsLoss() {
        CalculatorActivity act = startWithProfile();
        View result = page(act, 1);
        SeekBar slider = result.findViewById(R.id.calorie_change_prg);
        assertEquals("No Change", text(result, R.id.calorie_change_txt));

        userSteps(slider, KeyEvent.KEYCODE_DPAD_LEFT);
        userSteps(slider, KeyEvent.KEYCODE_DPAD_LEFT);

        assertEquals("-10% Calorie Deficit", text(result, R.id.calorie_change_txt));
        // 2282 - 10 % = 2053.8, truncated.
        assertEquals("2053", text(result, R.id.calorie_value));
        // Default 20/75/5 of 2053 kCal: fat 1539 / 9 = 171.0 g, protein 410 / 4 = 102.5 g, carb
        // 102 / 4 = 25.5 g.
        assertEquals("171.0/102.5/25.5", pie(result));
        String change = text(result, R.id.weight_change_txt);
        assertTrue(change, change.matches("You will lose [0-9.]+ lbs in \\d+ weeks"));
        // The week count comes from the text, so the chart's bar count must match it.
        int weeks = Integer.parseInt(change.replaceAll(".* in (\\d+) weeks", "$1"));
        FrameLayout chartBox = result.findViewById(R.id.weight_chart);
        BarChart chart = (BarChart) chartBox.getChildAt(0);
        assertEquals(weeks, chart.getData().getEntryCount());
        // The last week's projected weight is below the starting 150 lb.
        assertTrue(chart.getData().getDataSets().get(0).getEntryForIndex(weeks - 1).getY() < 150);
    }

    @Test
    public void saveStoresAdjustedGoalOpensGoalScreenAndClosesCalculator() {
        CalculatorActivity act = startWithProfile();
        View result = page(act, 1);
        // One right step is +5 %.
        userSteps(result.findViewById(R.id.calorie_change_prg), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("+5% Calorie Surplus", text(result, R.id.calorie_change_txt));
        assertTrue(text(result, R.id.weight_change_txt).startsWith("You will gain "));

        tap(result.findViewById(R.id.btn_save));

        // 2282 + 5 % = 2396.1: the adjusted calories are the goal, with the default ratios.
        assertEquals(2396, setting("GOAL_CALORIE"));
        // The ratios were never touched, so the defaults 20/75/5 are saved with the goal.
        assertEquals(20, setting("RATIO_PROTEIN"));
        assertEquals(75, setting("RATIO_FAT"));
        assertEquals(5, setting("RATIO_CARB"));
        assertEquals(GoalActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // The calculator finishes once the goal screen has been started.
        assertTrue(act.isFinishing());
    }
}
