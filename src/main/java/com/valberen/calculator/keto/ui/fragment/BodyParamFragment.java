/*
 * Lets the user set the profile inputs for the calorie calculation: gender, weight, weight unit,
 * body fat percentage and activity level. onCreateView loads each value from settings with a
 * default and pushes it into the bound views. Click handlers then change the gender, weightUnit
 * and activityLevel fields and refresh the matching views. Body fat can also come back from a
 * FatCateFragment overlay, and the activity level from a bottom sheet dialog. calculate writes all
 * five values back to settings before posting page switches.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.event.PageSwitchEvent;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.CalorieCalculator;
import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener;

import me.angrybyte.numberpicker.view.ActualNumberPicker;

public class BodyParamFragment extends Fragment {
    @BindView(R.id.body_fat_picker) ActualNumberPicker fatPicker;
    @BindView(R.id.weight_picker) RulerValuePicker weightPicker;
    @BindView(R.id.weight_value) TextView weightValue;
    @BindView(R.id.gf_bg) LinearLayout gfBg;
    @BindView(R.id.gm_bg) LinearLayout gmBg;
    @BindView(R.id.gf_text) TextView gfText;
    @BindView(R.id.gm_text) TextView gmText;
    @BindView(R.id.gf_image) ImageView gfImage;
    @BindView(R.id.gm_image) ImageView gmImage;
    @BindView(R.id.unit_kg) RadioButton unitKg;
    @BindView(R.id.unit_pound) RadioButton unitPound;
    @BindView(R.id.bottom_sheet) View bottom_sheet;
    @BindView(R.id.activity_text) TextView activityText;
    /**
     * Behavior of the in-layout bottom_sheet view, used only to collapse that sheet when the
     * activity dialog is opened.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Created lazily by showActivityMenu and reset to null on dismissal, so each opening after a
     * dismissal inflates and binds a new sheet.
     */
    private BottomSheetDialog activityDialog;

    /**
     * Holds "gender_female" or "gender_male" once a click handler runs; a stored value matching
     * neither leaves both gender options unselected.
     */
    private String gender;
    private int weightUnit;
    /**
     * Indexes activityLabels directly, so a stored value must lie within the array; the sheet rows
     * only ever set 0 to 5.
     */
    private int activityLevel;
    private String[] activityLabels;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cal_body_param, container, false);
        ButterKnife.bind(this, view);

        // Default level 1 shows the second entry of list_exercise; the array needs an entry for
        // every index from 0 to 5 that the sheet can select.
        activityLevel = AppUtils.getIntSetting(getActivity(), "PROFILE_ACTIVITY", 1);
        activityLabels = getResources().getStringArray(R.array.list_exercise);
        activityText.setText(activityLabels[activityLevel]);

        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);

        // Update weight
        int weight = AppUtils.getIntSetting(getActivity(), "PROFILE_WEIGHT", 191);
        weightValue.setText(String.valueOf(weight));
        weightPicker.selectValue(weight);
        // Both callbacks update the text, so the number follows the ruler while it is still being
        // dragged, not only once it settles.
        weightPicker.setValuePickerListener(new RulerValuePickerListener() {
            @Override
            public void onValueChange(int selectedValue) {
                weightValue.setText(String.valueOf(selectedValue));
            }

            @Override
            public void onIntermediateValueChange(int selectedValue) {
                weightValue.setText(String.valueOf(selectedValue));
            }
        });
        int fatLevel = AppUtils.getIntSetting(getActivity(), "PROFILE_FAT", 15);
        fatPicker.setValue(fatLevel);

        gender = AppUtils.getStringSetting(getActivity(), "PROFILE_GENDER", "gender_male");
        // Must run after gender is loaded, because the option colors are derived from that field.
        updateGenderViews();

        // 0 = kg, 1 = pound
        weightUnit = AppUtils.getIntSetting(getActivity(), "UNIT_WEIGHT", 1);
        updateUnitViews();
        return view;
    }

    @OnClick(R.id.gf_layout)
    public void clickFemale() {
        gender = "gender_female";
        updateGenderViews();
    }

    @OnClick(R.id.gm_layout)
    public void clickMale() {
        gender = "gender_male";
        updateGenderViews();
    }

    /**
     * The chosen option gets the selected circle background and a white label and icon; the other
     * gets a transparent background tinted with primaryAccent. equalsIgnoreCase on a null gender
     * is false, so null highlights neither.
     */
    private void updateGenderViews() {
        boolean isFemale = "gender_female".equalsIgnoreCase(gender);
        boolean isMale = "gender_male".equalsIgnoreCase(gender);
        gfBg.setBackgroundResource(isFemale ? R.drawable.bg_circle_primary_selected : R.color.transparent);
        gmBg.setBackgroundResource(isMale ? R.drawable.bg_circle_primary_selected : R.color.transparent);
        gfText.setTextColor(isFemale ? Color.WHITE : getResources().getColor(R.color.primaryAccent, getContext().getTheme()));
        gmText.setTextColor(isMale ? Color.WHITE : getResources().getColor(R.color.primaryAccent, getContext().getTheme()));
        gfImage.setColorFilter(isFemale ? Color.WHITE : getResources().getColor(R.color.primaryAccent, getContext().getTheme()));
        gmImage.setColorFilter(isMale ? Color.WHITE : getResources().getColor(R.color.primaryAccent, getContext().getTheme()));
    }

    @OnClick(R.id.unit_kg)
    public void clickUnitKG() {
        weightUnit = 0;
        updateUnitViews();
    }

    @OnClick(R.id.unit_pound)
    public void clickUnitPound() {
        weightUnit = 1;
        updateUnitViews();
    }

    /**
     * Keeps the two radio buttons in step with weightUnit; any value other than 0 or 1 unchecks
     * both.
     */
    private void updateUnitViews() {
        unitKg.setChecked(weightUnit == 0);
        unitPound.setChecked(weightUnit == 1);
    }

    @OnClick(R.id.btn_estimate_fat)
    public void showFilterDialog() {

        // The overlay is added over the host activity's android.R.id.content and placed on the
        // back stack, so Back removes it.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FatCateFragment fatCateDialog = new FatCateFragment(gender);

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, fatCateDialog).addToBackStack(null).commit();

        // commit only schedules the transaction; the listener is set on the instance right after,
        // and the chosen fat level is routed into updateFat.
        fatCateDialog.listener =  (resultCode, fatLevel) -> {
            updateFat(resultCode, fatLevel);
        };
    }

    /**
     * Only fatLevel reaches the picker; resultCode is ignored. invalidate() forces a redraw with
     * the new value.
     */
    private void updateFat(int resultCode, int fatLevel) {
        fatPicker.setValue(fatLevel);
        fatPicker.invalidate();
    }

    @OnClick(R.id.btn_calculate)
    public void calculate() {
        // Weight and fat are read straight from their pickers, while gender, unit and activity
        // come from the fields the click handlers keep.
        AppUtils.putStringSetting(getActivity(), "PROFILE_GENDER", gender);
        AppUtils.putIntSetting(getActivity(), "PROFILE_WEIGHT", weightPicker.getCurrentValue());
        AppUtils.putIntSetting(getActivity(), "UNIT_WEIGHT", weightUnit);
        AppUtils.putIntSetting(getActivity(), "PROFILE_FAT", fatPicker.getValue());
        AppUtils.putIntSetting(getActivity(), "PROFILE_ACTIVITY", activityLevel);


        // The daily calorie total is printed to standard output.
        CalorieCalculator cal = new CalorieCalculator(getActivity());
        System.out.println(cal.getDailyCalories());
        PageSwitchEvent.post(201);
        PageSwitchEvent.post(102);
    }

    @OnClick(R.id.activity_level)
    public void showActivityMenu() {

        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // Built only when no dialog exists; the six rows of menu_activity_sheet_list map to levels
        // 0 to 5.
        if (activityDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.menu_activity_sheet_list, null);
            activityDialog = new BottomSheetDialog(getContext());
            activityDialog.setContentView(view);

            activityDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            bindActivityOption(view, R.id.level1, 0);
            bindActivityOption(view, R.id.level2, 1);
            bindActivityOption(view, R.id.level3, 2);
            bindActivityOption(view, R.id.level4, 3);
            bindActivityOption(view, R.id.level5, 4);
            bindActivityOption(view, R.id.level6, 5);

            activityDialog.setOnDismissListener((dialog) -> {clearActivityDialog(dialog);});
        }
        // Avoids calling show on a dialog that is already visible.
        if (!activityDialog.isShowing()) {
            activityDialog.show();
        }
    }

    private void clearActivityDialog(DialogInterface dialog) {
        activityDialog = null;
    }

    /**
     * Finds one row by id in the inflated sheet and ties it to a fixed activity level.
     */
    private void bindActivityOption(View sheetView, int id, int level) {
        sheetView.findViewById(id).setOnClickListener((v)-> {selectActivity(level, v);});
    }

    /**
     * Closes the dialog, stores the level for calculate to save, and shows its label; index must
     * be valid for activityLabels.
     */
    private void selectActivity(int index, View view) {
        activityDialog.dismiss();
        activityLevel = index;
        activityText.setText(activityLabels[index]);
    }
}
