/*
 * Hosts GoalFragment and opens MealMainActivity when the fragment calls its listener.
 */
package com.valberen.calculator.keto.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.fragment.GoalFragment;

public class GoalActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_toolbar);
        try {
            GoalFragment f = new GoalFragment();
            // The listener ignores the result code it receives, and GoalActivity stays on the back
            // stack beneath MealMainActivity.
            f.listener = this::openMealActivity;
            getSupportFragmentManager().beginTransaction().add(R.id.container, f).commit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void openMealActivity(int resultCode) {
        startActivity(new Intent(this, MealMainActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Calling finish() after the default handling closes the activity even when that handling
        // only popped a fragment.
        super.onBackPressed();
        finish();
    }
}
