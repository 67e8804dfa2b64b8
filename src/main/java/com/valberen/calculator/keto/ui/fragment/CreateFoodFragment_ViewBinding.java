/*
 * Wires a CreateFoodFragment to its inflated layout. The constructor looks up nine views by id and
 * stores them in the fragment's fields. It then attaches click listeners to seven controls, each
 * forwarding to a fragment handler, and keeps those seven views here so unbind can detach their
 * listeners. The constructor must run first, and unbind may run only once; after it, the
 * fragment's view fields are null and must not be used.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class CreateFoodFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private CreateFoodFragment target;

  /**
   * Held only so unbind can remove the listener set in the constructor; the six view fields below
   * serve the same purpose.
   */
  private View closeButton;

  private View calorieButton;

  private View proteinButton;

  private View fatButton;

  private View carbButton;

  private View fiberButton;

  private View saveButton;

  public CreateFoodFragment_ViewBinding(final CreateFoodFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the description string appears in the message, so a layout change fails here rather than
    // as a later null.
    target.foodTitle = Utils.findRequiredViewAsType(source, R.id.food_name, "field 'foodTitle'", EditText.class);
    target.servingView = Utils.findRequiredViewAsType(source, R.id.servings, "field 'servingView'", EditText.class);
    target.calorieView = Utils.findRequiredViewAsType(source, R.id.n_calorie_value, "field 'calorieView'", TextView.class);
    target.proteinView = Utils.findRequiredViewAsType(source, R.id.n_protein_value, "field 'proteinView'", TextView.class);
    target.fatView = Utils.findRequiredViewAsType(source, R.id.n_fat_value, "field 'fatView'", TextView.class);
    target.carbView = Utils.findRequiredViewAsType(source, R.id.n_carb_value, "field 'carbView'", TextView.class);
    target.fiberView = Utils.findRequiredViewAsType(source, R.id.n_fiber_value, "field 'fiberView'", TextView.class);
    target.netCarbView = Utils.findRequiredViewAsType(source, R.id.n_net_carb_value, "field 'netCarbView'", TextView.class);
    target.containerLayout = Utils.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeButton = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous debounced click's
    // reset has run on the main thread, so a quick double tap reaches onClose once; the six
    // listeners below behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.n_calorie, "method 'onCalorie'");
    calorieButton = view;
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    CreateFoodFragment target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be released while the fragment object
    // lives on.
    target.foodTitle = null;
    target.servingView = null;
    target.calorieView = null;
    target.proteinView = null;
    target.fatView = null;
    target.carbView = null;
    target.fiberView = null;
    target.netCarbView = null;
    target.containerLayout = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // fragment reachable.
    closeButton.setOnClickListener(null);
    closeButton = null;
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
