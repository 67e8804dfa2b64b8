/*
 * Shows the logged foods for one meal period of one day, with a carb and calorie total and a
 * period title. The period comes from the fragment's tag, compared as a string with each
 * MealPeriod constant. The day starts as today and follows events 210 and 212 from the default
 * EventBus while the fragment is started. refreshFoods reloads the adapter and redraws the total
 * and title on resume and after each of those events. Tapping a food posts event 302 with its id,
 * and the add row posts event 201 with the period.
 */
package com.valberen.calculator.keto.ui.fragment;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.util.MealPeriod;
import com.valberen.calculator.keto.util.NumberFormatter;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.ui.adapter.PlanItemAdapter;
import com.valberen.calculator.keto.ui.event.DataEvent;
import com.valberen.calculator.keto.ui.widget.ExpandableHeightListView;

import java.util.HashMap;
import java.util.Map;

public class LogFoodFragment extends Fragment {
    @BindView(R.id.food_list)
    ExpandableHeightListView foodList;
    @BindView(R.id.food_cal)
    TextView foodTotalView;
    @BindView(R.id.food_title)
    TextView foodTitleView;

    private PlanItemAdapter foodAdapter;
    /**
     * Stays BREAKFAST when the tag matches none of the period constants.
     */
    private int period = MealPeriod.BREAKFAST;
    /**
     * A day key produced by DateUtils, not a millisecond time; events carrying "P_DATE" replace
     * it.
     */
    private long date = DateUtils.todayKey();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.food_log_period, container, false);
        ButterKnife.bind(this, v);

        foodList.setExpanded(true);
        foodList.setOnItemClickListener(this::onFoodClicked);

        foodAdapter = new PlanItemAdapter(getActivity());
        foodList.setAdapter(foodAdapter);

        return v;
    }

    private void onFoodClicked(AdapterView<?> parent, View v, int position, long id) {
        // The tapped row's PlanItem supplies the id sent under "P_ID".
        PlanItem item = foodAdapter.getItemAt(position);

        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("P_ID", item.getId());
        DataEvent.postWithData(302, keyValues);
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshFoods();
    }

    private void refreshFoods() {
        String tag = getTag();
        // The tag must equal a constant's String.valueOf form, for example a fragment added with
        // the tag String.valueOf(MealPeriod.LUNCH); case is ignored.
        if(String.valueOf(MealPeriod.BREAKFAST).equalsIgnoreCase(tag)) {
            period = MealPeriod.BREAKFAST;
        } else if(String.valueOf(MealPeriod.LUNCH).equalsIgnoreCase(tag)) {
            period = MealPeriod.LUNCH;
        }
        if(String.valueOf(MealPeriod.DINNER).equalsIgnoreCase(tag)) {
            period = MealPeriod.DINNER;
        }
        if(String.valueOf(MealPeriod.SNACK_MORNING).equalsIgnoreCase(tag)) {
            period = MealPeriod.SNACK_MORNING;
        }
        if(String.valueOf(MealPeriod.SNACK_AFTERNOON).equalsIgnoreCase(tag)) {
            period = MealPeriod.SNACK_AFTERNOON;
        }
        // The adapter is refilled for the current date and period before its totals are read
        // below.
        foodAdapter.loadPlans(date, period);
        foodAdapter.notifyDataSetChanged();

        long totalCal = foodAdapter.getTotalCount();
        double totalCarb = foodAdapter.getTotalCarb();
        // The total line stays blank unless both calories and carbs are above zero, so a meal with
        // calories but zero carbs shows no total.
        foodTotalView.setText(totalCal > 0 && totalCarb > 0 ?
                String.format("%sg,  %skCal", NumberFormatter.formatOneDecimal(totalCarb), totalCal) : "");

        // The title uses the label resource matching the period; period is only ever assigned one
        // of these five constants.
        if(period == MealPeriod.BREAKFAST) {
            foodTitleView.setText(getString(R.string.label_breakfast));
        } else if(period == MealPeriod.LUNCH) {
            foodTitleView.setText(getString(R.string.label_lunch));
        } else if(period == MealPeriod.DINNER) {
            foodTitleView.setText(getString(R.string.label_dinner));
        } else if(period == MealPeriod.SNACK_MORNING) {
            foodTitleView.setText(getString(R.string.label_snack_morning));
        } else if(period == MealPeriod.SNACK_AFTERNOON) {
            foodTitleView.setText(getString(R.string.label_snack_afternoon));
        }
    }

    @OnClick(R.id.add_layout)
    public void clickAdd() {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("P_PERIOD", period);
        // The current period travels under "P_PERIOD" so the receiver of 201 knows which meal to
        // add to.
        DataEvent.postWithData(201, keyValues);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a date change posted while stopped is missed, and the
        // next onResume refreshes the old date.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Event 210 always replaces date with its "P_DATE", while 212 replaces it only when that value
     * is positive. Both then refresh, and any other code returns without refreshing.
     */
    public void onEventMainThread(DataEvent event) {
        switch (event.code) {
            case 210:
                date = event.getLong("P_DATE");
                break;
            case 212:
                long pDate = event.getLong("P_DATE");
                if(pDate > 0) date = pDate;
                break;
            default:
                return;
        }
        refreshFoods();
    }
}
