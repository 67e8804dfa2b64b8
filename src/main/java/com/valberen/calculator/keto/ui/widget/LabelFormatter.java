/*
 * Turns chart axis values into fixed text labels, and gives no label to values past either end.
 */
package com.valberen.calculator.keto.ui.widget;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * X-axis labels taken from an array by entry index; an index outside the array gets no label.
 */
public class LabelFormatter implements IAxisValueFormatter {
    private final String[] labels;

    public LabelFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Values round to the nearest index: 2.4 gives labels[2], 2.6 gives labels[3] and -0.4
        // gives labels[0]. The range check keeps other values from throwing.
        int index = Math.round(value);
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
