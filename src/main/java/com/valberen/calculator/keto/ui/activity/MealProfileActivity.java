/*
 * Hosts a CalorieDiaryFragment inside the container of a toolbar-less layout. If the fragment
 * transaction throws, the error is printed and the activity closes. The back key always finishes
 * the activity after the default handling.
 */
package com.valberen.calculator.keto.ui.activity;

import android.os.Bundle;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragment;

public class MealProfileActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_toolbar);
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new CalorieDiaryFragment())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super.onBackPressed, finish ends the activity even when the default handling only
        // popped a back-stack entry.
        finish();
    }
}
