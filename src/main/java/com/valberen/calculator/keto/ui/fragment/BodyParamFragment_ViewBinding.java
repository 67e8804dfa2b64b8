/*
 * Connects BodyParamFragment to its inflated layout: the constructor looks up each view by id,
 * casts it to the field's type and assigns it, and attaches click listeners that call the matching
 * handler methods. References to the clicked views are kept so that unbind can remove their
 * listeners and null every field the constructor set. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;
import com.kevalpatel2106.rulerpicker.RulerValuePicker;

import me.angrybyte.numberpicker.view.ActualNumberPicker;

public class BodyParamFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a repeated call.
   */
  private BodyParamFragment target;

  /**
   * Kept only so unbind can detach this view's listener; the same holds for the other view fields
   * below.
   */
  private View viewUnitKg;

  private View viewUnitPound;

  private View viewFemale;

  private View viewMale;

  private View viewEstimateFat;

  private View viewCalculate;

  private View viewActivityLevel;

  @UiThread
  public BodyParamFragment_ViewBinding(final BodyParamFragment target, View source) {
    this.target = target;

    View view;
    target.fatPicker = Utils.findRequiredViewAsType(source, R.id.body_fat_picker, "field 'fatPicker'", ActualNumberPicker.class);
    target.weightPicker = Utils.findRequiredViewAsType(source, R.id.weight_picker, "field 'weightPicker'", RulerValuePicker.class);
    target.weightValue = Utils.findRequiredViewAsType(source, R.id.weight_value, "field 'weightValue'", TextView.class);
    target.gfBg = Utils.findRequiredViewAsType(source, R.id.gf_bg, "field 'gfBg'", LinearLayout.class);
    target.gmBg = Utils.findRequiredViewAsType(source, R.id.gm_bg, "field 'gmBg'", LinearLayout.class);
    target.gfText = Utils.findRequiredViewAsType(source, R.id.gf_text, "field 'gfText'", TextView.class);
    target.gmText = Utils.findRequiredViewAsType(source, R.id.gm_text, "field 'gmText'", TextView.class);
    target.gfImage = Utils.findRequiredViewAsType(source, R.id.gf_image, "field 'gfImage'", ImageView.class);
    target.gmImage = Utils.findRequiredViewAsType(source, R.id.gm_image, "field 'gmImage'", ImageView.class);
    // unit_kg is both a field and a click target, so it is found once, cast for the field, then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.unit_kg, "field 'unitKg' and method 'clickUnitKG'");
    target.unitKg = Utils.castView(view, R.id.unit_kg, "field 'unitKg'", RadioButton.class);
    viewUnitKg = view;
    // The debouncing listener drops further clicks until it is re-enabled by a message posted to
    // the main thread, so a fast double tap runs clickUnitKG only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnitKG();
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_pound, "field 'unitPound' and method 'clickUnitPound'");
    target.unitPound = Utils.castView(view, R.id.unit_pound, "field 'unitPound'", RadioButton.class);
    viewUnitPound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnitPound();
      }
    });
    target.bottom_sheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottom_sheet'");
    target.activityText = Utils.findRequiredViewAsType(source, R.id.activity_text, "field 'activityText'", TextView.class);
    // gf_layout, like the other handler-only views below, is assigned to no fragment field; only
    // the local reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.gf_layout, "method 'clickFemale'");
    viewFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFemale();
      }
    });
    view = Utils.findRequiredView(source, R.id.gm_layout, "method 'clickMale'");
    viewMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_estimate_fat, "method 'showFilterDialog'");
    viewEstimateFat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFilterDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calculate, "method 'calculate'");
    viewCalculate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.calculate();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_level, "method 'showActivityMenu'");
    viewActivityLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showActivityMenu();
      }
    });
  }

  /**
   * A subclass overriding unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    BodyParamFragment target = this.target;
    // target is cleared before the fields, so a repeated call fails here instead of touching
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fatPicker = null;
    target.weightPicker = null;
    target.weightValue = null;
    target.gfBg = null;
    target.gmBg = null;
    target.gfText = null;
    target.gmText = null;
    target.gfImage = null;
    target.gmImage = null;
    target.unitKg = null;
    target.unitPound = null;
    target.bottom_sheet = null;
    target.activityText = null;

    // Listeners are removed as well as references dropped, so the views no longer hold listeners
    // that point back at the fragment.
    viewUnitKg.setOnClickListener(null);
    viewUnitKg = null;
    viewUnitPound.setOnClickListener(null);
    viewUnitPound = null;
    viewFemale.setOnClickListener(null);
    viewFemale = null;
    viewMale.setOnClickListener(null);
    viewMale = null;
    viewEstimateFat.setOnClickListener(null);
    viewEstimateFat = null;
    viewCalculate.setOnClickListener(null);
    viewCalculate = null;
    viewActivityLevel.setOnClickListener(null);
    viewActivityLevel = null;
  }
}
