// Stand-in for MPAndroidChart's ViewPortHandler: the chart's drawing area, handed to value formatters; not the real library.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    final RectF contentRect = new RectF();

    /**
     * Always an empty rectangle in this stub; MPAndroidChart's holds the chart's content area once
     * the chart is laid out.
     */
    public RectF getContentRect() {
        return contentRect;
    }
}
