/*
 * Binds HistoryFragment's placeholder and list views from the inflated layout and clears them on
 * unbind, which may run only once.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.widget.AmazingListView;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // The placeholder is looked up as any View with no type check, while the list must be an
    // AmazingListView.
    target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", AmazingListView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolder = null;
    target.listView = null;
  }
}
