/*
 * Shows four pages (diary, chart, food and history) in a pager and keeps a bottom navigation bar
 * in step with it in both directions. A page change selects the matching navigation item, and a
 * navigation tap sets the matching page. The mapping is index 0 to 3 in that order, and both
 * directions must be changed together. While the activity is started it listens on the default
 * EventBus, and a DataEvent with code 401 jumps back to the diary page.
 */
package com.valberen.calculator.keto.ui.activity;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.event.DataEvent;
import com.valberen.calculator.keto.ui.adapter.MainPagerAdapter;
import com.valberen.calculator.keto.ui.widget.NonSwipeableViewPager;

public class MealMainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        // This assigns the field declared below onCreate. The pager listener reads
        // bottomNavigation, which is set a few lines later, before any page can be selected.
        viewPager = findViewById(R.id.vpPager);
        MainPagerAdapter adapterViewPager = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapterViewPager);
        // A limit of 4 is at least the number of pages, so every page fragment stays alive instead
        // of being destroyed when it goes off screen.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // Selecting the item fires selectPage, which sets the same page again. Because
                // that page is already current, the round trip does not loop.
                if (page == 0) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_diary);
                } else if (page == 1) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_chart);
                } else if (page == 2) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_food);
                } else if (page == 3) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_history);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        bottomNavigation = findViewById(R.id.navigation);
        // The lambda passes each tapped menu item to selectPage. Its boolean result tells the bar
        // whether to show that item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> selectPage(item));
    }

    private NonSwipeableViewPager viewPager;
    private BottomNavigationView bottomNavigation;

    private boolean selectPage(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_diary:
                viewPager.setCurrentItem(0);
                return true;
            case R.id.navigation_chart:
                viewPager.setCurrentItem(1);
                return true;
            case R.id.navigation_food:
                viewPager.setCurrentItem(2);
                return true;
            case R.id.navigation_history:
                viewPager.setCurrentItem(3);
                return true;
        }
        // An unknown item id leaves the page unchanged, and returning false keeps the bar from
        // highlighting the item.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events reach this activity only
        // while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    public void onEventMainThread(DataEvent event) {
        // Code 401 is the only DataEvent code this activity acts on. Other codes are ignored. The
        // true argument makes the move back to the first page animate.
        if (event.code == 401) {
            viewPager.setCurrentItem(0,true);
        }
    }
}
