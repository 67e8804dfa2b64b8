/*
 * Drives the meal-plan flow end to end under Robolectric. The home screen takes a calorie figure
 * and a time frame, and calculate starts MealPlanActivity with the plan as a JSON extra. Each tab
 * page of the plan screen shows totals chips and recipe cards. askPlan fills and submits the home
 * form, openedPlan takes the started intent and builds the plan screen from it, and page selects a
 * tab before reading its fragment view. Robolectric only records started activities, so every plan
 * screen here is built by hand from the captured intent.
 */
package com.valberen.calculator.keto.ui.fragment;

import static com.valberen.calculator.keto.ui.activity.CookbooksActivityTest.await;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.idle;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.StandInServers;
import com.valberen.calculator.keto.ui.activity.HomeActivity;
import com.valberen.calculator.keto.ui.activity.MealPlanActivity;
import com.valberen.calculator.keto.ui.model.Meal;
import com.valberen.calculator.keto.ui.model.MealDay;
import com.valberen.calculator.keto.util.MealPlanGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class CalorieTargetFragmentTest {

    @Before
    public void startServers() throws Exception {
        StandInServers.start();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Types the calories on the home screen, picks the frame's button and taps calculate. */
    private static Activity askPlan(String calories, int frameButton) {
        return askPlan(Robolectric.buildActivity(HomeActivity.class).setup(), calories, frameButton);
    }

    /**
     * Taking a controller lets a caller keep it and drive the home screen's lifecycle later, as
     * the leaving test does. The returned activity is where any started plan intent is recorded.
     */
    private static Activity askPlan(ActivityController<HomeActivity> screen, String calories, int frameButton) {
        Activity home = screen.get();
        ((EditText) home.findViewById(R.id.meal_calories)).setText(calories);
        // The frame button picks the plan length: in these tests gm_layout yields seven day tabs
        // and gf_layout a single tab.
        click(home, frameButton);
        click(home, R.id.btn_calculate);
        return home;
    }

    /** The plan screen the home screen started, once it has asked for it. */
    private static MealPlanActivity openedPlan(Activity home) throws InterruptedException {
        // The plan request finishes in the background, so the started intent appears some time
        // after the click. Peeking waits for it without consuming it.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so a later call returns null unless something
        // else starts.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MealPlanActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch the started activity itself, so the plan screen is built
        // from the very intent the home screen sent, extras included.
        return Robolectric.buildActivity(MealPlanActivity.class, intent).setup().get();
    }

    /** The page of tab i, after tapping that tab. */
    private static View page(MealPlanActivity plan, int i) {
        ((TabLayout) plan.findViewById(R.id.tabLayout)).getTabAt(i).select();
        idle();
        // Pages are found by the tag FragmentPagerAdapter gives them, "android:switcher:<pager
        // id>:<position>". Selecting the tab first brings that page up before the lookup.
        return plan.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }

    @Test
    public void weekPlanShowsSevenDaysNearTheTarget() throws Exception {
        MealPlanActivity plan = openedPlan(askPlan("2000", R.id.gm_layout));
        TabLayout tabs = plan.findViewById(R.id.tabLayout);
        assertEquals(7, tabs.getTabCount());
        String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        for (int i = 0; i < 7; i++) {
            assertEquals(days[i], tabs.getTabAt(i).getText().toString());
            View page = page(plan, i);
            String calories = text(page, R.id.chip_calorie);
            // The pattern pins the exact label form, so a decimal or a missing unit fails here,
            // with the text as the message.
            assertTrue(calories, calories.matches("Calorie \\d+ kCal"));
            // Stripping every non-digit turns "Calorie 1987 kCal" into 1987. With the 100 kcal
            // tolerance below, any day from 1900 to 2100 passes for a 2000 target.
            int kcal = Integer.parseInt(calories.replaceAll("\\D", ""));
            assertTrue(calories, Math.abs(kcal - 2000) <= 100);
            // Each day must hold at least one meal card, not just a totals chip.
            assertTrue(((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void dayPlanShowsOneTabOfCardsThatOpenTheirRecipes() throws Exception {
        Activity home = askPlan("1500", R.id.gf_layout);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The PLAN extra is read with peek so the intent is still there for openedPlan, which
        // consumes it. Decoding it gives the exact meals the screen must show.
        MealDay day = new Gson().fromJson(shadowOf(home).peekNextStartedActivity().getStringExtra("PLAN"), MealDay.class);
        MealPlanActivity plan = openedPlan(home);
        assertEquals(1, ((TabLayout) plan.findViewById(R.id.tabLayout)).getTabCount());

        RecyclerView cards = page(plan, 0).findViewById(R.id.recyclerview);
        // There is one card per decoded meal in the same order, so card 0 matches meals.get(0).
        assertEquals(day.meals.size(), cards.getAdapter().getItemCount());
        Meal meal = day.meals.get(0);
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(meal.title, text(card, R.id.title));
        assertEquals("Serving " + meal.servings, text(card, R.id.serving));
        // Labels are built as "Serving " + servings and "Time " + minutes + "m"; for example, 20
        // minutes shows "Time 20m".
        assertEquals("Time " + meal.readyInMinutes + "m", text(card, R.id.time));

        card.performClick();
        // The card tap opens the recipe through a plain VIEW intent rather than another screen of
        // the app.
        Intent view = shadowOf(plan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The recipe link is the service base URL plus "/recipes/" and the meal id, so id 42 ends
        // in "/recipes/42".
        assertEquals(MealPlanGenerator.getServiceUrl() + "/recipes/" + meal.id, view.getDataString());
    }

    @Test
    public void leavingWhileThePlanIsMadeOpensNothing() throws Exception {
        // The plan task runs on AsyncTask's serial executor, so a task queued before it holds it back
        // until the screen is gone, and one queued after it runs once it is done.
        CountDownLatch leave = new CountDownLatch(1);
        // This blocker holds the serial executor until the latch opens. The plan task queued by
        // the calculate tap therefore cannot start before the home screen is destroyed.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                leave.await();
            } catch (InterruptedException e) {
                // Re-setting the interrupt flag keeps an interrupt visible on the executor thread
                // instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        });
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity home = askPlan(screen, "2000", R.id.gf_layout);
        screen.pause().stop().destroy();
        leave.countDown();
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Waiting on done, up to ten seconds, proves the plan task has finished. idle then gives
        // any follow-up it posted a chance to run before the check.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
        // The destroyed screen must not start the plan screen from a late result.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aPlanShowsItsTotalsRoundedUpAndKeepsItsDayWhenTheDeviceTurns() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MealPlanActivity.class);
        intent.putExtra("PARAM_TIME_FRAME", "day");
        // A hand-built day plan skips the home screen and the service, so the expected labels
        // follow from these fixed numbers.
        intent.putExtra("PLAN", "{\"meals\":[{\"id\":1,\"title\":\"Egg muffins\",\"readyInMinutes\":20,\"servings\":2}],"
                + "\"nutrients\":{\"calories\":1500.2,\"protein\":12.3,\"fat\":120.01,\"carbohydrates\":20.0}}");
        ActivityController<MealPlanActivity> screen = Robolectric.buildActivity(MealPlanActivity.class, intent).setup();
        // The second pass runs after recreate, so the same labels and card must come back on the
        // recreated screen.
        for (int turn = 0; turn < 2; turn++) {
            View page = page(screen.get(), 0);
            // Totals are rounded up, not to the nearest value: 1500.2 kcal shows 1501 and fat
            // 120.01 g shows 120.1g. Protein 12.3 stays 12.3, and a whole 20.0 g of carbs drops
            // its decimal to 20g.
            assertEquals("Calorie 1501 kCal Protein 12.3g Fat 120.1g Carb 20g", text(page, R.id.chip_calorie) + " "
                    + text(page, R.id.chip_protein) + " " + text(page, R.id.chip_fat) + " " + text(page, R.id.chip_carbs));
            assertEquals("Egg muffins", text(((RecyclerView) page.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView, R.id.title));
            // recreate rebuilds the activity as a turned device would, and the next pass reads the
            // new screen through screen.get().
            screen.recreate();
            idle();
        }
    }

    @Test
    public void nothingOpensWithoutCaloriesOrWithoutTheService() throws Exception {
        // Empty calories are refused before any request, with a snackbar and no started screen.
        Activity home = askPlan("", R.id.gm_layout);
        View snackText = home.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Calories must not be empty!", ((TextView) snackText).getText().toString());
        View bar = snackText;
        // The text view has no ColorDrawable background of its own, so walking up its parents
        // finds the snackbar view that carries the color.
        while (!(bar.getBackground() instanceof ColorDrawable)) {
            bar = (View) bar.getParent();
        }
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Text that is no number: a snackbar says so, and the progress mask goes away.
        Activity dot = askPlan(".", R.id.gm_layout);
        // A lone dot passes the empty check but fails as a number, so it gets the second message.
        assertEquals("Calories must be a number!", text(dot.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        assertEquals(View.GONE, dot.findViewById(R.id.place_holder).getVisibility());
        assertNull(shadowOf(dot).getNextStartedActivity());

        // A service that cannot be reached: the progress mask goes away and no plan opens.
        String url = System.getProperty("keto.mealplan.url");
        // Points the service property at a local port where no server is expected, so the request
        // fails to connect. The old value was kept above to restore below.
        System.setProperty("keto.mealplan.url", "http://127.0.0.1:1");
        try {
            Activity again = askPlan("2000", R.id.gm_layout);
            View mask = again.findViewById(R.id.place_holder);
            // The failure arrives in the background, so the test waits for the mask to hide
            // instead of checking at once.
            await(() -> mask.getVisibility() == View.GONE);
            assertNull(shadowOf(again).getNextStartedActivity());
        } finally {
            // System.setProperty rejects a null value, so an absent property is cleared rather
            // than set back. Either way, later tests see the original URL.
            if (url == null) {
                System.clearProperty("keto.mealplan.url");
            } else {
                System.setProperty("keto.mealplan.url", url);
            }
        }
    }
}
