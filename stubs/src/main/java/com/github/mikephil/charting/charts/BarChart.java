// Stand-in for MPAndroidChart's BarChart: plain bars from zero (or the left axis minimum), value and x labels, a marker on tap; not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarEntry highlighted;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Empty here, like the next three setters, while MPAndroidChart's BarChart uses them to change
     * scale and pinch zoom, the grid background and grey bar shadows.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    @Override
    public void setData(BarData data) {
        highlighted = null;
        super.setData(data);
    }

    /** Slot width of one x step: x runs from 0 to the largest x in the data. */
    private float slot(RectF area) {
        float maxX = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
            }
        }
        return area.width() / (maxX + 1);
    }

    private RectF area() {
        RectF area = new RectF(viewPortHandler.getContentRect());
        area.top += dp(16);
        area.bottom -= xAxis.isEnabled() ? dp(16) : 0;
        area.left += axisLeft.isEnabled() ? dp(32) : 0;
        return area;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF area = area();
        float slot = slot(area);
        float min = Float.isNaN(axisLeft.getAxisMinimum()) ? 0 : axisLeft.getAxisMinimum();
        float max = min;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        if (max <= min) max = min + 1;
        float markerX = 0, markerY = 0;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = area.left + (e.getX() + 0.5f) * slot;
                float top = area.bottom - (Math.max(e.getY(), min) - min) / (max - min) * area.height();
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - slot * 0.425f, top, cx + slot * 0.425f, area.bottom, paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler),
                            cx, top - dp(3), paint);
                }
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(dp(10));
                if (xAxis.isEnabled()) {
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX(), xAxis),
                            cx, area.bottom + dp(12), paint);
                }
                if (e == highlighted) {
                    markerX = cx;
                    markerY = top;
                }
            }
        }
        // Only the left axis's min and max are labelled; the right axis and grid lines are never
        // drawn, though MPAndroidChart draws both by default.
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(max, axisLeft), area.left - dp(4), area.top + dp(10), paint);
            canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(min, axisLeft), area.left - dp(4), area.bottom, paint);
        }
        if (highlighted != null && marker != null) {
            marker.draw(canvas, markerX, markerY);
        }
    }

    /** A tap on a bar's slot shows the marker for it; a second tap on it hides the marker. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || event.getAction() != MotionEvent.ACTION_UP) return true;
        RectF area = area();
        float slot = slot(area);
        BarEntry hit = null;
        int hitSet = 0;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (Math.abs(area.left + (e.getX() + 0.5f) * slot - event.getX()) <= slot / 2) {
                    hit = e;
                    hitSet = s;
                }
            }
        }
        highlighted = hit == highlighted ? null : hit;
        if (highlighted != null && marker != null) {
            marker.refreshContent(highlighted, new Highlight(hit.getX(), hit.getY(), hitSet));
        }
        invalidate();
        performClick();
        return true;
    }
}
