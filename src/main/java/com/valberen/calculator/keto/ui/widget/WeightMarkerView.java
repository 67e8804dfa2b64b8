/*
 * Adds nothing to MyMarkerView; the weight chart's marker text follows the same label and value
 * rule.
 */
package com.valberen.calculator.keto.ui.widget;

import android.content.Context;

/**
 * Marker of the weight projection chart: the tapped bar's week label and weight.
 */
public class WeightMarkerView extends MyMarkerView {

    public WeightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
