// Stand-in for WheelIndicatorView: draws its items as arcs of a ring filled to a percentage; not the real library.
package com.dlazaro66.wheelindicatorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelIndicatorView extends View {
    private final List<WheelIndicatorItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int filledPercent = 100;

    public WheelIndicatorView(Context context) {
        this(context, null);
    }

    public WheelIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setFilledPercent(int filledPercent) {
        this.filledPercent = Math.max(0, Math.min(100, filledPercent));
        invalidate();
    }

    public void addWheelIndicatorItem(WheelIndicatorItem item) {
        items.add(item);
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Only redraws at once; WheelIndicatorView animates the items filling the ring.
     */
    public void startItemsAnimation() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        float total = 0;
        for (WheelIndicatorItem item : items) total += item.getWeight();
        if (total <= 0) return;
        // Each item takes its share of the filled part of the ring, clockwise from the top.
        float start = -90;
        for (WheelIndicatorItem item : items) {
            float sweep = 360f * filledPercent / 100f * item.getWeight() / total;
            paint.setColor(item.getColor());
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
