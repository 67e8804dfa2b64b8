/*
 * Opens MealProfileActivity through the diary helpers of CalorieDiaryFragmentTest, logs one snack
 * and checks the diary against the 2000 kCal goal that those helpers save. It then taps the
 * diary's goal area, which puts a goal fragment in the coordinator layout. A new calorie goal is
 * entered with the shared number-dialog helper and saved. Saving must remove that fragment, and
 * the diary's bars and left kCal must follow the new goal.
 */
package com.valberen.calculator.keto.ui.activity;

import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.day;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.idle;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.log;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.meal;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest;
import com.valberen.calculator.keto.util.MealPeriod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the diary in a screen of its own, its goal button included. */
@RunWith(RobolectricTestRunner.class)
public class MealProfileActivityTest {
    @After
    public void close() {
        // close acts only on the screen held in CalorieDiaryFragmentTest's static field, so a
        // fresh instance is enough to stop the screen this test opened.
        new CalorieDiaryFragmentTest().close();
    }


    @Test
    public void showsTheDiaryOnItsOwnAndItsGoalButtonChangesTheGoal() {
        log(day(0), MealPeriod.SNACK_MORNING, "Almonds", 164, 6, 14, 2.7, 1);
        FragmentActivity activity = CalorieDiaryFragmentTest.open(MealProfileActivity.class);
        View diary = CalorieDiaryFragmentTest.diary(activity).getView();
        // 2000 − 164 = 1836 kCal left on the default goal.
        assertEquals("164 Left 1836 kCal", text(diary, R.id.calorie_value) + " " + text(diary, R.id.calorie_left_desc));
        assertEquals("almonds 164 2.7g; 2.7g,  164kCal", meal(activity, MealPeriod.SNACK_MORNING));

        diary.findViewById(R.id.fl_target).performClick();
        idle();
        // The goal screen is a fragment found by its container id, not a new activity.
        View goal = activity.getSupportFragmentManager().findFragmentById(R.id.coordinatorLayout).getView();
        goal.findViewById(R.id.n_calorie).performClick();
        CalorieDiaryFragmentTest.enter("1500");
        goal.findViewById(R.id.btn_save).performClick();
        idle();
        // After Save the goal fragment is gone from the container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.coordinatorLayout));
        // The bars' targets follow the new goal: 20 % of 1500 kCal is 75 g of protein.
        assertEquals("Left 1336 kCal 75", text(diary, R.id.calorie_left_desc) + " " + text(diary, R.id.protein_target));
    }
}
