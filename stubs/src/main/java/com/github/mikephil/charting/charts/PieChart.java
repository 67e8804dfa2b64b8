// Stand-in for MPAndroidChart's PieChart: plain slices around a hole with the centre text; not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF area = viewPortHandler.getContentRect();
        float radius = Math.min(area.width(), area.height()) / 2f;
        float cx = area.centerX(), cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        PieDataSet set = data.getDataSets().get(0);
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
        }
        if (total <= 0) return;
        float angle = 270f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = cx + (float) Math.cos(mid) * radius * 0.75f;
            float ty = cy + (float) Math.sin(mid) * radius * 0.75f;
            float value = usePercentValues ? e.getY() / total * 100f : e.getY();
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(dp(set.getValueTextSize()));
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(set.getValueFormatter().getFormattedValue(value, e, 0, viewPortHandler), tx, ty, paint);
            }
            paint.setTextSize(dp(10));
            canvas.drawText(e.getLabel(), tx, ty + dp(12), paint);
            angle += sweep;
        }
        // Only a white hole at half the radius is drawn; MPAndroidChart's PieChart also draws a
        // translucent ring around the hole by default.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        if (drawCenterText) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(12));
            canvas.drawText(centerText.toString(), cx, cy + dp(4), paint);
        }
    }
}
