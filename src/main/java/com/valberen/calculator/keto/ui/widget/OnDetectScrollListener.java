/*
 * Callback with one method for each scroll direction, up and down.
 */
package com.valberen.calculator.keto.ui.widget;

public interface OnDetectScrollListener {
    void onUpScrolling();
    void onDownScrolling();
}
