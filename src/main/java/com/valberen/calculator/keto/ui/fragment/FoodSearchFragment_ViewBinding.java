/*
 * Looks up searchText, placeHolderView and foodListView by id for FoodSearchFragment and nulls
 * them again on unbind. No click handlers are bound here, because the close button is wired in the
 * fragment itself. A second unbind throws, since target is cleared on the first.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.widget.AmazingListView;

public class FoodSearchFragment_ViewBinding implements Unbinder {
  private FoodSearchFragment target;

  public FoodSearchFragment_ViewBinding(FoodSearchFragment target, View source) {
    this.target = target;

    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    target.placeHolderView = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolderView'");
    target.foodListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'foodListView'", AmazingListView.class);
  }

  @Override
  public void unbind() {
    FoodSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.placeHolderView = null;
    target.foodListView = null;
  }
}
