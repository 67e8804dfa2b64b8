/*
 * Plots one bar per daily summary for a chosen month, showing either calories or net carbs. A bar
 * is red when its value is above the CalorieBreakDown target and blue otherwise. The month can be
 * changed with the previous and next buttons or a date picker, and the metric with two radio
 * buttons. Each of these handlers updates the shared calendar or chartMode and then calls
 * refreshChart, which rebuilds the whole dataset through createBarData. While the fragment is
 * started, it listens on EventBus for a data event that triggers the same refresh.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.util.NumberFormatter;
import com.valberen.calculator.keto.db.query.PlanItemQuery;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.ui.event.DataEvent;
import com.valberen.calculator.keto.ui.model.CalorieBreakDown;
import com.valberen.calculator.keto.ui.widget.LabelFormatter;
import com.valberen.calculator.keto.ui.widget.MyMarkerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows one bar per day summary for the displayed month, as either calories or net carbs. A bar is
 * red when its value is strictly above the CalorieBreakDown target, otherwise colorBlue.
 */
public class CalorieBarChartFragment extends Fragment {


    /**
     * Holds the date whose month is charted; its day field also sets the date picker's initial
     * selection.
     */
    private Calendar calendar;
    /**
     * Either "calories" or "carbs_net"; createBarData only tests for "calories", so any other
     * value plots net carbs.
     */
    private String chartMode;
    /**
     * Created in code rather than bound from the layout, then added to parentLayout; it must exist
     * before refreshChart runs, because createBarData configures its X axis.
     */
    private BarChart barChart;

    @BindView(R.id.title)
    TextView monthTitle;

    @BindView(R.id.radio_calorie)
    RadioButton radioCalorie;

    @BindView(R.id.radio_net_carb)
    RadioButton radioNetCarb;

