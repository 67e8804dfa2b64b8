/*
 * Tests the meal diary inside MealMainActivity and supplies static helpers that the other screen
 * tests import. idle runs the main looper, and day and log store PlanItems. open and turn build
 * and re-create a screen held in a static controller. Further helpers find the diary, its per-meal
 * child fragments and the fragments shown over the content. open must run before diary, meal, turn
 * or close, because they all go through the static screen field. The tests cover the day totals
 * and macro bars, the four ways to add a food, log screens during a rotation, paged ingredient
 * search, and editing, copying and deleting a logged food.
 */
package com.valberen.calculator.keto.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.Ingredient;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.ui.activity.MealMainActivity;
import com.valberen.calculator.keto.ui.adapter.IngredientAdapter;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.util.MealPeriod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** The diary (job 7), logging food four ways (job 8) and a logged food's sheet (job 9). */
@RunWith(RobolectricTestRunner.class)
public class CalorieDiaryFragmentTest {
    /**
     * Computed once when the class is loaded, so it is the key of the day the run started.
     */
    public static final long TODAY = DateUtils.todayKey();

    public static void idle() {
        // Runs every task queued on the main looper. It is called after each tap because clicks,
        // dialogs and fragment transactions post their work there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static long day(int fromToday) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over months and years, so day(-1) on the first of a month
        // gives the last day of the month before.
        c.add(Calendar.DAY_OF_YEAR, fromToday);
        return DateUtils.toDateKey(c.getTime());
    }

    public static PlanItem log(long day, int period, String title, int kcal, double protein, double fat, double netCarb, double servings) {
        PlanItem p = new PlanItem();
        p.setDay(day);
        p.setTimePeriod(period);
        p.setTitle(title);
        p.setFoodCalories(kcal);
        // Count stores kcal times servings, cut to a whole number: 300 kcal at 2 servings gives
        // 600.
        p.setCount((long) (kcal * servings));
        p.setFoodProtein(protein);
        p.setFoodFat(fat);
        // Carb and net carb are set to the same value, so these foods carry no carb counted as
        // fiber.
        p.setFoodCarb(netCarb);
        p.setFoodNetCarb(netCarb);
        p.setFoodServingNum(servings);
        p.save();
        return p;
    }

    private static ActivityController<? extends FragmentActivity> screen;

    /** The planner with a 2000 kCal goal saved (default ratios 20/75/5: 100 g protein, 166.7 g fat, 25 g carb). */
    public static FragmentActivity open(Class<? extends FragmentActivity> activity) {
        // Saved before the screen is built, so the diary reads this goal on its first load.
        AppUtils.putIntSetting(RuntimeEnvironment.getApplication(), "GOAL_CALORIE", 2000);
        screen = Robolectric.buildActivity(activity).setup();
        idle();
        return screen.get();
    }

    /** Turns the device: the screen is re-created from its saved state. */
    public static FragmentActivity turn() {
        // recreate destroys and rebuilds the activity, so callers must carry on with the returned
        // activity, not the one they held.
        screen.recreate();
        idle();
        return screen.get();
    }

    /** Stops the screen, so its fragments leave the EventBus, which outlives a test. */
    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    public static CalorieDiaryFragment diary(FragmentActivity activity) {
        // Returns the first diary fragment in the activity's manager, and fails the test when none
        // is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalorieDiaryFragment) return (CalorieDiaryFragment) f;
        }
        throw new AssertionError("no diary");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The meal's rows as the list shows them ("name kcal carb"), then its totals line. */
    public static String meal(FragmentActivity activity, int period) {
        // Each meal is a child fragment of the diary, tagged with its period number as a string.
        View v = diary(activity).getChildFragmentManager().findFragmentByTag(String.valueOf(period)).getView();
        ListView list = v.findViewById(R.id.food_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter, so rows outside the visible list are read
            // as well.
            View row = list.getAdapter().getView(i, null, list);
            rows.append(text(row, R.id.fd_name)).append(' ').append(text(row, R.id.calorie)).append(' ')
                    .append(text(row, R.id.carb)).append("; ");
        }
        // An empty meal yields the empty string, since it has neither rows nor totals text.
        return rows + text(v, R.id.food_cal);
    }

