/*
 * Dialog for editing the daily calorie goal and the protein, fat and carb percentages.
 * onCreateView loads the saved values into a CalorieBreakDown. Each tap opens a number dialog
 * whose result is written into that object and redrawn. Save stores the object and reports result
 * code 1001 to the listener. Edits stay in memory until save, and close dismisses without saving.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.chip.Chip;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.NumberFormatter;
import com.valberen.calculator.keto.ui.model.CalorieBreakDown;
import com.valberen.calculator.keto.ui.widget.NumberDialogBuilder;

public class GoalFragment extends DialogFragment {


    @BindView(R.id.n_calorie_value)
    TextView calorieView;

    @BindView(R.id.n_protein_value)
    TextView proteinView;

    @BindView(R.id.n_fat_value)
    TextView fatView;

    @BindView(R.id.n_carb_value)
    TextView carbView;

    @BindView(R.id.n_protein_value_gram)
    Chip proteinGramView;

    @BindView(R.id.n_fat_value_gram)
    Chip fatGramView;

    @BindView(R.id.n_carb_value_gram)
    Chip carbGramView;


    /**
     * Holds the working values between taps; rebuilt from settings each time the view is created.
     */
    private CalorieBreakDown breakDown;
    public GoalResultListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system re-creates this dialog after a rotation or restore without its caller's
        // listener or data, so that copy closes.
        if (listener == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.calorie_goal, container, false);
        ButterKnife.bind(this, view);

        // Defaults apply when a key is unset: 2500 kCal with 20% protein, 5% carb and 75% fat,
        // which add up to 100.
        int calorie = AppUtils.getIntSetting(getActivity(), "GOAL_CALORIE", 2500);
        int proteinPercent = AppUtils.getIntSetting(getActivity(), "RATIO_PROTEIN", 20);
        int carbPercent = AppUtils.getIntSetting(getActivity(), "RATIO_CARB", 5);
        int fatPercent = AppUtils.getIntSetting(getActivity(), "RATIO_FAT", 75);

        // The constructor takes fat before carb, unlike the order in which the settings are read
        // above.
        breakDown = new CalorieBreakDown(getActivity(), calorie, proteinPercent, fatPercent, carbPercent);
        refreshViews();

        return view;
    }

    /**
     * Percent labels go through formatRoundedUp and the gram chips through formatOneDecimal with a
     * " g" suffix; calories are printed as the plain value.
     */
    private void refreshViews() {
        calorieView.setText(String.valueOf(breakDown.getCalories()));
        proteinView.setText(NumberFormatter.formatRoundedUp(breakDown.getProteinPt()));
        fatView.setText(NumberFormatter.formatRoundedUp(breakDown.getFatPt()));
        carbView.setText(NumberFormatter.formatRoundedUp(breakDown.getCarbPt()));
        proteinGramView.setText(String.format("%s g", NumberFormatter.formatOneDecimal(breakDown.getProteinGram())));
        fatGramView.setText(String.format("%s g", NumberFormatter.formatOneDecimal(breakDown.getFatGram())));
        carbGramView.setText(String.format("%s g", NumberFormatter.formatOneDecimal(breakDown.getCarbGram())));
    }

    @OnClick(R.id.n_calorie)
    public void onCalorie() {
        NumberDialogBuilder.showNumberDialog(getActivity(), "kCal", this::setCalorie);
    }

    /**
     * The dialog returns a double and the cast truncates it, so 2499.9 becomes 2499; the three
     * percent setters truncate the same way.
     */
    private void setCalorie(double calorie) {
        breakDown.resetCalorie((int) calorie);
        refreshViews();
    }

    @OnClick(R.id.n_protein)
    public void onProtein() {
        NumberDialogBuilder.showNumberDialog(getActivity(), "%", this::setProteinPercent);
    }

    private void setProteinPercent(double percent) {
        breakDown.resetProteinPt((int) percent);
        refreshViews();
    }

    @OnClick(R.id.n_fat)
    public void onFat() {
        NumberDialogBuilder.showNumberDialog(getActivity(), "%", this::setFatPercent);
    }

    private void setFatPercent(double percent) {
        breakDown.resetFatPt((int) percent);
        refreshViews();
    }

    @OnClick(R.id.n_carb)
    public void onCarb() {
        NumberDialogBuilder.showNumberDialog(getActivity(), "%", this::setCarbPercent);
    }

    private void setCarbPercent(double percent) {
        breakDown.resetCarbPt((int) percent);
        refreshViews();
    }

    @OnClick(R.id.btn_save)
    public void onSave() {
        // The breakdown is stored first, then the keyboard is hidden from whichever view has
        // focus, and only after dismiss is the listener told with 1001.
        breakDown.saveConfig(getActivity());
        if (getActivity() != null) {
            View v = getActivity().getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        dismiss();
        listener.sendResult(1001);
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        // Closing drops any edits made since the view was created, because only onSave calls
        // saveConfig.
        dismiss();
    }


    public interface GoalResultListener {
        void sendResult(int resultCode);
    }
}
