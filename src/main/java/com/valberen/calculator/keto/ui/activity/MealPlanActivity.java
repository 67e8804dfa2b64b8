/*
 * Displays a meal plan passed in as JSON in the "PLAN" parameter, with "PARAM_TIME_FRAME" choosing
 * its shape. For "week", the JSON is read as Meals and gives seven tabbed MealsFragments, Monday
 * through Sunday. For "day", it is read as MealDay and gives one tab labeled "Meal". A missing
 * parameter, empty data or any parse exception closes the activity before ads load. While started,
 * PageSwitchEvent codes 101 and 102 move the pager to its first or second page.
 */
package com.valberen.calculator.keto.ui.activity;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.event.PageSwitchEvent;
import com.valberen.calculator.keto.ui.adapter.ContentPagerAdapter;
import com.valberen.calculator.keto.ui.fragment.MealsFragment;
import com.valberen.calculator.keto.ui.model.MealDay;
import com.valberen.calculator.keto.ui.model.Meals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MealPlanActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_plan);
        // This must run before viewPager, tabLayout and mAdView are used below, because
        // ButterKnife fills those fields here.
        ButterKnife.bind(this);
        fragments = new ArrayList<>();

        String timeFrame = getStringParam("PARAM_TIME_FRAME");
        String planString = getStringParam("PLAN");
        // An empty or missing value for either parameter ends the activity before any parsing
        // happens.
        if (TextUtils.isEmpty(timeFrame) || TextUtils.isEmpty(planString)) {
            finish();
            return;
        }

        Gson mGson = new GsonBuilder().create();
        // A time frame other than "week" or "day" skips both branches. No adapter is set, but the
        // ad still loads.
        if ("week".equals(timeFrame)) {
            try {
                Meals mealPlan = mGson.fromJson(planString, Meals.class);
                if (mealPlan == null || mealPlan.week == null) {
                    Toast.makeText(this, "Not found meals. Please try again.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // The fragment order from Monday to Sunday must match the tab labels built below.
                fragments.add(new MealsFragment(mealPlan.week.monday));
                fragments.add(new MealsFragment(mealPlan.week.tuesday));
                fragments.add(new MealsFragment(mealPlan.week.wednesday));
                fragments.add(new MealsFragment(mealPlan.week.thursday));
                fragments.add(new MealsFragment(mealPlan.week.friday));
                fragments.add(new MealsFragment(mealPlan.week.saturday));
                fragments.add(new MealsFragment(mealPlan.week.sunday));
                viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), getApplicationContext(), fragments));
                tabLayout.setupWithViewPager(viewPager);

                SimpleDateFormat shortDateFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();
                // This moves the calendar to the Sunday of the current calendar week. Each loop
                // pass then adds one day before formatting, so tabs 0 to 6 get the short names of
                // Monday through Sunday in the default locale, for example "Mon" through "Sun".
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                for (int i = 0; i < 7; i++) {
                    calendar.add(Calendar.DATE, 1);
                    tabLayout.getTabAt(i).setText(shortDateFormat.format(calendar.getTime()));
                }
            } catch (Exception e) {
                // Gson syntax errors and any other failure while building the pages are printed
                // and close the screen. The return also skips the ad setup.
                e.printStackTrace();
                finish();
                return;
            }
        } else if ("day".equals(timeFrame)) {
            try {
                MealDay mealPlan = mGson.fromJson(planString, MealDay.class);
                if (mealPlan == null || mealPlan.meals == null || mealPlan.meals.isEmpty()) {
                    Toast.makeText(this, "Not found meals. Please try again.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                fragments.add(new MealsFragment(mealPlan));
                viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), getApplicationContext(), fragments));
                tabLayout.setupWithViewPager(viewPager);
                // Day mode has a single tab, so only index 0 is labeled.
                tabLayout.getTabAt(0).setText("Meal");
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
        }

        // Ads init
        MobileAds.initialize(this, initializationStatus -> {
        });
        // MobileAds.initialize is started with an empty callback, and the banner request is made
        // right away without waiting for it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * This holds the page fragments handed to ContentPagerAdapter: seven in week mode, one in day
     * mode.
     */
    ArrayList<Fragment> fragments;
    @BindView(R.id.adView)
    AdView mAdView;

    @Override
    public void onBackPressed() {
        // Back first returns to the first tab, and the activity closes only when that tab is
        // already showing.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus registration covers onStart to onStop, so PageSwitchEvents sent while the
        // activity is stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(PageSwitchEvent event) {
        // Only codes 101 and 102 are handled. Any other code leaves the page as it is.
        if (event.code == 101) {
            viewPager.setCurrentItem(0);
        } else if (event.code == 102) {
            viewPager.setCurrentItem(1);
        }

    }
}
