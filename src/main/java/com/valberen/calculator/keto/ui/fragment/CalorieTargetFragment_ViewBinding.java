/*
 * Connects the calorie target screen's layout to its fragment. It fills the fragment's selector,
 * mask, input and container fields, and routes taps on the calculate button and the two time-frame
 * selectors to calculate, clickDay and clickWeek. unbind reverses this by clearing the fields and
 * removing the three listeners, and it may run only once.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class CalorieTargetFragment_ViewBinding implements Unbinder {
  private CalorieTargetFragment target;

  /**
   * Each clicked view is kept in its own field so unbind can remove the listener it set.
   */
  private View calculateView;

  private View dayView;

  private View weekView;

  public CalorieTargetFragment_ViewBinding(final CalorieTargetFragment target, View source) {
    this.target = target;

    View view;
    target.gfBg = Utils.findRequiredViewAsType(source, R.id.gf_bg, "field 'gfBg'", LinearLayout.class);
    target.gmBg = Utils.findRequiredViewAsType(source, R.id.gm_bg, "field 'gmBg'", LinearLayout.class);
    target.gfText = Utils.findRequiredViewAsType(source, R.id.gf_text, "field 'gfText'", TextView.class);
    target.gmText = Utils.findRequiredViewAsType(source, R.id.gm_text, "field 'gmText'", TextView.class);
    target.gfImage = Utils.findRequiredViewAsType(source, R.id.gf_image, "field 'gfImage'", ImageView.class);
    target.gmImage = Utils.findRequiredViewAsType(source, R.id.gm_image, "field 'gmImage'", ImageView.class);
    // The mask and container are bound as plain View, since the fragment only changes the mask's
    // visibility and anchors snackbars to the container.
    target.mask = Utils.findRequiredView(source, R.id.place_holder, "field 'mask'");
    target.calorieEdit = Utils.findRequiredViewAsType(source, R.id.meal_calories, "field 'calorieEdit'", EditText.class);
    target.containerLayout = Utils.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
    // The local variable is reused for each clickable view, and a field captures each one so it
    // outlives the constructor.
    view = Utils.findRequiredView(source, R.id.btn_calculate, "method 'calculate'");
    calculateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.calculate();
      }
    });
    view = Utils.findRequiredView(source, R.id.gf_layout, "method 'clickDay'");
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.gm_layout, "method 'clickWeek'");
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWeek();
      }
    });
  }

  @Override
  public void unbind() {
    CalorieTargetFragment target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gfBg = null;
    target.gmBg = null;
    target.gfText = null;
    target.gmText = null;
    target.gfImage = null;
    target.gmImage = null;
    target.mask = null;
    target.calorieEdit = null;
    target.containerLayout = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // fragment.
    calculateView.setOnClickListener(null);
    calculateView = null;
    dayView.setOnClickListener(null);
    dayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
  }
}
