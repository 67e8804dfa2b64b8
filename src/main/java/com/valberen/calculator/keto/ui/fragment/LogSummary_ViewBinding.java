/*
 * Wires a LogSummary to its inflated layout for ButterKnife: the constructor looks up nine text
 * views by id and stores them in the target's fields, then hooks the two date arrows to preDate
 * and nextDate. unbind reverses this and may run at most once per binding. After it, the target's
 * view fields are null and the arrows no longer call back into it.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class LogSummary_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released, so a second unbind
   * throws.
   */
  private LogSummary target;

  /**
   * Kept only so unbind can remove the click listener that refers to the target.
   */
  private View preDateButton;

  private View nextDateButton;

  public LogSummary_ViewBinding(final LogSummary target, View source) {
    this.target = target;

    // Each lookup fails with an exception carrying the quoted description if the id is missing
    // from source or the view is not a TextView.
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateView'", TextView.class);
    target.proteinLabelView = Utils.findRequiredViewAsType(source, R.id.ls_protein_label, "field 'proteinLabelView'", TextView.class);
    target.fatLabelView = Utils.findRequiredViewAsType(source, R.id.ls_fat_label, "field 'fatLabelView'", TextView.class);
    target.carbLabelView = Utils.findRequiredViewAsType(source, R.id.ls_carb_label, "field 'carbLabelView'", TextView.class);
    target.calorieLabelView = Utils.findRequiredViewAsType(source, R.id.ls_calorie_label, "field 'calorieLabelView'", TextView.class);
    target.proteinValueView = Utils.findRequiredViewAsType(source, R.id.ls_protein_value, "field 'proteinValueView'", TextView.class);
    target.fatValueView = Utils.findRequiredViewAsType(source, R.id.ls_fat_value, "field 'fatValueView'", TextView.class);
    target.carbValueView = Utils.findRequiredViewAsType(source, R.id.ls_carb_value, "field 'carbValueView'", TextView.class);
    target.calorieValueView = Utils.findRequiredViewAsType(source, R.id.ls_calorie_value, "field 'calorieValueView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.date_left, "method 'preDate'");
    preDateButton = view;
    // The debouncing listener drops a tap that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_right, "method 'nextDate'");
    nextDateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextDate();
      }
    });
  }

  @Override
  public void unbind() {
    LogSummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.proteinLabelView = null;
    target.fatLabelView = null;
    target.carbLabelView = null;
    target.calorieLabelView = null;
    target.proteinValueView = null;
    target.fatValueView = null;
    target.carbValueView = null;
    target.calorieValueView = null;

    // Detaching the listeners drops the anonymous classes' reference to the fragment, so views
    // that outlive the binding do not keep it reachable.
    preDateButton.setOnClickListener(null);
    preDateButton = null;
    nextDateButton.setOnClickListener(null);
    nextDateButton = null;
  }
}
