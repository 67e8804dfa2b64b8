/*
 * Binds IngredientSearchFragment's list and search field from the inflated layout and nulls both
 * on unbind; a second unbind throws IllegalStateException.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class IngredientSearchFragment_ViewBinding implements Unbinder {
  private IngredientSearchFragment target;

  public IngredientSearchFragment_ViewBinding(IngredientSearchFragment target, View source) {
    this.target = target;

    // Both lookups check the view type, so these ids must refer to a RecyclerView and an EditText.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
  }

  @Override
  public void unbind() {
    IngredientSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchText = null;
  }
}