    private static Fragment top(FragmentActivity activity) {
        // The fragment placed over the whole content area, which is where the log screens open.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** How many fragments are on the screen over the content, as the dialogs are. */
    public static int overContent(FragmentActivity activity) {
        int n = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Counted by container id, so any log screen or dialog left over the content after a
            // re-creation shows up as a nonzero count.
            if (f.getId() == android.R.id.content) n++;
        }
        return n;
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Types a number in the number dialog that is showing and taps Set. */
    public static void enter(String number) {
        // Idles first, so that a dialog requested by the preceding tap is showing before it is
        // taken as the latest dialog.
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(android.R.id.edit)).setText(number);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Dialog tapAdd(FragmentActivity activity, int period) {
        // add_layout opens the sheet of log choices, which is returned as the latest dialog.
        tap(diary(activity).getChildFragmentManager().findFragmentByTag(String.valueOf(period)).getView(), R.id.add_layout);
        return ShadowDialog.getLatestDialog();
    }

    private static void tapRow(FragmentActivity activity, int period, int row) {
        ListView list = diary(activity).getChildFragmentManager().findFragmentByTag(String.valueOf(period)).getView().findViewById(R.id.food_list);
        // performItemClick runs the list's item-click listener as a tap would, here with a freshly
        // built row view.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        idle();
    }

    private static List<PlanItem> logged() {
        // Ordered by Id, so index 0 is the earliest saved row and later saves follow.
        return new Select().from(PlanItem.class).where("").orderBy("Id").execute();
    }

    @Test
    public void loggedFoodShowsUnderItsMealAndTheDayTotalsFollowIt() {
        // Salmon at 300 kcal × 2 servings counts 600 kCal and 1.5 × 2 = 3 g carb. Yesterday's eggs
        // must stay out of today's totals.
        log(TODAY, MealPeriod.LUNCH, "Salmon", 300, 30, 20, 1.5, 2);
        log(TODAY, MealPeriod.DINNER, "Butter", 1500, 0.5, 160, 0, 1);
        log(day(-1), MealPeriod.LUNCH, "Eggs", 150, 12, 10, 1, 1);
        FragmentActivity activity = open(MealMainActivity.class);
        View screen = diary(activity).getView();

        assertEquals("salmon 600 3g; 3g,  600kCal", meal(activity, MealPeriod.LUNCH));
        assertEquals("butter 1500 0g; ", meal(activity, MealPeriod.DINNER));
        assertEquals("", meal(activity, MealPeriod.BREAKFAST));
        // 600 + 1500 = 2100 kCal, above the 2000 goal.
        assertEquals("2100", text(screen, R.id.calorie_value));
        // Over the goal the left kCal stops at zero.
        assertEquals("Left 0 kCal", text(screen, R.id.calorie_left_desc));
        // Protein is 30×2 + 0.5 = 60.5 g of 100, and fat is 20×2 + 160 = 200 g against a target
        // shown as 167. Carb is 3 g of 25.
        assertEquals("60.5/100 200/167 3/25", text(screen, R.id.protein_intake) + "/" + text(screen, R.id.protein_target)
                + " " + text(screen, R.id.fat_intake) + "/" + text(screen, R.id.fat_target)
                + " " + text(screen, R.id.carb_intake) + "/" + text(screen, R.id.carb_target));
        ProgressBar protein = screen.findViewById(R.id.calorie_protein);
        ProgressBar fat = screen.findViewById(R.id.calorie_fat);
        // Progress values are integers: 60.5 g shows as 60, and 200 g of fat is held at the bar's
        // max of 166.
        assertEquals("60/100 166/166", protein.getProgress() + "/" + protein.getMax() + " " + fat.getProgress() + "/" + fat.getMax());
    }

    @Test
    public void addRowOpensEachWayToLogAndQuickAddSavesToThatDayAndMeal() {
        FragmentActivity activity = open(MealMainActivity.class);
        int[] choices = {R.id.quick, R.id.history, R.id.search, R.id.ingredient};
        Class<?>[] screens = {QuickLogFragment.class, RecentItemsDialog.class, FoodSearchFragment.class, IngredientSearchFragment.class};
        // Walking from the last choice back to quick add leaves the quick-add fragment open for
        // the save that follows. Back closes each of the others.
        for (int i = 3; i >= 0; i--) {
            Dialog sheet = tapAdd(activity, MealPeriod.DINNER);
            assertTrue(sheet.isShowing());
            tap(sheet.findViewById(android.R.id.content), choices[i]);
            assertFalse(sheet.isShowing());
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(top(activity)));
            if (i > 0) {
                activity.onBackPressed();
                idle();
            }
        }
        View quick = top(activity).getView();
        ((EditText) quick.findViewById(R.id.food_name)).setText("Keto bar");
        tap(quick, R.id.n_calorie);
        enter("250");
        tap(quick, R.id.n_carb);
        enter("10");
        tap(quick, R.id.n_fiber);
        enter("5");
        tap(quick, R.id.btn_save);

        PlanItem saved = logged().get(0);
        // The expected net carb is carb 10 − fiber 5 = 5.0, and count equals the 250 kcal of one
        // serving.
        assertEquals(TODAY + " " + MealPeriod.DINNER + " Keto bar 250 250 5.0", saved.getDay() + " " + saved.getTimePeriod()
                + " " + saved.getTitle() + " " + saved.getCount() + " " + saved.getFoodCalories() + " " + saved.getTotalNetCarb());
        View screen = diary(activity).getView();
        assertEquals("250", text(screen, R.id.calorie_value));
        assertEquals("Left 1750 kCal", text(screen, R.id.calorie_left_desc));
        assertEquals("keto bar 250 5g; 5g,  250kCal", meal(activity, MealPeriod.DINNER));
        // The day totals follow the refresh: 10 g carb, 40 kCal.
        View summary = diary(activity).getChildFragmentManager().findFragmentById(R.id.fc_log_summary).getView();
        assertEquals("40 10g", text(summary, R.id.ls_calorie_value) + " " + text(summary, R.id.ls_carb_value));
        // Saving closes the quick-add fragment.
        assertFalse(top(activity) instanceof QuickLogFragment);
    }

