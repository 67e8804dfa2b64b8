/*
 * Dialog for logging one food into the diary, working on a single PlanItem. Three constructors
 * build a new item from an Ingredient, a Food or a copy of another PlanItem, with the given day
 * and meal period and one serving. A fourth constructor edits an existing item in place. The day,
 * serving-count and period pickers each change planItem and then call refreshViews to redraw every
 * value. Save stores the item, reports it to listener with code 1, closes and hides the keyboard.
 * The caller must set listener before the dialog is shown, or it closes as soon as its view is
 * created.
 */
package com.valberen.calculator.keto.ui.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.Food;
import com.valberen.calculator.keto.db.model.Ingredient;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.ui.widget.NumberDialogBuilder;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.util.NumberFormatter;

import java.util.Calendar;

public class FoodLogDetailFragment extends DialogFragment {

    /**
     * Implemented by whoever opens the dialog. doSave calls it after the item is stored.
     */
    public interface ResultListener {
        /**
         * Send back result to calling class.
         *
         * @param code     int result code.
         * @param planItem PlanItem containing user input.
         */
        void sendResult(int code, PlanItem planItem);
    }

    /**
     * Builds a new diary entry for one serving. Ingredient calories are cast to int, which
     * truncates, so 120.7 becomes a count of 120. The food calories are stored the same way.
     */
    public FoodLogDetailFragment(Ingredient ingredient, long day, int timePeriod) {
        if (ingredient == null) {
            throw new IllegalArgumentException("Food is not available.");
        }

        planItem = new PlanItem();
        // Every new entry gets this same fixed plan id.
        planItem.setPlanId(99999999L);
        planItem.setTimePeriod(timePeriod);
        planItem.setDateAdded(DateUtils.todayKey());
        planItem.setTitle(ingredient.getName());
        // The count starts as the calories of one serving, matching the serving number of 1 set
        // below.
        planItem.setCount((int) ingredient.getCalorie());
        planItem.setDay(day);
        planItem.setFoodCalories((int) ingredient.getCalorie());
        planItem.setFoodFat(ingredient.getFat());
        planItem.setFoodProtein(ingredient.getProtein());
        planItem.setFoodCarb(ingredient.getCarb());
        planItem.setFoodFiber(ingredient.getFiber());
        planItem.setFoodServingNum(1);
        planItem.setFoodServings(ingredient.getServings());
        planItem.setFoodNetCarb(ingredient.getNetCarb());
        planItem.setFoodNo(ingredient.getFno());
        planItem.setImage(ingredient.getImage());
    }

    /**
     * Like the Ingredient constructor, but Food already gives whole calories and its serving text.
     * No image is copied.
     */
    public FoodLogDetailFragment(Food food, long day, int timePeriod) {
        if (food == null) {
            throw new IllegalArgumentException("Food is not available.");
        }

        planItem = new PlanItem();
        planItem.setPlanId(99999999L);
        planItem.setTimePeriod(timePeriod);
        planItem.setDateAdded(DateUtils.todayKey());
        planItem.setTitle(food.getName());
        // This uses the same one-serving calorie count as the Ingredient path.
        planItem.setCount(food.getCalories());
        planItem.setDay(day);
        planItem.setFoodCalories(food.getCalories());
        planItem.setFoodFat(food.getFat());
        planItem.setFoodProtein(food.getProtein());
        planItem.setFoodCarb(food.getCarb());
        planItem.setFoodFiber(food.getFiber());
        planItem.setFoodServingNum(1);
        planItem.setFoodServings(food.getServing());
        planItem.setFoodNetCarb(food.getNetCarb());
        planItem.setFoodNo(food.getNo());
    }

    /**
     * Copies the food values, serving number and count from planItem into a new item. It resets
     * the plan id and date added, and takes the given day and period, so saving stores a separate
     * entry.
     */
    public FoodLogDetailFragment(PlanItem planItem, long day, int timePeriod) {
        this.planItem = new PlanItem();
        this.planItem.setPlanId(99999999L);
        this.planItem.setTimePeriod(timePeriod);
        this.planItem.setDateAdded(DateUtils.todayKey());
        this.planItem.setTitle(planItem.getTitle());
        this.planItem.setCount(planItem.getCount());
        this.planItem.setDay(day);
        this.planItem.setFoodCalories(planItem.getFoodCalories());
        this.planItem.setFoodFat(planItem.getFoodFat());
        this.planItem.setFoodProtein(planItem.getFoodProtein());
        this.planItem.setFoodCarb(planItem.getFoodCarb());
        this.planItem.setFoodFiber(planItem.getFoodFiber());
        this.planItem.setFoodServingNum(planItem.getFoodServingNum());
        this.planItem.setFoodServings(planItem.getFoodServings());
        this.planItem.setFoodNetCarb(planItem.getFoodNetCarb());
        this.planItem.setFoodNo(planItem.getFoodNo());
        this.planItem.setImage(planItem.getImage());
    }

    /**
     * Edits the passed item itself, so picker changes show in the caller's object even if the
     * dialog is closed without saving.
     */
    public FoodLogDetailFragment(PlanItem planItem) {
        if (planItem == null) {
            throw new IllegalArgumentException("PlanItem cannot be null.");
        }
        // This keeps the caller's reference rather than a copy.
        this.planItem = planItem;
    }

    /**
     * Leaves planItem and listener null: the system re-creates the dialog with it, and that copy
     * closes.
     */
    public FoodLogDetailFragment() {
    }

