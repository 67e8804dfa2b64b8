/*
 * Connects a GoalFragment to its inflated layout. The constructor looks up seven display views and
 * stores them in the fragment's fields. It then attaches debounced click listeners that send taps
 * on six views to the fragment's handler methods. unbind undoes all of this: it clears the
 * fragment's fields, detaches each listener and drops the held views. It may run only once,
 * because a second call finds target null and throws.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;
import com.valberen.calculator.keto.R;

public class GoalFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private GoalFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; the fragment has no
   * fields for them.
   */
  private View calorieClickView;
  private View proteinClickView;
  private View fatClickView;
  private View carbClickView;
  private View saveButtonView;
  private View closeButtonView;

  public GoalFragment_ViewBinding(final GoalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view has the wrong type, so a layout that drops one of these ids fails here at bind time
    // rather than later.
    target.calorieView = Utils.findRequiredViewAsType(source, R.id.n_calorie_value, "field 'calorieView'", TextView.class);
    target.proteinView = Utils.findRequiredViewAsType(source, R.id.n_protein_value, "field 'proteinView'", TextView.class);
    target.fatView = Utils.findRequiredViewAsType(source, R.id.n_fat_value, "field 'fatView'", TextView.class);
    target.carbView = Utils.findRequiredViewAsType(source, R.id.n_carb_value, "field 'carbView'", TextView.class);
    // The three gram displays must be Material Chip views, not plain TextViews.
    target.proteinGramView = Utils.findRequiredViewAsType(source, R.id.n_protein_value_gram, "field 'proteinGramView'", Chip.class);
    target.fatGramView = Utils.findRequiredViewAsType(source, R.id.n_fat_value_gram, "field 'fatGramView'", Chip.class);
    target.carbGramView = Utils.findRequiredViewAsType(source, R.id.n_carb_value_gram, "field 'carbGramView'", Chip.class);
    // One local variable is reused for each clickable lookup; each listener is attached before the
    // next lookup reassigns it.
    view = Utils.findRequiredView(source, R.id.n_calorie, "method 'onCalorie'");
    calorieClickView = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a double tap reaches
    // onCalorie once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalorie();
      }
    });
    view = Utils.findRequiredView(source, R.id.n_protein, "method 'onProtein'");
    proteinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtein();
      }
    });
    view = Utils.findRequiredView(source, R.id.n_fat, "method 'onFat'");
    fatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFat();
      }
    });
    view = Utils.findRequiredView(source, R.id.n_carb, "method 'onCarb'");
    carbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarb();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSave'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    GoalFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views that belong to a discarded layout.
    target.calorieView = null;
    target.proteinView = null;
    target.fatView = null;
    target.carbView = null;
    target.proteinGramView = null;
    target.fatGramView = null;
    target.carbGramView = null;

    // Each listener is removed before its view reference is dropped, so a tap after unbind can no
    // longer reach the fragment.
    calorieClickView.setOnClickListener(null);
    calorieClickView = null;
    proteinClickView.setOnClickListener(null);
    proteinClickView = null;
    fatClickView.setOnClickListener(null);
    fatClickView = null;
    carbClickView.setOnClickListener(null);
    carbClickView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
