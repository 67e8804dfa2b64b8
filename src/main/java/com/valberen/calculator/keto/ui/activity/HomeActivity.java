/*
 * Presents the home screen, whose three buttons, bound through Butterknife @OnClick, open the
 * calculator, the meal planner and the cookbooks screens.
 */
package com.valberen.calculator.keto.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.AppUtils;

public class HomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_calculator)
    public void clickCalculator() {
        startActivity(new Intent(this, CalculatorActivity.class));
    }

    @OnClick(R.id.btn_planner)
    public void clickMeal() {
        // A saved GOAL_CALORIE above 0 goes straight to MealMainActivity. The default of 0, used
        // when nothing is saved, sends the user to GoalActivity instead.
        Class activityClass = AppUtils.getIntSetting(this, "GOAL_CALORIE", 0) > 0 ? MealMainActivity.class : GoalActivity.class;
        startActivity(new Intent(this, activityClass));
    }

    @OnClick(R.id.btn_cookbook)
    public void clickCookbook() {
        startActivity(new Intent(this, CookbooksActivity.class));
    }

}
