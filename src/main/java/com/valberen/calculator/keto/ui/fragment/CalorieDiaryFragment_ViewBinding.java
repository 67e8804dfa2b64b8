/*
 * Looks up each view the calorie diary screen needs in an inflated layout, writes it into the
 * matching field of the fragment, and wires the goal area to open the goal dialog. unbind later
 * clears those same fields and removes the click listener. The constructor must run after the
 * layout exists and before the fragment touches any of these fields, and unbind may be called only
 * once per binding.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dlazaro66.wheelindicatorview.WheelIndicatorView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.valberen.calculator.keto.R;

public class CalorieDiaryFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private CalorieDiaryFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View goalView;

  public CalorieDiaryFragment_ViewBinding(final CalorieDiaryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent from
    // the layout or the view there is not of the requested class, so a layout mismatch surfaces at
    // bind time rather than as a later null.
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.curBtn = Utils.findRequiredView(source, R.id.fl_current, "field 'curBtn'");
    target.wheelIndicatorView = Utils.findRequiredViewAsType(source, R.id.calorie_chart, "field 'wheelIndicatorView'", WheelIndicatorView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.calorieConsumed = Utils.findRequiredViewAsType(source, R.id.calorie_value, "field 'calorieConsumed'", TextView.class);
    target.calorieLeft = Utils.findRequiredViewAsType(source, R.id.calorie_left_desc, "field 'calorieLeft'", TextView.class);
    target.proteinIntake = Utils.findRequiredViewAsType(source, R.id.protein_intake, "field 'proteinIntake'", TextView.class);
    target.proteinTarget = Utils.findRequiredViewAsType(source, R.id.protein_target, "field 'proteinTarget'", TextView.class);
    target.proteinBar = Utils.findRequiredViewAsType(source, R.id.calorie_protein, "field 'proteinBar'", ProgressBar.class);
    target.fatIntake = Utils.findRequiredViewAsType(source, R.id.fat_intake, "field 'fatIntake'", TextView.class);
    target.fatTarget = Utils.findRequiredViewAsType(source, R.id.fat_target, "field 'fatTarget'", TextView.class);
    target.fatBar = Utils.findRequiredViewAsType(source, R.id.calorie_fat, "field 'fatBar'", ProgressBar.class);
    target.carbIntake = Utils.findRequiredViewAsType(source, R.id.carb_intake, "field 'carbIntake'", TextView.class);
    target.carbTarget = Utils.findRequiredViewAsType(source, R.id.carb_target, "field 'carbTarget'", TextView.class);
    target.carbBar = Utils.findRequiredViewAsType(source, R.id.calorie_carb, "field 'carbBar'", ProgressBar.class);
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    view = Utils.findRequiredView(source, R.id.fl_target, "method 'showGoalDialog'");
    goalView = view;
    // The debouncing listener drops a repeat tap that lands before the previous one has been
    // handled, so a double tap opens the goal dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showGoalDialog();
      }
    });
  }

  @Override
  public void unbind() {
    CalorieDiaryFragment target = this.target;
    // Reading and clearing the target first makes a second unbind fail fast instead of nulling
    // fields on a fragment that may already hold new bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMonthDay = null;
    target.mTextCurrentDay = null;
    target.mCalendarView = null;
    target.curBtn = null;
    target.wheelIndicatorView = null;
    target.calendarLayout = null;
    target.calorieConsumed = null;
    target.calorieLeft = null;
    target.proteinIntake = null;
    target.proteinTarget = null;
    target.proteinBar = null;
    target.fatIntake = null;
    target.fatTarget = null;
    target.fatBar = null;
    target.carbIntake = null;
    target.carbTarget = null;
    target.carbBar = null;
    target.bottomSheet = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // fragment.
    goalView.setOnClickListener(null);
    goalView = null;
  }
}