    @Test
    public void aLogDialogOpenWhenTheDeviceTurnsClosesAndTheDiaryStillLogs() {
        log(TODAY, MealPeriod.BREAKFAST, "Bacon", 200, 14, 16, 0.5, 1);
        FragmentActivity activity = open(MealMainActivity.class);
        tap(tapAdd(activity, MealPeriod.DINNER).findViewById(android.R.id.content), R.id.quick);
        // The dialog the system re-creates closes.
        activity = turn();
        assertEquals(0, overContent(activity));
        // The same holds for the edit screen opened from a logged row's sheet.
        tapRow(activity, MealPeriod.BREAKFAST, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.edit);
        activity = turn();
        assertEquals(0, overContent(activity));

        // Logging still works after two re-creations: 200 + 250 = 450 kCal.
        tap(tapAdd(activity, MealPeriod.DINNER).findViewById(android.R.id.content), R.id.quick);
        View quick = top(activity).getView();
        tap(quick, R.id.n_calorie);
        enter("250");
        tap(quick, R.id.btn_save);
        assertEquals(2, logged().size());
        assertEquals("450", text(diary(activity).getView(), R.id.calorie_value));
    }

    @Test
    public void ingredientSearchPagesTheTableAndLogsServingsToTheChosenDayAndMeal() {
        FragmentActivity activity = open(MealMainActivity.class);
        tap(tapAdd(activity, MealPeriod.BREAKFAST).findViewById(android.R.id.content), R.id.ingredient);
        View search = top(activity).getView();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        // Pages of 15 rows come as the list reaches its end, each row once; a new search pages again.
        for (String keyword : new String[]{"", "e"}) {
            ((EditText) search.findViewById(R.id.searchText)).setText(keyword);
            // Four scrolls to the end load enough pages for the whole filtered table, which the
            // assertion below checks is more than one page.
            for (int i = 0; i < 4; i++) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                idle();
            }
            // The expected count comes from the table itself, with the same like filter as the
            // search.
            int rows = new Select().from(Ingredient.class).where("name like ?", "%" + keyword + "%").execute().size();
            assertTrue(rows > 15);
            assertEquals(rows, list.getAdapter().getItemCount());
        }
        ((EditText) search.findViewById(R.id.searchText)).setText("avocado");
        idle();
        // The first row is taken from the adapter, so the test compares against whatever
        // ingredient the search lists first.
        Ingredient avocado = ((IngredientAdapter) list.getAdapter()).ingredients.get(0);
        // Measuring and laying out the list gives it rows, so a view holder exists for position 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        View detail = top(activity).getView();
        tap(detail, R.id.fa_num);
        enter("2");
        tap(detail, R.id.fa_period);
        androidx.appcompat.app.AlertDialog periods = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Index 2 of the period list is the choice that the save must store as MealPeriod.LUNCH.
        periods.getListView().performItemClick(null, 2, 2);
        idle();
        tap(detail, R.id.fa_day);
        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow's date key is turned back into a calendar, so the picker gets its year, month
        // and day.
        tomorrow.setTime(DateUtils.parseDateKey(day(1)));
        DatePickerDialog days = (DatePickerDialog) ShadowDialog.getLatestDialog();
        days.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2.0 Lunch", text(detail, R.id.fa_num_value) + " " + text(detail, R.id.fa_period_value));
        tap(detail, R.id.btn_save);

