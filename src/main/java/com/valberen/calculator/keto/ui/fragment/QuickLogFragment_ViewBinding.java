/*
 * Connects a QuickLogFragment to its inflated layout. Seven views go into the fragment's fields,
 * and six clickable views get listeners that forward to onCalorie, onProtein, onFat, onCarb,
 * onFiber and onSave. Those six views are also kept here so unbind can detach their listeners.
 * unbind empties the fragment's fields and removes the listeners, and it may run only once per
 * binding.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class QuickLogFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  private QuickLogFragment target;

  /**
   * Holds the view wired to onCalorie so unbind can clear its listener; the five fields below do
   * the same for their methods.
   */
  private View calorieButton;

  private View proteinButton;

  private View fatButton;

  private View carbButton;

  private View fiberButton;

  private View saveButton;

  public QuickLogFragment_ViewBinding(final QuickLogFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here with an exception naming the field,
    // before any listener is set.
    target.foodTitle = Utils.findRequiredViewAsType(source, R.id.food_name, "field 'foodTitle'", EditText.class);
    target.calorieView = Utils.findRequiredViewAsType(source, R.id.n_calorie_value, "field 'calorieView'", TextView.class);
    target.proteinView = Utils.findRequiredViewAsType(source, R.id.n_protein_value, "field 'proteinView'", TextView.class);
    target.fatView = Utils.findRequiredViewAsType(source, R.id.n_fat_value, "field 'fatView'", TextView.class);
    target.carbView = Utils.findRequiredViewAsType(source, R.id.n_carb_value, "field 'carbView'", TextView.class);
    target.fiberView = Utils.findRequiredViewAsType(source, R.id.n_fiber_value, "field 'fiberView'", TextView.class);
    target.netCarbView = Utils.findRequiredViewAsType(source, R.id.n_net_carb_value, "field 'netCarbView'", TextView.class);
    View view;
    // Click targets use the same required lookup; its description names the method being wired.
    view = Utils.findRequiredView(source, R.id.n_calorie, "method 'onCalorie'");
    calorieButton = view;
    // The debouncing listener drops a tap that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalorie();
      }
    });
    view = Utils.findRequiredView(source, R.id.n_protein, "method 'onProtein'");
    proteinButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtein();
      }
    });
    view = Utils.findRequiredView(source, R.id.n_fat, "method 'onFat'");
    fatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFat();
      }
    });
    view = Utils.findRequiredView(source, R.id.n_carb, "method 'onCarb'");
    carbButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarb();
      }
    });
    view = Utils.findRequiredView(source, R.id.n_fiber, "method 'onFiber'");
    fiberButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFiber();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSave'");
    saveButton = view;
    // Debouncing matters most here, since a second onSave would run save and sendResult again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    QuickLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second call fails at the null check instead of
    // touching the fragment again.
    this.target = null;

    target.foodTitle = null;
    target.calorieView = null;
    target.proteinView = null;
    target.fatView = null;
    target.carbView = null;
    target.fiberView = null;
    target.netCarbView = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer call into it.
    calorieButton.setOnClickListener(null);
    calorieButton = null;
    proteinButton.setOnClickListener(null);
    proteinButton = null;
    fatButton.setOnClickListener(null);
    fatButton = null;
    carbButton.setOnClickListener(null);
    carbButton = null;
    fiberButton.setOnClickListener(null);
    fiberButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
