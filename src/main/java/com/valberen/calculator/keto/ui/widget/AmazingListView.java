/*
 * Plain ListView subclass that adds no behavior. Its three constructors match the ones Android
 * calls from code and during layout inflation, so it can be declared in XML.
 */
package com.valberen.calculator.keto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ListView the paging adapters fill; the adapter asks for the next page as its last row shows.
 */
public class AmazingListView extends ListView {

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
