/*
 * Chart marker that, each time a bar is highlighted, writes the entry's label and formatted value
 * into the layout's tvContent text view.
 */
package com.valberen.calculator.keto.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.NumberFormatter;

/**
 * Marker of the month chart: the tapped bar's label (its entry data, e.g. "Mar 5") and value.
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain a TextView with id tvContent, or refreshContent fails
        // on a null view.
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The value is rounded up to two decimals, as on the bars.
        String value = NumberFormatter.formatChartValue(e.getY());
        // An entry with no data shows only the formatted value, with no label prefix.
        tvContent.setText(e.getData() != null ? String.format("%s: %s", e.getData(), value) : value);
        // The text is set before the superclass refresh, so that refresh works with the new
        // content.
        super.refreshContent(e, highlight);
    }
}