    @BindView(R.id.place_holder)
    View placeHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calroie_chart_bar, container, false);
        // Binding has to come first, because the lines below use radioCalorie and monthTitle.
        ButterKnife.bind(this, view);

        chartMode = "calories";
        radioCalorie.setChecked(true);

        // The chart opens on the month of the current date.
        calendar = Calendar.getInstance();
        monthTitle.setText(DateUtils.formatDate(calendar.getTime(), "MMM, yyyy"));

        barChart = new BarChart(getActivity());
        barChart.getDescription().setEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setPinchZoom(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getXAxis().setDrawGridLines(false);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        // The marker needs the chart so it can keep its popup within the chart's bounds.
        mv.setChartView(barChart); // For bounds control
        barChart.setMarker(mv);

        {   // // Chart Style // //
            // Pinning the minimum to zero makes every bar start at the baseline even when all
            // values are large.
            barChart.getAxisLeft().setAxisMinimum(0f);


            XAxis xl = barChart.getXAxis();
            xl.setPosition(XAxis.XAxisPosition.BOTTOM);
            xl.disableGridDashedLine();
            xl.setEnabled(true);

        }

        FrameLayout layout = view.findViewById(R.id.parentLayout);
        layout.addView(barChart);
        refreshChart();
        return view;
    }


    @OnClick(R.id.radio_calorie)
    public void onRadioCalorie() {
        radioCalorie.setChecked(true);
        chartMode = "calories";
        refreshChart();
    }


    @OnClick(R.id.radio_net_carb)
    public void onRadioNetCarb() {
        radioNetCarb.setChecked(true);
        chartMode = "carbs_net";
        refreshChart();
    }


    /**
     * Rebuilds the data from scratch on every call, so callers only need to update calendar or
     * chartMode first. When the month has no summaries, the dataset has zero entries and the
     * placeholder is shown instead.
     */
    private void refreshChart() {
        monthTitle.setText(DateUtils.formatDate(calendar.getTime(), "MMM, yyyy"));

        barChart.setData(createBarData(calendar, chartMode));
        barChart.invalidate();

        placeHolder.setVisibility(barChart.getData() != null && barChart.getData().getEntryCount() > 0 ? View.GONE : View.VISIBLE);
    }


    @OnClick(R.id.previous)
    public void clickMonthPrevious() {
        // Calendar.add rolls the year over, so moving back from January shows December of the
        // previous year. A day of 31 is reduced to the last day of a shorter month.
        calendar.add(Calendar.MONTH, -1);
        refreshChart();
    }


    @OnClick(R.id.next)
    public void clickMonthNext() {
        calendar.add(Calendar.MONTH, 1);
        refreshChart();
    }


    @OnClick(R.id.date_layout)
    public void clickDateLayout() {
        // DatePickerDialog uses zero-based months just as Calendar.MONTH does, so the values pass
        // through both ways without adjustment.
        new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> onDatePicked(view, year, month, dayOfMonth),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();

    }


    private void onDatePicked(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        refreshChart();
    }


    /**
     * Bars are placed at x = list index, not at day of month, so days without a summary leave no
     * gap. For example, summaries for days 3 and 5 become x = 0 and 1, labeled "3" and "5" through
     * dayLabel.
     */
    private BarData createBarData(Calendar calendar, String mode) {
        List<PlanItem> itemList = PlanItemQuery.getMonthSummaries(calendar);
        List<IBarDataSet> dataSets = new ArrayList<>();

        List<BarEntry> entries = new ArrayList<>();
        String[] dayLabel = new String[itemList.size()];
        Calendar dateCalendar = Calendar.getInstance(); // utility use

        int[] colorsItemList = new int[itemList.size()];
        int colorBlue = Color.parseColor("#0091EA");
        int colorRed = getResources().getColor(R.color.red_400, getActivity().getTheme());
        // The target is read anew on every rebuild, so a changed target recolors the bars on the
        // next refresh.
        CalorieBreakDown breakDown = new CalorieBreakDown(getActivity());
        for (int i = 0; i < itemList.size(); ++i) {
            PlanItem item = itemList.get(i);
            Date date = DateUtils.parseDateKey(item.getDay());
            dateCalendar.setTime(date);
            dayLabel[i] = String.valueOf(dateCalendar.get(Calendar.DAY_OF_MONTH));
            // Calories come from getCount; the "MMM d" string is attached as the entry's data
            // object.
            entries.add(new BarEntry(i, (float) ("calories".equals(mode) ? item.getCount() : item.getFoodNetCarb()), DateUtils.formatDate(date, "MMM d")));
            if ("calories".equals(mode)) {
                // The comparison is strict: with a target of 2000, a day at 2000 stays blue and a
                // day at 2001 turns red.
                colorsItemList[i] = item.getCount() > breakDown.getCalories() ? colorRed : colorBlue;
            } else {
                colorsItemList[i] = item.getFoodNetCarb() > breakDown.getCarbGram() ? colorRed : colorBlue;
            }
        }
        BarDataSet dataSet = new BarDataSet(entries, "Calories intake");

        //set data labels in the chart
        dataSet.setDrawValues(itemList.size() <= 12);
        dataSet.setValueTextSize(12f);
        dataSet.setValueFormatter(CalorieBarChartFragment::formatValue);

        dataSet.setColors(colorsItemList); //add colors to dataset
        dataSet.setStackLabels(dayLabel);
        dataSets.add(dataSet); // add dataset to arraylist

        {   // // Chart Style // //
            XAxis xl = barChart.getXAxis();
            // Granularity 1 keeps axis labels on whole indices, which is what LabelFormatter needs
            // to index into dayLabel.
            xl.setGranularity(1f);
            xl.setGranularityEnabled(true);
            xl.setValueFormatter(new LabelFormatter(dayLabel)); // set custom xaxis labels
        }

        return new BarData(dataSets);
    }


    /**
     * Ignores every argument but value, so all bars share one number format.
     */
    private static String formatValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return NumberFormatter.formatChartValue(value);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus finds this handler by its method name and calls it on the main thread. Only code
     * 212 triggers a refresh, and every other DataEvent is ignored.
     */
    public void onEventMainThread(DataEvent e) {
        if (e.code == 212) {
            refreshChart();
        }
    }


}
