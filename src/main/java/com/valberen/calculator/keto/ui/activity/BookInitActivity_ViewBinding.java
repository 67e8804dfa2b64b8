/*
 * Connects BookInitActivity's messageView field to the R.id.message view of the inflated layout
 * and clears it on unbind. Butterknife's findRequiredViewAsType throws when that view is missing,
 * and a second unbind throws IllegalStateException.
 */
package com.valberen.calculator.keto.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class BookInitActivity_ViewBinding implements Unbinder {
  private BookInitActivity target;

  public BookInitActivity_ViewBinding(BookInitActivity target, View source) {
    this.target = target;

    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
  }

  @Override
  public void unbind() {
    BookInitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
  }
}
