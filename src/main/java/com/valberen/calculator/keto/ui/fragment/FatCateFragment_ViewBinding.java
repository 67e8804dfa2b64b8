/*
 * Binds the recyclerview id to FatCateFragment.recyclerView when constructed and sets that field
 * back to null on unbind; a second unbind throws IllegalStateException because target is cleared
 * on the first.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class FatCateFragment_ViewBinding implements Unbinder {
  private FatCateFragment target;

  public FatCateFragment_ViewBinding(FatCateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FatCateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
