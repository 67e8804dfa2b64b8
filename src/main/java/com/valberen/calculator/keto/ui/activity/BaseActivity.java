/*
 * Base screen that gives subclasses one helper for reading String extras from their starting
 * intent.
 */
package com.valberen.calculator.keto.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Reads one String extra of the intent that started this screen; null when it is absent.
     */
    protected String getStringParam(String key) {
        return getIntent().getStringExtra(key);
    }
}
