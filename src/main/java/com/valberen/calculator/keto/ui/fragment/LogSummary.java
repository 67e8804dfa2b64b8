/*
 * Adds up protein, fat and carbs for the selected day from PlanItemQuery, weighting each item by
 * its serving count, and derives calories from the gram totals. refresh redraws the date label and
 * totals; it runs on view creation, on resume, after each day step and on event 212. The previous
 * and next buttons move selectedDate by one calendar day.
 */
package com.valberen.calculator.keto.ui.fragment;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.db.query.PlanItemQuery;
import com.valberen.calculator.keto.ui.event.DataEvent;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows macro totals for one selected day. Stepping to another day posts event 210 with "P_DATE",
 * so other screens can follow; event 212 redraws the day, moving to its "P_DATE" when positive.
 */
public class LogSummary extends Fragment {
    @BindView(R.id.date_text)
    TextView dateView;

    @BindView(R.id.ls_calorie_label)
    TextView calorieLabelView;
    @BindView(R.id.ls_calorie_value)
    TextView calorieValueView;
    @BindView(R.id.ls_protein_label)
    TextView proteinLabelView;
    @BindView(R.id.ls_protein_value)
    TextView proteinValueView;
    @BindView(R.id.ls_fat_label)
    TextView fatLabelView;
    @BindView(R.id.ls_fat_value)
    TextView fatValueView;
    @BindView(R.id.ls_carb_label)
    TextView carbLabelView;
    @BindView(R.id.ls_carb_value)
    TextView carbValueView;

    /**
     * Starts at the current moment, but only its calendar day matters, since every query and label
     * goes through DateUtils.toDateKey.
     */
    private Date selectedDate = new Date();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.log_summary, container, false);
        ButterKnife.bind(this, v);
        refresh();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        dateView.setText(DateUtils.formatDateKey(DateUtils.toDateKey(selectedDate)));
        updateTotals();
    }

    private void updateTotals() {
        double totalProtein = 0;
        double totalFat = 0;
        double totalCarb = 0;
        double totalFiber = 0;

        List<PlanItem> items = PlanItemQuery.getItemsForDay(DateUtils.toDateKey(selectedDate));
        for(PlanItem foodItem : items) {
            double servingNum = foodItem.getFoodServingNum();
            double protein = foodItem.getFoodProtein();
            double fat = foodItem.getFoodFat();
            double carb = foodItem.getFoodCarb();
            double fiber = foodItem.getFoodFiber();

            // Each nutrient is combined with the item's serving count through AppUtils.multiply2
            // and added to its running total through AppUtils.add2.
            totalProtein = AppUtils.add2(totalProtein, AppUtils.multiply2(protein, servingNum));
            totalFat = AppUtils.add2(totalFat, AppUtils.multiply2(fat, servingNum));
            totalCarb = AppUtils.add2(totalCarb, AppUtils.multiply2(carb, servingNum));
            totalFiber = AppUtils.add2(totalFiber, AppUtils.multiply2(fiber, servingNum));
        }

        // A total of zero or less shows "--" instead of "0g".
        proteinValueView.setText(totalProtein > 0 ? formatGrams(totalProtein) + "g" : "--");
        fatValueView.setText(totalFat > 0 ? formatGrams(totalFat) + "g" : "--");
        carbValueView.setText(totalCarb > 0 ? formatGrams(totalCarb) + "g" : "--");
        // Each gram total is cast to int before it is multiplied, which drops its fraction. For
        // example, 10.9 g protein, 20.5 g carbs and 5.9 g fat give 40 + 80 + 45 = 165.
        int calorieSum = (int) totalProtein * 4 + (int) totalCarb * 4 + (int) totalFat * 9;
        // A day whose totals are each under 1 g shows its grams but "--" for calories; for
        // example, 0.5 g fat shows "0.5g" and a calorie sum of 0.
        calorieValueView.setText(calorieSum > 0 ? String.valueOf(calorieSum) : "--");
    }

    private static String formatGrams(double value) {
        // Rounds up to one decimal and drops trailing zeros: 2.31 gives "2.4", 3.0 gives "3" and
        // 2.50 gives "2.5". toPlainString prints 10.0 as "10", not the "1E+1" form that
        // stripTrailingZeros would otherwise print.
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_CEILING).stripTrailingZeros().toPlainString();
    }

    @OnClick(R.id.date_left)
    public void preDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate.getTime());
        // Calendar.add carries into the year, so stepping back from 1 January lands on 31 December
        // of the previous year.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        selectedDate = new Date(calendar.getTimeInMillis());
        // The screen is redrawn before the new day is posted to other listeners.
        refresh();
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("P_DATE", DateUtils.toDateKey(selectedDate));
        DataEvent.postWithData(210, keyValues);
    }

    @OnClick(R.id.date_right)
    public void nextDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate.getTime());
        // Stepping forward from 31 December likewise lands on 1 January of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        selectedDate = new Date(calendar.getTimeInMillis());
        refresh();
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("P_DATE", DateUtils.toDateKey(selectedDate));
        DataEvent.postWithData(210, keyValues);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while started, so a 212 posted while stopped is missed, and
        // onResume refreshes instead.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Event 212 refreshes the screen even when it has no positive "P_DATE", keeping the current
     * day; other codes are ignored.
     */
    public void onEventMainThread(DataEvent event) {
        switch (event.code) {
            case 212:
                long pDate = event.getLong("P_DATE");
                // The key is turned back into a Date so the day-step arithmetic can continue from
                // it.
                if (pDate > 0) selectedDate = DateUtils.parseDateKey(pDate);
                refresh();
                break;
        }
    }
}
