/*
 * Connects three buttons in the home screen's view tree to the calculator, cookbook and
 * meal-planner click methods of HomeActivity. The constructor finds each required view and gives
 * it a debounced listener that calls the matching method. Each view is also kept in a field so
 * that unbind can remove its listener later.
 */
package com.valberen.calculator.keto.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by the first unbind, and that null is how a second unbind is detected.
   */
  private HomeActivity target;

  /**
   * This keeps a reference to the bound view only so that unbind can remove its listener. The next
   * two fields do the same.
   */
  private View calculatorButton;

  private View cookbookButton;

  private View plannerButton;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_calculator, "method 'clickCalculator'");
    calculatorButton = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap calls the
    // target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCalculator();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cookbook, "method 'clickCookbook'");
    cookbookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCookbook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_planner, "method 'clickMeal'");
    plannerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMeal();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that hold the captured target, so the
    // activity is not kept reachable through its views.
    calculatorButton.setOnClickListener(null);
    calculatorButton = null;
    cookbookButton.setOnClickListener(null);
    cookbookButton = null;
    plannerButton.setOnClickListener(null);
    plannerButton = null;
  }
}
