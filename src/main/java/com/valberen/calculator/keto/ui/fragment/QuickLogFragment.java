/*
 * Dialog for logging a food by hand. It builds one PlanItem in memory, fills it from the title
 * field and five number pickers, and shows the running totals; on save it stores the item and
 * hands it to resultListener with code 1. The caller must use the two-argument constructor and set
 * resultListener before the dialog is shown, or onCreateView closes the copy. Each picker button
 * opens a number dialog whose result goes to the matching apply method, which updates planItem and
 * then redraws all six values through refreshTotals.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.ui.widget.NumberDialogBuilder;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.util.NumberFormatter;

public class QuickLogFragment extends DialogFragment {
    @BindView(R.id.food_name)
    EditText foodTitle;
    @BindView(R.id.n_calorie_value)
    TextView calorieView;
    @BindView(R.id.n_protein_value)
    TextView proteinView;
    @BindView(R.id.n_fat_value)
    TextView fatView;
    @BindView(R.id.n_carb_value)
    TextView carbView;
    @BindView(R.id.n_fiber_value)
    TextView fiberView;
    @BindView(R.id.n_net_carb_value)
    TextView netCarbView;

    /**
     * Package-private so a caller in this package can assign it directly before showing the
     * dialog.
     */
    QuickLogResultListener resultListener;

    private PlanItem planItem;

    public interface QuickLogResultListener{
        void sendResult(int resultCode, PlanItem planItem);
    }

    public QuickLogFragment() {
    }

    /**
     * date becomes the item's day and today's key its dateAdded. One serving and a fixed plan id
     * are preset, while the title and nutrients are left to the field and the pickers.
     */
    public QuickLogFragment(long date, int timePeriod) {
        this.planItem = new PlanItem();
        planItem.setTimePeriod(timePeriod);
        planItem.setDateAdded(DateUtils.todayKey());
        planItem.setDay(date);
        planItem.setFoodServingNum(1d);
        planItem.setPlanId(99999999L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system re-creates this dialog after a rotation or restore without its caller's
        // listener or data, so that copy closes.
        if (resultListener == null) {
            dismiss();
            return null;
        }
        View rootView = inflater.inflate(R.layout.create_log, container, false);
        ButterKnife.bind(this, rootView);

        // Copies every edit into planItem's title.
        foodTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                planItem.setTitle(s.toString());
            }
        });

        refreshTotals();
        return rootView;
    }

    /**
     * Calories show as the whole-number count. The other five values are read back from planItem's
     * totals and formatted with one decimal, so net carb shows whatever the last reCalcNetCarb
     * produced.
     */
    private void refreshTotals() {
        calorieView.setText(String.valueOf(planItem.getCount()));
        proteinView.setText(NumberFormatter.formatOneDecimal(planItem.getTotalProtein()));
        fatView.setText(NumberFormatter.formatOneDecimal(planItem.getTotalFat()));
        carbView.setText(NumberFormatter.formatOneDecimal(planItem.getTotalCarb()));
        netCarbView.setText(NumberFormatter.formatOneDecimal(planItem.getTotalNetCarb()));
        fiberView.setText(NumberFormatter.formatOneDecimal(planItem.getTotalFiber()));
    }

    @OnClick(R.id.n_calorie)
    public void onCalorie() {
        NumberDialogBuilder.showNumberDialog(getActivity(), this::applyCalories);
    }

    private void applyCalories(double count) {
        // The cast truncates toward zero, so 250.9 is stored as 250. NaN becomes 0, and values
        // past the int range clamp to its bounds.
        planItem.setCount((int) count);
        // Food calories are copied from the stored count, so both hold the truncated value.
        planItem.setFoodCalories(planItem.getCount());
        refreshTotals();
    }

    @OnClick(R.id.n_protein)
    public void onProtein() {
        NumberDialogBuilder.showNumberDialog(getActivity(), this::applyProtein);
    }

    private void applyProtein(double newNum) {
        planItem.setFoodProtein(newNum);
        refreshTotals();
    }

    @OnClick(R.id.n_fat)
    public void onFat() {
        NumberDialogBuilder.showNumberDialog(getActivity(), this::applyFat);
    }

    private void applyFat(double newNum) {
        planItem.setFoodFat(newNum);
        refreshTotals();
    }

    @OnClick(R.id.n_carb)
    public void onCarb() {
        NumberDialogBuilder.showNumberDialog(getActivity(), this::applyCarbs);
    }

    private void applyCarbs(double newNum) {
        planItem.setFoodCarb(newNum);
        // Net carb depends on carbs and fiber, so it is recalculated here and after a fiber
        // change, before the totals are redrawn.
        planItem.reCalcNetCarb();
        refreshTotals();
    }

    @OnClick(R.id.n_fiber)
    public void onFiber() {
        NumberDialogBuilder.showNumberDialog(getActivity(), this::applyFiber);
    }

    private void applyFiber(double newNum) {
        planItem.setFoodFiber(newNum);
        planItem.reCalcNetCarb();
        refreshTotals();
    }

    @OnClick(R.id.btn_save)
    public void onSave(){
        // isEmpty treats a null title the same as empty text, so either gets the default name.
        if (TextUtils.isEmpty(planItem.getTitle())) {
            planItem.setTitle("Quick-add food");
        }
        // The item is saved before the listener receives it, so the receiver gets the stored item.
        planItem.save();
        resultListener.sendResult(1, planItem);
        dismiss();
        // dismiss only schedules the removal, so the activity is normally still attached here, and
        // the null check covers the case where it is not. Hiding the keyboard through the focused
        // view's window token closes it along with the dialog.
        if (getActivity() != null) {
            View focusedView = getActivity().getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (focusedView != null && imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }
}
