/*
 * Exercises the my-foods page of MealMainActivity against the database. Foods with cate "custom"
 * are listed with name, calories and net carbs, and a create or edit form opens over the content.
 * rows renders every adapter row into one comparable string, tapRow opens a row's dialog and
 * presses an action in it, and foods reads the stored rows straight from the table. This way
 * screen and database are checked side by side. The activity and page fields are shared across
 * steps and must be looked up again after the screen turns.
 */
package com.valberen.calculator.keto.ui.fragment;

import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.enter;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.idle;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.tap;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.activeandroid.query.Select;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.Food;
import com.valberen.calculator.keto.ui.activity.MealMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 11: my foods are created (a name is required), found, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class FoodListFragmentTest {
    @After
    public void close() {
        // Teardown is borrowed from CalorieDiaryFragmentTest through a fresh instance, since close
        // is an instance method there.
        new CalorieDiaryFragmentTest().close();
    }

    /**
     * This is replaced when the screen turns, so page must then be refreshed with findPage.
     */
    private FragmentActivity activity;
    private View page;

    private String rows() {
        ListView list = page.findViewById(R.id.listview);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter with no recycled view, so every row is checked even
            // if the list has not laid it out. Each row adds "name calorie carb; ", for example
            // "Almond milk 30 0g; ".
            View row = list.getAdapter().getView(i, null, list);
            s.append(text(row, R.id.name)).append(' ').append(text(row, R.id.calorie)).append(' ').append(text(row, R.id.carb)).append("; ");
        }
        return s.toString();
    }

    private void tapRow(int row, int action) {
        ListView list = page.findViewById(R.id.listview);
        // The item click opens a dialog for that row. The latest dialog is then searched for the
        // action button, such as edit or delete.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        idle();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        idle();
    }

    /** The my-foods page of the screen as it is now. */
    private void findPage() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // If more than one FoodListFragment is attached, the last one found wins.
            if (f instanceof FoodListFragment) page = f.getView();
        }
    }

    private View form() {
        // The form fragment sits in android.R.id.content over the whole screen, so it is found
        // there rather than in the navigation pages.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    private static List<Food> foods() {
        // Ordering by Id keeps creation order, so index 1 is the second food saved.
        return new Select().from(Food.class).where("cate=?", "custom").orderBy("Id").execute();
    }

    @Test
    public void customFoodsAreCreatedFoundEditedAndDeleted() {
        // This food is saved straight to the table before the screen opens, to show that existing
        // foods load on start. No carbs were set, so its row shows 0g.
        Food milk = new Food();
        milk.setCate("custom");
        milk.setName("Almond milk");
        milk.setCalories(30);
        milk.save();
        activity = CalorieDiaryFragmentTest.open(MealMainActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_food);
        idle();
        findPage();
        assertEquals("Almond milk 30 0g; ", rows());

        // Without a name nothing is saved: a red snackbar says so and the form stays.
        tap(page, R.id.btn_create);
        // Saving with an empty name must not insert anything: the count below stays at the one
        // seeded food.
        tap(form(), R.id.btn_save);
        View snackText = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Food name must not be empty!", text(snackText, com.google.android.material.R.id.snackbar_text));
        View bar = snackText;
        while (!(bar.getBackground() instanceof ColorDrawable)) bar = (View) bar.getParent();
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(1, foods().size());

        ((EditText) form().findViewById(R.id.food_name)).setText("Keto bread");
        tap(form(), R.id.n_calorie);
        enter("90");
        tap(form(), R.id.n_carb);
        enter("13");
        tap(form(), R.id.n_fiber);
        enter("3");
        // Carbs 13 with fiber 3 are listed as 10g, so the row shows net carbs rather than the raw
        // value.
        tap(form(), R.id.btn_save);
        assertEquals(2, foods().size());
        assertEquals("Keto bread 90", foods().get(1).getName() + " " + foods().get(1).getCalories());
        assertEquals("Almond milk 30 0g; Keto bread 90 10g; ", rows());

        ((EditText) page.findViewById(R.id.searchText)).setText("bread");
        idle();
        // Search keeps only the rows matching the typed text, and clearing it brings both back.
        assertEquals("Keto bread 90 10g; ", rows());
        ((EditText) page.findViewById(R.id.searchText)).setText("");
        idle();

        // A form open when the device turns closes; the turned screen edits again.
        tapRow(1, R.id.edit);
        activity = CalorieDiaryFragmentTest.turn();
        // Zero means no form is left over the content after the turn.
        assertEquals(0, CalorieDiaryFragmentTest.overContent(activity));
        findPage();
        tapRow(1, R.id.edit);
        assertEquals("Keto bread", ((EditText) form().findViewById(R.id.food_name)).getText().toString());
        ((EditText) form().findViewById(R.id.food_name)).setText("Keto bun");
        tap(form(), R.id.btn_save);
        // Editing updates the existing row in place, so the count stays at two and the new name
        // keeps its calories and net carbs.
        assertEquals(2, foods().size());
        assertEquals("Almond milk 30 0g; Keto bun 90 10g; ", rows());

        tapRow(0, R.id.delete);
        assertEquals("Keto bun 90 10g; ", rows());
        assertEquals(1, foods().size());
        tapRow(0, R.id.delete);
        assertEquals("", rows());
        // Deleting the last row leaves an empty list, and the place_holder view shows instead.
        assertEquals(View.VISIBLE, page.findViewById(R.id.place_holder).getVisibility());
    }
}
