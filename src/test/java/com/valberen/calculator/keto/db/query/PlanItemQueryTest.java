/*
 * Robolectric tests of the diary queries. The first test drives MealMainActivity's lunch list
 * through the ingredient search and quick-add screens, then checks the stored items and every
 * total against sums worked by hand. The other tests write Food and PlanItem rows directly and
 * check page sizes, ordering, keyword filtering and distinct rows. Small helpers turn taps, dialog
 * entry and sheet picks into one call each.
 */
package com.valberen.calculator.keto.db.query;

import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.Food;
import com.valberen.calculator.keto.db.model.Ingredient;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.ui.activity.MealMainActivity;
import com.valberen.calculator.keto.ui.adapter.FoodLogDetailFragment;
import com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragment;
import com.valberen.calculator.keto.ui.fragment.IngredientSearchFragment;
import com.valberen.calculator.keto.ui.fragment.QuickLogFragment;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlanItemQueryTest {
    private FragmentActivity activity;

    /**
     * Clicks and idles in one step, so callers never look at the screen between the two.
     */
    private void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Searches only the activity's top-level fragments and returns the first one of the type. A
     * miss fails with the type's name.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Taps a row that opens the app's number dialog, types the number and taps Set. */
    private void enter(View row, String number) {
        tap(row);
        // Relies on the tap having opened the number dialog last; android.R.id.edit is the field
        // id NumberPickerDialogFragment sets.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(number);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the lunch list's add row, then the sheet's item. */
    private void addToLunch(Fragment lunch, int sheetItem) {
        tap(lunch.requireView().findViewById(R.id.add_layout));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(sheetItem));
    }

    @Test
    public void ingredientAtTwoServingsAndQuickAddReachTheDayMonthAndHistoryTotals() {
        AppUtils.putIntSetting(RuntimeEnvironment.getApplication(), "GOAL_CALORIE", 2000);
        activity = Robolectric.buildActivity(MealMainActivity.class).setup().get();
        idle();
        // Tag "3" is the lunch list, matching MealPeriod.LUNCH.
        Fragment lunch = shown(CalorieDiaryFragment.class).getChildFragmentManager().findFragmentByTag("3");

        // Ingredients: search "almonds", pick the row, set 2 servings, save.
        addToLunch(lunch, R.id.ingredient);
        View search = shown(IngredientSearchFragment.class).requireView();
        ((EditText) search.findViewById(R.id.searchText)).setText("almonds");
        idle();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        // Measure and layout give the RecyclerView its view holders; without them,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // One row: the list's first load-more asks for page 2, not page 1 again.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        View detail = shown(FoodLogDetailFragment.class).requireView();
        enter(detail.findViewById(R.id.fa_num), "2");
        // Almonds, 1 oz: 162 kCal, protein 5.9, fat 14, carb 6, fiber 3.5. The fiber row shows
        // the fiber, not the fat.
        assertEquals("7", ((TextView) detail.findViewById(R.id.fa_fiber_value)).getText().toString());
        // Both rows scale with servings: fiber 3.5 x 2 = 7 and fat 14 x 2 = 28.
        assertEquals("28", ((TextView) detail.findViewById(R.id.fa_fat_value)).getText().toString());
        tap(detail.findViewById(R.id.btn_save));

        // Quick add: 200 kCal, protein 10.5, fat 15, carb 4, fiber 1.5, so net carb 2.5.
        addToLunch(lunch, R.id.quick);
        View quick = shown(QuickLogFragment.class).requireView();
        ((EditText) quick.findViewById(R.id.food_name)).setText("Keto shake");
        enter(quick.findViewById(R.id.n_calorie), "200");
        enter(quick.findViewById(R.id.n_protein), "10.5");
        enter(quick.findViewById(R.id.n_fat), "15");
        enter(quick.findViewById(R.id.n_carb), "4");
        enter(quick.findViewById(R.id.n_fiber), "1.5");
        tap(quick.findViewById(R.id.btn_save));

        // Lunch's total keeps each item's fraction: 5 + 2.5 net carbs.
        assertEquals("7.5g,  524kCal",
                ((TextView) lunch.requireView().findViewById(R.id.food_cal)).getText().toString());

        long today = DateUtils.todayKey();
        List<PlanItem> items = PlanItemQuery.getItemsForDay(today);
        assertEquals(2, items.size());
        // The test does not fix row order, so the almond row is picked by title.
        PlanItem almonds = items.get(0).getTitle().equals("Almonds") ? items.get(0) : items.get(1);
        // The stored fiber stays per serving. The serving count is kept apart, and the day totals
        // multiply by it.
        assertEquals(3.5, almonds.getFoodFiber(), 1e-9);
        assertEquals(2.0, almonds.getFoodServingNum(), 1e-9);
        // Totals: 162 x 2 + 200 = 524 kCal; protein 5.9 x 2 + 10.5 = 22.3; fat 14 x 2 + 15 = 43;
        // net carb (6 - 3.5) x 2 + 2.5 = 7.5.
        assertEquals(524, PlanItemQuery.getCountForDay(today));
        assertEquals(22.3, PlanItemQuery.getProteinForDay(today), 1e-9);
        assertEquals(43.0, PlanItemQuery.getFatForDay(today), 1e-9);
        assertEquals(7.5, PlanItemQuery.getNetCarbForDay(today), 1e-9);
        // A day with no items sums to 0.0.
        assertEquals(0.0, PlanItemQuery.getFatForDay(today - 1), 1e-9);

        // One summary row for each day of the current month that has items, carrying that day's
        // summed count and net carb.
        List<PlanItem> month = PlanItemQuery.getMonthSummaries(Calendar.getInstance());
        assertEquals(1, month.size());
        assertEquals(today, month.get(0).getDay());
        assertEquals(524, month.get(0).getCount());
        assertEquals(7.5, month.get(0).getFoodNetCarb(), 1e-9);
        // second is the page of daily rows; first, unused here, says whether more pages follow.
        List<PlanItem> history = PlanItemQuery.getDailySummaryPage(1).second;
        assertEquals(1, history.size());
        assertEquals(524, history.get(0).getCount());
        assertEquals(7.5, history.get(0).getFoodNetCarb(), 1e-9);
    }

    /**
     * Saves a Food with only its name and category set.
     */
    private static Food customFood(String name, String cate) {
        Food food = new Food();
        food.setName(name);
        food.setCate(cate);
        food.save();
        return food;
    }

    @Test
    public void foodSearchPagesFifteenCustomFoodsAndKeepsAQuotedKeywordInside() {
        // Sixteen custom bars, Bar 10 to Bar 25; two-digit numbers keep text order the same as
        // number order. Bar 99 is in another category and Mom's fat bomb lacks "bar", so neither
        // matches.
        for (int i = 10; i < 26; i++) customFood("Bar " + i, "custom");
        customFood("Bar 99", "usda");
        customFood("Mom's fat bomb", "custom");

        // Pages hold 15 rows. The 16 matches give 15 rows with more to come, then 1 row, then a
        // third page that reports no more.
        Pair<Boolean, List<Food>> page1 = FoodQuery.searchCustomFoods("bar", 1);
        assertTrue(page1.first);
        assertEquals(15, page1.second.size());
        assertEquals("Bar 10", page1.second.get(0).getName());
        Pair<Boolean, List<Food>> page2 = FoodQuery.searchCustomFoods("bar", 2);
        assertEquals(1, page2.second.size());
        assertEquals("Bar 25", page2.second.get(0).getName());
        assertFalse(FoodQuery.searchCustomFoods("bar", 3).first);
        // A blank or a null keyword matches every custom food: 17 of them, 15 on page 1 and 2 on
        // page 2, with the usda row still left out.
        assertEquals(17, FoodQuery.searchCustomFoods(" ", 1).second.size()
                + FoodQuery.searchCustomFoods(null, 2).second.size());

        // A keyword containing an apostrophe still works, and matches only the one name that
        // contains it.
        List<Food> quoted = FoodQuery.searchCustomFoods("mom's", 1).second;
        assertEquals(1, quoted.size());
        assertEquals("Mom's fat bomb", quoted.get(0).getName());
    }

    @Test
    public void ingredientSearchPagesTheShippedRowsByNameAndFiltersByKeyword() {
        // The shipped table has 37 rows in name order: pages of 15, 15 and 7, then an empty page
        // 4. Null and empty keywords both mean no filter.
        List<Ingredient> first = IngredientQuery.searchIngredients(null, 1);
        assertEquals(15, first.size());
        assertEquals("Almonds", first.get(0).getName());
        assertEquals(15, IngredientQuery.searchIngredients("", 2).size());
        assertEquals(7, IngredientQuery.searchIngredients("", 3).size());
        assertEquals(0, IngredientQuery.searchIngredients("", 4).size());

        // The lowercase keyword matches capitalized names, and the two hits come back in name
        // order.
        List<Ingredient> chicken = IngredientQuery.searchIngredients("chicken", 1);
        assertEquals(2, chicken.size());
        assertEquals("Chicken breast", chicken.get(0).getName());
        assertEquals("Chicken thigh, with skin", chicken.get(1).getName());
    }

    /**
     * Writes one egg PlanItem. count is 72 kCal times servings, cut to an int (2 servings give
     * 144), while calories and net carb stay per serving.
     */
    private static void log(long day, double servings, long planId) {
        PlanItem item = new PlanItem();
        item.setPlanId(planId);
        item.setDay(day);
        item.setTitle("Egg");
        item.setFoodNo("ING002");
        item.setCount(Double.valueOf(72 * servings).intValue());
        item.setFoodCalories(72);
        item.setFoodCarb(0.4);
        item.setFoodNetCarb(0.4);
        item.setFoodServingNum(servings);
        item.save();
    }

    @Test
    public void historyPagesTwentyFiveDaysNewestFirstAndRecentFoodsAreDistinct() {
        // The same egg on 26 days, Jan 10 to Feb 4 2024, one day at 2 servings, and one on
        // another plan, which neither the history, the month nor the recent list reads.
        Calendar day = Calendar.getInstance();
        // The days become yyyymmdd numbers through DateUtils.toDateKey, e.g. Feb 4 2024 becomes
        // 20240204.
        day.set(2024, Calendar.JANUARY, 10);
        for (int i = 0; i < 26; i++) {
            // i == 25 is the 26th day, Feb 4, the only day logged at 2 servings.
            log(DateUtils.toDateKey(day.getTime()), i == 25 ? 2 : 1, 99999999L);
            day.add(Calendar.DATE, 1);
        }
        // These 3 servings would change the recent-list sum at the end if that list read plan 7.
        log(20240301, 3, 7L);

        // History pages hold 25 days, newest first. Feb 4 heads page 1 with 144 kCal and 0.4 x 2 =
        // 0.8 net carb, Jan 11 ends it, and Jan 10 alone fills page 2.
        Pair<Boolean, List<PlanItem>> page1 = PlanItemQuery.getDailySummaryPage(1);
        assertTrue(page1.first);
        assertEquals(25, page1.second.size());
        assertEquals(20240204, page1.second.get(0).getDay());
        assertEquals(144, page1.second.get(0).getCount());
        assertEquals(0.8, page1.second.get(0).getFoodNetCarb(), 1e-9);
        assertEquals(20240111, page1.second.get(24).getDay());
        List<PlanItem> page2 = PlanItemQuery.getDailySummaryPage(2).second;
        assertEquals(1, page2.size());
        assertEquals(20240110, page2.get(0).getDay());
        assertFalse(PlanItemQuery.getDailySummaryPage(3).first);

        // Any day of January selects the whole month. Its 22 logged days, Jan 10 to Jan 31, come
        // oldest first, the reverse of the history order.
        day.set(2024, Calendar.JANUARY, 20);
        List<PlanItem> january = PlanItemQuery.getMonthSummaries(day);
        assertEquals(22, january.size());
        assertEquals(20240110, january.get(0).getDay());
        assertEquals(20240131, january.get(21).getDay());

        // The 25 one-serving rows fold into one recent row and the two-serving row stays separate:
        // 1 + 2 = 3 servings.
        List<PlanItem> recent = PlanItemQuery.getRecentPlanItems().second;
        assertEquals(2, recent.size());
        assertEquals("Egg", recent.get(0).getTitle());
        assertEquals(3.0, recent.get(0).getFoodServingNum() + recent.get(1).getFoodServingNum(), 1e-9);
    }
}
