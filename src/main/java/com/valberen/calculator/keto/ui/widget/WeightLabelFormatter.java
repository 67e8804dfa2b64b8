/*
 * Same index-to-label lookup as LabelFormatter, kept as its own type for the weight chart.
 */
package com.valberen.calculator.keto.ui.widget;

/**
 * Week labels of the weight projection chart, by entry index.
 */
public class WeightLabelFormatter extends LabelFormatter {

    public WeightLabelFormatter(String[] labels) {
        super(labels);
    }
}
