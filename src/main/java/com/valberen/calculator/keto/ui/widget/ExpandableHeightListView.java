/*
 * ListView that can measure itself to the full height of its rows and that keeps move events from
 * reaching the list. When expanded, onMeasure lifts the height limit and copies the measured
 * height into the layout params. dispatchTouchEvent clears the pressed state and drops a tap whose
 * release lands on a different row from where it began.
 */
package com.valberen.calculator.keto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView {
    boolean expanded = false;
    /**
     * Row under the finger at ACTION_DOWN, or INVALID_POSITION if none; it is compared again at
     * ACTION_UP.
     */
    private int mPosition;

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            return super.dispatchTouchEvent(ev);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Each move is consumed without being dispatched, so the list neither scrolls nor sees
            // drags.
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            if (pointToPosition((int) ev.getX(), (int) ev.getY()) != mPosition) {
                setPressed(false);
                invalidate();
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (isExpanded()) {
            // MeasureSpec keeps the mode in its top two bits, so the largest size it can carry is
            // the maximum int shifted right by two.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            // Expects the view to have layout params by the time it is measured.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Takes effect at the next measure pass, since no layout is requested here.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}