    @OnClick(R.id.btn_save)
    public void doSave() {
        // A null item is possible only through the no-argument constructor. In that case the save
        // is refused with a toast.
        if (planItem == null) {
            Toast.makeText(getActivity(), "Failed to log food diary!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Storing happens before the listener is told, so the caller receives an item that is
        // already persisted.
        planItem.save();
        // Result code 1 is the only code this dialog sends.
        listener.sendResult(1, planItem);
        dismiss();

        // Hide keyboard
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * This is the single entry shown and changed by every picker and stored by doSave.
     */
    private PlanItem planItem;
    // UI references.
    @BindView(R.id.fa_title)
    TextView foodTitleView;
    @BindView(R.id.fa_day_value)
    TextView dayView;
    @BindView(R.id.fa_period_value)
    TextView periodValueView;
    @BindView(R.id.fa_num_value)
    TextView numValueView;
    @BindView(R.id.fa_serving_value)
    TextView servingValueView;
    @BindView(R.id.fa_cal_value)
    TextView calValueView;
    @BindView(R.id.fa_protein_value)
    TextView proteinValueView;
    @BindView(R.id.fa_carb_value)
    TextView carbValueView;
    @BindView(R.id.fa_fiber_value)
    TextView fiberValueView;
    @BindView(R.id.fa_fat_value)
    TextView fatValueView;
    // Listeners
    public ResultListener listener;
    /**
     * This is built on the first period tap and reused afterward, so the five-item list is created
     * once per dialog instance.
     */
    private AlertDialog periodDialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system re-creates this dialog after a rotation or restore without its caller's
        // listener or data, so that copy closes.
        if (listener == null) {
            // Returning null after dismiss means nothing is inflated or bound, so refreshViews
            // never runs against unbound views.
            dismiss();
            return null;
        }
        View inflatedView = inflater.inflate(R.layout.log_food_detail, container, false);
        ButterKnife.bind(this, inflatedView);
        refreshViews();
        return inflatedView;
    }

    @OnClick(R.id.fa_day)
    public void dayClick() {
        //show date picker dialog
        Calendar cal = Calendar.getInstance();
        // The picker opens on the item's current day. Calendar months are zero-based, which is
        // what DatePickerDialog expects.
        cal.setTime(DateUtils.parseDateKey(this.planItem.getDay()));
        DatePickerDialog dialog = new DatePickerDialog(
                getActivity(),
                this::onDateChanged,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void onDateChanged(DatePicker view, int year, int month, int day) {
        // On receive date picker data
        Calendar cal = Calendar.getInstance();
        // Only the year, month and day come from the picker. The other calendar fields keep the
        // current time before the value is turned into a date key.
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        this.planItem.setDay(DateUtils.toDateKey(cal.getTime()));
        refreshViews();
    }

    @OnClick(R.id.fa_num)
    public void numClick() {
        NumberDialogBuilder.showNumberDialog(getActivity(), this::onServingNumChanged);
    }

    private void onServingNumChanged(double servingNum) {
        // On receive number picker data
        this.planItem.setFoodServingNum(servingNum);
        // The count is rescaled from per-serving calories and cut to an int. For example, 250
        // calories × 1.5 gives 375, and 120 × 0.3 gives 36.
        this.planItem.setCount((int) (this.planItem.getFoodCalories() * this.planItem.getFoodServingNum()));
        refreshViews();
    }

    @OnClick(R.id.fa_period)
    public void showPeriodDialog() {

        // The items are not null at this point because the lazy build above has just run.
        if (periodDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.label_period_select));
            final String[] periods = {
                    getString(R.string.label_breakfast),
                    getString(R.string.label_snack_morning),
                    getString(R.string.label_lunch),
                    getString(R.string.label_snack_afternoon),
                    getString(R.string.label_dinner)
            };

            builder.setItems(periods, this::onPeriodSelected);
            builder.setNegativeButton(R.string.picker_cancel, FoodLogDetailFragment::onPeriodCancelled);
            periodDialog = builder.create();
        }
        periodDialog.show();

    }

    private void onPeriodSelected(DialogInterface dialog, int which) {
        // List positions 0 to 4 become periods 1 to 5: breakfast, morning snack, lunch, afternoon
        // snack, dinner. This order must match AppUtils.getMealName.
        planItem.setTimePeriod(which + 1);
        refreshViews();
        dialog.dismiss();
    }

    /**
     * Cancel only closes the list and leaves the period unchanged.
     */
    private static void onPeriodCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void refreshViews() {
        foodTitleView.setText(planItem.getTitle());
        dayView.setText(DateUtils.formatDayLabel(DateUtils.parseDateKey(planItem.getDay())));
        // This turns the stored period number back into a label using the same 1-to-5 numbering as
        // onPeriodSelected.
        periodValueView.setText(AppUtils.getMealName((int) planItem.getTimePeriod(), getContext()));
        numValueView.setText(String.valueOf(planItem.getFoodServingNum()));
        servingValueView.setText(planItem.getFoodServings());
        // The count is shown as a whole number.
        calValueView.setText(String.valueOf(new Double(planItem.getCount()).intValue()));
        proteinValueView.setText(NumberFormatter.formatOneDecimal(planItem.getTotalProtein()));
        carbValueView.setText(NumberFormatter.formatOneDecimal(planItem.getTotalNetCarb()));
        fatValueView.setText(NumberFormatter.formatOneDecimal(planItem.getTotalFat()));
        fiberValueView.setText(NumberFormatter.formatOneDecimal(planItem.getTotalFiber()));
    }
}
