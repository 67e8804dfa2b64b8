/*
 * Binds FoodListFragment's searchText, placeHolderView and bottomSheet fields. It routes clicks on
 * the placeholder and the create button to clickPlaceHolder and clickNewFood, both of which open
 * an empty create form. unbind, allowed once, nulls those fields and removes both listeners.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class FoodListFragment_ViewBinding implements Unbinder {
  private FoodListFragment target;

  private View placeHolderClickView;

  private View createButton;

  public FoodListFragment_ViewBinding(final FoodListFragment target, View source) {
    this.target = target;

    View view;
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    // One lookup serves both the placeholder field and its click handler, so the description names
    // both; the view is also kept in a second field for unbind.
    view = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolderView' and method 'clickPlaceHolder'");
    target.placeHolderView = view;
    placeHolderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlaceHolder();
      }
    });
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'clickNewFood'");
    createButton = view;
    // Debounced, so a quick double tap on create opens one form rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNewFood();
      }
    });
  }

  @Override
  public void unbind() {
    FoodListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.placeHolderView = null;
    target.bottomSheet = null;

    placeHolderClickView.setOnClickListener(null);
    placeHolderClickView = null;
    createButton.setOnClickListener(null);
    createButton = null;
  }
}
