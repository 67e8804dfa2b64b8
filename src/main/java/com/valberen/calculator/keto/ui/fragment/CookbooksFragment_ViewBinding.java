/*
 * Fills the cookbook fragment's list field from the inflated layout and clears it again on unbind.
 * Binding throws if the id is missing or the view is not a RecyclerView, and a second unbind
 * throws.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class CookbooksFragment_ViewBinding implements Unbinder {
  private CookbooksFragment target;

  public CookbooksFragment_ViewBinding(CookbooksFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CookbooksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
