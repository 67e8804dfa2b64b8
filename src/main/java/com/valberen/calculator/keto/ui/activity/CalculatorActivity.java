/*
 * Shows the calculator as a two-page NonSwipeableViewPager, with BodyParamFragment first and
 * CalResultFragment second, and moves between the pages in response to PageSwitchEvent posts on
 * EventBus. The activity is registered with EventBus only between onStart and onStop, so events
 * posted while it is stopped are not applied.
 */
package com.valberen.calculator.keto.ui.activity;

import de.greenrobot.event.EventBus;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.adapter.ContentPagerAdapter;
import com.valberen.calculator.keto.ui.event.PageSwitchEvent;
import com.valberen.calculator.keto.ui.fragment.BodyParamFragment;
import com.valberen.calculator.keto.ui.fragment.CalResultFragment;
import com.valberen.calculator.keto.ui.widget.NonSwipeableViewPager;

import java.util.ArrayList;

public class CalculatorActivity extends BaseActivity {
    @BindView(R.id.pager)
    NonSwipeableViewPager viewPager;
    ArrayList<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fragments = new ArrayList<Fragment>();
        fragments.add(new BodyParamFragment());
        fragments.add(new CalResultFragment());
        ContentPagerAdapter adapter = new ContentPagerAdapter(getSupportFragmentManager(), getApplicationContext(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // From the result page, back returns to the first page. Only from the first page does it
        // leave the activity.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0);
        } else super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread because of its onEventMainThread name. Codes other
     * than 101 and 102 are ignored.
     */
    public void onEventMainThread(PageSwitchEvent event) {
        if (event.code == 101) {// CAL SCENE
            viewPager.setCurrentItem(0);
        } else if (event.code == 102) { // RESULT SCENE
            viewPager.setCurrentItem(1);
        }
    }
}
