/*
 * Supplies the main ViewPager with four pages, created once in the constructor:
 * CalorieDiaryFragment, CalorieBarChartFragment, FoodListFragment and HistoryFragment. Each page
 * index maps directly to that list order.
 */
package com.valberen.calculator.keto.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valberen.calculator.keto.ui.fragment.CalorieBarChartFragment;
import com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragment;
import com.valberen.calculator.keto.ui.fragment.FoodListFragment;
import com.valberen.calculator.keto.ui.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * MainPagerAdapter holds the pages of the main view.
 * 
 */
public final class MainPagerAdapter extends FragmentStatePagerAdapter {

  private List<Fragment> fragments;

  public MainPagerAdapter(FragmentManager fm) {
    // With this behaviour only the visible page is moved to the resumed state; neighbouring pages
    // stay started.
    super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    fragments = new ArrayList<>();
    fragments.add(new CalorieDiaryFragment());
    fragments.add(new CalorieBarChartFragment());
    fragments.add(new FoodListFragment());
    fragments.add(new HistoryFragment());
  }

  @Override
  public Fragment getItem(int position) {
    // Returns the same instance on every call; the state adapter may destroy that fragment's view
    // and restore its saved state later.
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }
}
