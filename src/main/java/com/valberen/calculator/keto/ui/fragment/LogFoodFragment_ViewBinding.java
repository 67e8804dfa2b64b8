/*
 * Binds LogFoodFragment's food list, total and title views, and sends debounced taps on the add
 * row to clickAdd. unbind nulls the fields, removes that listener and may run only once.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.widget.ExpandableHeightListView;

public class LogFoodFragment_ViewBinding implements Unbinder {
  private LogFoodFragment target;

  /**
   * Held only so unbind can detach the add row's click listener.
   */
  private View addButtonView;

  public LogFoodFragment_ViewBinding(final LogFoodFragment target, View source) {
    this.target = target;

    target.foodList = Utils.findRequiredViewAsType(source, R.id.food_list, "field 'foodList'", ExpandableHeightListView.class);
    target.foodTotalView = Utils.findRequiredViewAsType(source, R.id.food_cal, "field 'foodTotalView'", TextView.class);
    target.foodTitleView = Utils.findRequiredViewAsType(source, R.id.food_title, "field 'foodTitleView'", TextView.class);
    View view;
    // The add row is looked up as any View; only its presence is required, not its type.
    view = Utils.findRequiredView(source, R.id.add_layout, "method 'clickAdd'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    LogFoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foodList = null;
    target.foodTotalView = null;
    target.foodTitleView = null;

    // Once the listener is removed, a tap after unbind no longer calls clickAdd on a fragment
    // whose views are gone.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