        PlanItem saved = logged().get(0);
        assertEquals(day(1), saved.getDay());
        assertEquals(MealPeriod.LUNCH, saved.getTimePeriod());
        assertEquals(avocado.getName(), saved.getTitle());
        // Count is the ingredient's calorie cut to an int, times the 2 servings.
        assertEquals((int) (avocado.getCalorie()) * 2, saved.getCount());
        assertEquals(avocado.getFiber(), saved.getFoodFiber(), 1e-9);
        assertEquals(avocado.getFat(), saved.getFoodFat(), 1e-9);
        // The food went to tomorrow, so today's lunch stays empty.
        assertEquals("", meal(activity, MealPeriod.LUNCH));
    }

    @Test
    public void loggedFoodSheetEditsCopiesAndDeletesAfterConfirming() {
        PlanItem bacon = log(TODAY, MealPeriod.BREAKFAST, "Bacon", 200, 14, 16, 0.5, 1);
        // Giving the bacon a plan id lets the copy check below see that the id carries over.
        bacon.setPlanId(99999999L);
        bacon.save();
        FragmentActivity activity = open(MealMainActivity.class);

        tapRow(activity, MealPeriod.BREAKFAST, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.edit);
        View detail = top(activity).getView();
        tap(detail, R.id.fa_num);
        // At 1.5 servings: 200 × 1.5 = 300 kCal, and 0.5 × 1.5 = 0.75 g carb, shown as 0.8g.
        enter("1.5");
        tap(detail, R.id.btn_save);
        // Editing updates the row in place instead of adding a new one.
        assertEquals(1, logged().size());
        assertEquals("bacon 300 0.8g; 0.8g,  300kCal", meal(activity, MealPeriod.BREAKFAST));

        tapRow(activity, MealPeriod.BREAKFAST, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.copy);
        detail = top(activity).getView();
        tap(detail, R.id.fa_num);
        enter("2");
        tap(detail, R.id.btn_save);
        assertEquals(2, logged().size());
        // The copy keeps the per-serving kCal and the plan, so it counts in history.
        assertEquals(99999999L, logged().get(1).getPlanId());
        // The copy at 2 servings counts 400 kCal and 1 g carb. With the edited row that makes 700
        // kCal and 1.8 g.
        assertEquals("bacon 300 0.8g; bacon 400 1g; 1.8g,  700kCal", meal(activity, MealPeriod.BREAKFAST));
        assertEquals("700", text(diary(activity).getView(), R.id.calorie_value));

        tapRow(activity, MealPeriod.BREAKFAST, 1);
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is removed until the confirmation's positive button is tapped.
        assertEquals(2, logged().size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, logged().size());
        // Deleting row 1 removes the copy and leaves the edited bacon.
        assertEquals("bacon 300 0.8g; 0.8g,  300kCal", meal(activity, MealPeriod.BREAKFAST));
        assertEquals("300", text(diary(activity).getView(), R.id.calorie_value));
    }
}
