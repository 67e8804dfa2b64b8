/*
 * Connects the ten value TextViews of the food-log dialog's layout to FoodLogDetailFragment's
 * fields. It also attaches debounced click listeners that route the day, serving-number, save and
 * period controls to dayClick, numClick, doSave and showPeriodDialog. The fragment creates this
 * binding in onCreateView, only after its listener check passes, so a dialog that closes early is
 * never bound. Each of the four clickable views is kept in a field so unbind can remove its
 * listener. unbind also nulls the text fields on the target and clears the target. Calling unbind
 * a second time throws, because the cleared target is used as the marker that the bindings are
 * already gone.
 */
package com.valberen.calculator.keto.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class FoodLogDetailFragment_ViewBinding implements Unbinder {
  private FoodLogDetailFragment target;

  private View dayButton;

  private View numButton;

  private View saveButton;

  private View periodButton;

  /**
   * The target is captured as final because each anonymous listener calls its methods.
   */
  public FoodLogDetailFragment_ViewBinding(final FoodLogDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or the view is not a TextView. These
    // ten fields must all be bound before refreshViews runs.
    target.foodTitleView = Utils.findRequiredViewAsType(source, R.id.fa_title, "field 'foodTitleView'", TextView.class);
    target.dayView = Utils.findRequiredViewAsType(source, R.id.fa_day_value, "field 'dayView'", TextView.class);
    target.periodValueView = Utils.findRequiredViewAsType(source, R.id.fa_period_value, "field 'periodValueView'", TextView.class);
    target.numValueView = Utils.findRequiredViewAsType(source, R.id.fa_num_value, "field 'numValueView'", TextView.class);
    target.servingValueView = Utils.findRequiredViewAsType(source, R.id.fa_serving_value, "field 'servingValueView'", TextView.class);
    target.calValueView = Utils.findRequiredViewAsType(source, R.id.fa_cal_value, "field 'calValueView'", TextView.class);
    target.proteinValueView = Utils.findRequiredViewAsType(source, R.id.fa_protein_value, "field 'proteinValueView'", TextView.class);
    target.carbValueView = Utils.findRequiredViewAsType(source, R.id.fa_carb_value, "field 'carbValueView'", TextView.class);
    target.fiberValueView = Utils.findRequiredViewAsType(source, R.id.fa_fiber_value, "field 'fiberValueView'", TextView.class);
    target.fatValueView = Utils.findRequiredViewAsType(source, R.id.fa_fat_value, "field 'fatValueView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fa_day, "method 'dayClick'");
    dayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_num, "method 'numClick'");
    numButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.numClick();
      }
    });
    // The save control goes through the same debouncing, so a fast double tap stores the item
    // once.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'doSave'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_period, "method 'showPeriodDialog'");
    periodButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPeriodDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is nulled before the fields are cleared through
    // it.
    FoodLogDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foodTitleView = null;
    target.dayView = null;
    target.periodValueView = null;
    target.numValueView = null;
    target.servingValueView = null;
    target.calValueView = null;
    target.proteinValueView = null;
    target.carbValueView = null;
    target.fiberValueView = null;
    target.fatValueView = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    dayButton.setOnClickListener(null);
    dayButton = null;
    numButton.setOnClickListener(null);
    numButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
    periodButton.setOnClickListener(null);
    periodButton = null;
  }
}
