/*
 * Clicks each home-menu button and checks which activity it starts. The planner button leads to
 * GoalActivity until a GOAL_CALORIE setting exists, and to MealMainActivity after that.
 */
package com.valberen.calculator.keto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private String opens(Activity home, int buttonId) {
        home.findViewById(buttonId).performClick();
        // ButterKnife's debouncing takes the next click only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent it returns, so each call reads only the
        // activity started by this click.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(CalculatorActivity.class.getName(), opens(home, R.id.btn_calculator));
        assertEquals(CookbooksActivity.class.getName(), opens(home, R.id.btn_cookbook));
        assertEquals(GoalActivity.class.getName(), opens(home, R.id.btn_planner));
        // Saving a calorie goal changes where the same planner button leads.
        AppUtils.putIntSetting(home, "GOAL_CALORIE", 1800);
        assertEquals(MealMainActivity.class.getName(), opens(home, R.id.btn_planner));
    }
}
