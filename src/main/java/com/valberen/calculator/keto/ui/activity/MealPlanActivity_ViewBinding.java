/*
 * Fills the pager, tab layout and ad view fields of MealPlanActivity from its view tree, and
 * clears them on unbind. findRequiredViewAsType fails at bind time if an id is missing or the view
 * has the wrong class, so layout errors show up when the activity is created.
 */
package com.valberen.calculator.keto.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.valberen.calculator.keto.R;

public class MealPlanActivity_ViewBinding implements Unbinder {
  private MealPlanActivity target;

  public MealPlanActivity_ViewBinding(MealPlanActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fields reachable after this.target is cleared. The null check makes
    // a second unbind throw.
    MealPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.mAdView = null;
  }
}
