/*
 * Assigns CalculatorActivity's viewPager from the R.id.pager view, cast to NonSwipeableViewPager,
 * and sets it to null on unbind. findRequiredViewAsType throws when the view is missing or of
 * another type, and calling unbind twice throws IllegalStateException.
 */
package com.valberen.calculator.keto.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.widget.NonSwipeableViewPager;

public class CalculatorActivity_ViewBinding implements Unbinder {
  private CalculatorActivity target;

  public CalculatorActivity_ViewBinding(CalculatorActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", NonSwipeableViewPager.class);
  }

  @Override
  public void unbind() {
    CalculatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
