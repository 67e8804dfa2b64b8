/*
 * Hosts CookbooksFragment in the R.id.container view of a layout without a toolbar. If the
 * fragment transaction throws, the activity logs the error and closes instead of showing an empty
 * screen.
 */
package com.valberen.calculator.keto.ui.activity;

import android.os.Bundle;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.fragment.CookbooksFragment;

public class CookbooksActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_toolbar);
        try {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CookbooksFragment()).commit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
