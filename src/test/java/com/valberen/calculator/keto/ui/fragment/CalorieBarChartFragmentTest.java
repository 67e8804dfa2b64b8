/*
 * Checks the month bar chart reached through MealMainActivity's chart tab. Logged PlanItems are
 * summed per day into one bar each, coloured red when the day passes its target and BLUE
 * otherwise. A radio switch changes the bars from kCal against the goal to net carbs against a 25
 * g target. The title, date picker and previous/next buttons move the shown month, and a
 * placeholder appears when the month has no bars. setUp must save the goal before openChart builds
 * the screen, and openChart must set page before any other helper reads it.
 */
package com.valberen.calculator.keto.ui.fragment;

import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.ui.activity.MealMainActivity;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.util.MealPeriod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalorieBarChartFragmentTest {
    private static final int BLUE = Color.parseColor("#0091EA");
    /**
     * Read from the app's colour resources in setUp, unlike BLUE, which is parsed from a fixed
     * string.
     */
    private int red;
    /**
     * The chart fragment's root view, set by openChart. click, bars, values and colors all read
     * from it.
     */
    private View page;

    /** Stored as FoodLogDetailFragment stores a logged food: count is kcal times servings. */
    static void log(long day, int kcal, double servings, double netCarb) {
        PlanItem p = new PlanItem();
        p.setPlanId(99999999L);
        p.setTimePeriod(MealPeriod.LUNCH);
        p.setDateAdded(DateUtils.todayKey());
        p.setTitle("Avocado");
        p.setDay(day);
        p.setFoodCalories(kcal);
        p.setFoodServingNum(servings);
        // Count holds the whole entry's kcal, cut to a whole number: 300 kcal at 2 servings stores
        // 600.
        p.setCount((long) (kcal * servings));
        p.setFoodFiber(2);
        // Carb is the given net carb plus the fixed fiber of 2, so carb minus fiber gives back the
        // net carb.
        p.setFoodCarb(netCarb + 2);
        p.setFoodNetCarb(netCarb);
        p.setFoodServings("1 serving");
        p.save();
    }

    /**
     * Keeps the current year and month and changes only the day, so the logs land in the month the
     * chart opens on.
     */
    private static long thisMonth(int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, day);
        return DateUtils.toDateKey(c.getTime());
    }

    @Before
    public void setUp() {
        // 2000 kcal at the default 5% carbs: a net-carb target of 25 g.
        AppUtils.putIntSetting(RuntimeEnvironment.getApplication(), "GOAL_CALORIE", 2000);
        red = RuntimeEnvironment.getApplication().getColor(R.color.red_400);
    }

    private void openChart() {
        MealMainActivity activity = Robolectric.buildActivity(MealMainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_chart).performClick();
        idle();
        // The chart fragment is found by its type among all the fragments the activity holds.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalorieBarChartFragment) page = f.getView();
        }
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        idle();
    }

    private IBarDataSet bars() {
        // The chart is the first child of parentLayout, and only its first data set is read.
        BarData data = ((BarChart) ((ViewGroup) page.findViewById(R.id.parentLayout)).getChildAt(0)).getData();
        return data.getDataSets().get(0);
    }

    private float[] values() {
        float[] v = new float[bars().getEntryCount()];
        for (int i = 0; i < v.length; i++) v[i] = bars().getEntryForIndex(i).getY();
        return v;
    }

    private int[] colors() {
        int[] c = new int[bars().getEntryCount()];
        for (int i = 0; i < c.length; i++) c[i] = bars().getColor(i);
        return c;
    }

    private void logThisMonth() {
        // Day 1 gets two logs: 1500×1 + 300×2 = 2100 kcal, and net carbs 4×1 + 1×2 = 6 g.
        log(thisMonth(1), 1500, 1, 4);
        log(thisMonth(1), 300, 2, 1);   // day 1: 2100 kcal, above the goal
        log(thisMonth(2), 2000, 1, 25); // day 2: exactly on both targets
        log(thisMonth(3), 400, 2, 13);  // day 3: 800 kcal, 26 g net carbs
    }

    @Test
    public void monthChartHasOneBarPerLoggedDayRedAboveGoal() {
        logThisMonth();
        openChart();
        assertEquals(3, ((BarChart) ((ViewGroup) page.findViewById(R.id.parentLayout)).getChildAt(0)).getData().getEntryCount());
        // Bars come in day order. 2100 is above the 2000 goal and turns red, while exactly 2000
        // stays BLUE.
        assertArrayEquals(new float[]{2100, 2000, 800}, values(), 0.01f);
        assertArrayEquals(new int[]{red, BLUE, BLUE}, colors());
        assertEquals(View.GONE, page.findViewById(R.id.place_holder).getVisibility());
        assertEquals(DateUtils.formatDate(Calendar.getInstance().getTime(), "MMM, yyyy"),
                ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void netCarbSwitchSumsServingsAgainstCarbTarget() {
        logThisMonth();
        log(thisMonth(4), 100, 1, 12.3);
        openChart();
        click(R.id.radio_net_carb);
        // Net carbs are multiplied by servings. Day 3 is 13×2 = 26 g, just over 25, so it is red.
        // Day 2 at exactly 25 g stays BLUE.
        assertArrayEquals(new float[]{6, 25, 26, 12.3f}, values(), 0.01f);
        assertArrayEquals(new int[]{BLUE, BLUE, red, BLUE}, colors());
        // The bar's label rounds up the day's 12.3 g, not the float's binary excess.
        assertEquals("12.3", bars().getValueFormatter().getFormattedValue(values()[3], bars().getEntryForIndex(3), 0, null));
        // Switching back gives the calorie totals, with the day-4 log included.
        click(R.id.radio_calorie);
        assertArrayEquals(new float[]{2100, 2000, 800, 100}, values(), 0.01f);
    }

    @Test
    public void pickedMonthStepsAcrossTheYearAndEmptyMonthShowsPlaceholder() {
        // Logs fall in the picked month and in the months on either side of it, so the chart must
        // keep only the shown month.
        log(20240131L, 1000, 1, 5);
        log(20240101L, 1000, 1, 5);
        log(20231231L, 2500, 1, 5);
        log(20240201L, 1000, 1, 5);
        openChart();
        click(R.id.date_layout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The whole picked month is shown: both of its logged days appear, although only a
        // mid-month day is picked.
        picker.updateDate(2024, Calendar.JANUARY, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TextView title = page.findViewById(R.id.title);
        assertEquals("Jan, 2024", title.getText().toString());
        assertArrayEquals(new float[]{1000, 1000}, values(), 0.01f);

        // Previous crosses the year boundary backwards. Its single 2500 kCal day is over the goal,
        // so it is red.
        click(R.id.previous);
        assertEquals("Dec, 2023", title.getText().toString());
        assertArrayEquals(new float[]{2500}, values(), 0.01f);
        assertArrayEquals(new int[]{red}, colors());
        assertEquals(View.GONE, page.findViewById(R.id.place_holder).getVisibility());

        // A month with no logs gives an empty data set and shows the placeholder.
        click(R.id.previous);
        assertEquals(0, bars().getEntryCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.place_holder).getVisibility());

        // Three steps forward pass the picked month again and land on the month after it.
        click(R.id.next);
        click(R.id.next);
        click(R.id.next);
        assertEquals("Feb, 2024", title.getText().toString());
        assertArrayEquals(new float[]{1000}, values(), 0.01f);
    }
}
