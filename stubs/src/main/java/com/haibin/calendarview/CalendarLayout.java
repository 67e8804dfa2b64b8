// Stand-in for haibin CalendarView's CalendarLayout: a vertical layout whose CalendarView child shows its month when expanded; not the real library.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) return (CalendarView) getChildAt(i);
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView view = calendarView();
        return view != null && view.isMonthShown();
    }

    public void expand() {
        CalendarView view = calendarView();
        if (view != null) view.setMonthShown(true);
    }

    /**
     * This stub hides the whole month grid; the haibin CalendarLayout instead collapses to a
     * single week row, animated.
     */
    public void shrink() {
        CalendarView view = calendarView();
        if (view != null) view.setMonthShown(false);
    }

    /** No animation here: the duration is not used. */
    public void shrink(int duration) {
        shrink();
    }
}
