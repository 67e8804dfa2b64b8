/*
 * A dialog for entering a custom food's name, serving and nutrient values, then saving the food
 * and passing it back to its caller. It edits one Food for its whole life: either the one handed
 * in, or a fresh one marked as custom with a random identifier. Text edits go straight into that
 * Food through watchers, while each nutrient tap opens a number dialog whose value is stored and
 * redrawn through showFood. Save checks the name, stores the food and calls the caller's callback.
 * The caller must set resultListener before the dialog's view is created.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.content.Context;
import android.graphics.Color;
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

import com.google.android.material.snackbar.Snackbar;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.Food;
import com.valberen.calculator.keto.ui.widget.NumberDialogBuilder;
import com.valberen.calculator.keto.util.NumberFormatter;

import java.util.UUID;

/**
 * Dialog for creating a custom food
 */

public class CreateFoodFragment extends DialogFragment {

    @BindView(R.id.n_calorie_value)
    TextView calorieView;

    @BindView(R.id.n_protein_value)
    TextView proteinView;

    @BindView(R.id.n_fat_value)
    TextView fatView;

    @BindView(R.id.n_carb_value)
    TextView carbView;

    @BindView(R.id.n_net_carb_value)
    TextView netCarbView;

    @BindView(R.id.n_fiber_value)
    TextView fiberView;

    @BindView(R.id.food_name)
    EditText foodTitle;

    @BindView(R.id.servings)
    EditText servingView;

    @BindView(R.id.container_layout)
    View containerLayout;

    /**
     * The object being edited; every field change lands here directly, so the food is only stored
     * when save runs.
     */
    private Food food;
    /**
     * Receives the saved food; if it is left null, the dialog closes itself as soon as its view
     * would be built.
     */
    ResultCallback resultListener;

    public CreateFoodFragment(Food food) {
        this.food = food;

        // A null argument gets the same fresh food as the no-argument constructor.
        if (food == null) {
            initNewFood();
        }
    }

    public CreateFoodFragment() {
        initNewFood();
    }

    private void initNewFood() {
        food = new Food();
        food.setCate("custom");
        // A random UUID gives each new custom food a distinct identifier regardless of its name.
        food.setNo(UUID.randomUUID().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system re-creates this dialog after a rotation or restore without its caller's
        // listener or data, so that copy closes.
        if (resultListener == null) {
            dismiss();
            // Returning null leaves the dismissed dialog with no content view.
            return null;
        }

        View rootView = inflater.inflate(R.layout.create_food_layout, container, false);

        ButterKnife.bind(this, rootView);

        //set food title
        foodTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every keystroke and also when showFood sets the text, so the food's
                // name mirrors the field; a null name is shown as empty and written back as "".
                food.setName(s.toString());
            }
        });

        //set servings
        servingView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored as the raw text with no number check.
                food.setServing(s.toString());
            }
        });

        // Runs after the watchers are attached, so filling the fields also passes their text back
        // into the food.
        showFood();

        return rootView;
    }

    private void showFood() {
        foodTitle.setText(food.getName());
        servingView.setText(food.getServing());

        // Calories show as a whole number, and the other nutrients go through the one-decimal
        // formatter.
        calorieView.setText(String.valueOf(food.getCalories()));
        proteinView.setText(NumberFormatter.formatOneDecimal(food.getProtein()));
        fatView.setText(NumberFormatter.formatOneDecimal(food.getFat()));
        carbView.setText(NumberFormatter.formatOneDecimal(food.getCarb()));
        netCarbView.setText(NumberFormatter.formatOneDecimal(food.getNetCarb()));
        fiberView.setText(NumberFormatter.formatOneDecimal(food.getFiber()));
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        dismiss();
    }

    @OnClick(R.id.n_calorie)
    public void onCalorie() {
        // The number dialog calls back with a double; each setter below stores it and then redraws
        // every value.
        NumberDialogBuilder.showNumberDialog(getActivity(), this::setCalorieValue);
    }

    private void setCalorieValue(double calories) {
        // Truncated to an int, so 250.9 becomes 250.
        food.setCalories((int) calories);
        showFood();
    }

    @OnClick(R.id.n_protein)
    public void onProtein() {
        NumberDialogBuilder.showNumberDialog(getActivity(), this::setProteinValue);
    }

    private void setProteinValue(double protein) {
        food.setProtein(protein);
        showFood();
    }

    @OnClick(R.id.n_fat)
    public void onFat() {
        NumberDialogBuilder.showNumberDialog(getActivity(), this::setFatValue);
    }

    private void setFatValue(double fat) {
        food.setFat(fat);
        showFood();
    }

    @OnClick(R.id.n_carb)
    public void onCarb() {
        NumberDialogBuilder.showNumberDialog(getActivity(), this::setCarbValue);
    }

    private void setCarbValue(double carb) {
        food.setCarb(carb);
        showFood();
    }

    @OnClick(R.id.n_fiber)
    public void onFiber() {
        NumberDialogBuilder.showNumberDialog(getActivity(), this::setFiberValue);
    }

    private void setFiberValue(double fiber) {
        food.setFiber(fiber);
        showFood();
    }

    @OnClick(R.id.btn_save)
    public void onSave() {

        // A null or empty name blocks the save and leaves the dialog open; a name of only spaces
        // is not empty and passes.
        if (TextUtils.isEmpty(food.getName())) {
            Snackbar snackbar = Snackbar.make(containerLayout, "Food name must not be empty!", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(Color.RED);
            snackbar.show();

            return;
        }

        // The food is stored before the callback, so the caller receives a food that is already
        // saved.
        food.save();

        // Result code 1 is the only code this class sends.
        resultListener.sendResult(1, food);
        dismiss();

        // Hides the keyboard only while an activity is still attached to supply the focused view
        // and the input service.
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();

            // close keyboard
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public interface ResultCallback {
        void sendResult(int resultCode, Food food);
    }

}
