/*
 * Binds a MealsFragment's RecyclerView and four chips from its inflated layout into the fragment's
 * fields, and unbind sets them back to null. unbind may run once; a second call throws.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;
import com.valberen.calculator.keto.R;

public class MealsFragment_ViewBinding implements Unbinder {
  private MealsFragment target;

  public MealsFragment_ViewBinding(MealsFragment target, View source) {
    this.target = target;

    // Throws with the quoted description if the id is absent or the view has another type, so a
    // layout without these five views fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.calorieChip = Utils.findRequiredViewAsType(source, R.id.chip_calorie, "field 'calorieChip'", Chip.class);
    target.proteinChip = Utils.findRequiredViewAsType(source, R.id.chip_protein, "field 'proteinChip'", Chip.class);
    target.fatChip = Utils.findRequiredViewAsType(source, R.id.chip_fat, "field 'fatChip'", Chip.class);
    target.carbChip = Utils.findRequiredViewAsType(source, R.id.chip_carbs, "field 'carbChip'", Chip.class);
  }

  @Override
  public void unbind() {
    MealsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.calorieChip = null;
    target.proteinChip = null;
    target.fatChip = null;
    target.carbChip = null;
  }
}
