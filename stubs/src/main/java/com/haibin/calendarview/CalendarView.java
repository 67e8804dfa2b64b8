// Stand-in for haibin CalendarView: an android.widget.CalendarView to pick a day, and a line listing the selected month's scheme days; not the real library.
package com.haibin.calendarview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * This stub sets no date range and never calls this; the haibin view calls it when a day
         * outside its range is clicked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final android.widget.CalendarView monthView;
    private final TextView schemeText;
    private Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthView = new android.widget.CalendarView(context);
        schemeText = new TextView(context);
        schemeText.setPadding(16, 4, 16, 4);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(schemeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView.setOnDateChangeListener((view, year, month, day) -> select(year, month + 1, day, true));
        selected = today();
        monthView.setDate(selected.getTimeInMillis(), false, true);
        refreshSchemeText();
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = new Calendar();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        return today;
    }

    public void setWeekStarWithSun() {
        monthView.setFirstDayOfWeek(java.util.Calendar.SUNDAY);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /** Today's day of the month. */
    public int getCurDay() {
        return today().getDay();
    }

    public void scrollToCurrent() {
        Calendar today = today();
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    /** Selects the day (month 1 to 12) and shows its month. */
    public void scrollToCalendar(int year, int month, int day) {
        select(year, month, day, false);
        monthView.setDate(selected.getTimeInMillis(), false, true);
    }

    /** The days to mark, each with its scheme text and colour; the keys are not read. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = new HashMap<>(schemeDates);
        refreshSchemeText();
    }

    void setMonthShown(boolean shown) {
        monthView.setVisibility(shown ? VISIBLE : GONE);
    }

    boolean isMonthShown() {
        return monthView.getVisibility() == VISIBLE;
    }

    private void select(int year, int month, int day, boolean isClick) {
        int oldYear = selected.getYear();
        selected = new Calendar();
        selected.setYear(year);
        selected.setMonth(month);
        selected.setDay(day);
        Calendar scheme = schemes.get(selected.toString());
        if (scheme != null) {
            selected.setScheme(scheme.getScheme());
            selected.setSchemeColor(scheme.getSchemeColor());
        }
        refreshSchemeText();
        if (selectListener != null) selectListener.onCalendarSelect(selected, isClick);
        if (year != oldYear && yearChangeListener != null) yearChangeListener.onYearChange(year);
    }

    /** Lists the selected month's scheme days in day order as "day: scheme", each in its colour. */
    private void refreshSchemeText() {
        List<Calendar> days = new ArrayList<>();
        for (Calendar c : schemes.values()) {
            if (c.getYear() == selected.getYear() && c.getMonth() == selected.getMonth()) days.add(c);
        }
        days.sort((a, b) -> a.getDay() - b.getDay());
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Calendar c : days) {
            if (text.length() > 0) text.append("   ");
            int start = text.length();
            text.append(String.valueOf(c.getDay())).append(": ").append(c.getScheme());
            text.setSpan(new ForegroundColorSpan(c.getSchemeColor()), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        schemeText.setText(text);
        schemeText.setVisibility(days.isEmpty() ? GONE : VISIBLE);
    }
}
