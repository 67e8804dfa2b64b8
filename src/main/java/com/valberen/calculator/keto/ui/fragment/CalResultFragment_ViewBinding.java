/*
 * Connects CalResultFragment to its inflated layout by looking up each view by id and storing it
 * in the matching fragment field, then attaching click listeners for the help and save views. The
 * constructor must receive a view tree that contains every listed id; the field and method names
 * in the strings are used only in error messages when a lookup fails. unbind reverses the wiring
 * by clearing the fields and listeners, and it may run only once per binding.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dlazaro66.wheelindicatorview.WheelIndicatorView;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.chip.Chip;
import com.valberen.calculator.keto.R;
import com.xw.repo.BubbleSeekBar;

import it.sephiroth.android.library.numberpicker.NumberPicker;

public class CalResultFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value marks the binding as already cleared,
     * which unbind checks before doing anything.
     */
    private CalResultFragment target;
    /**
     * Kept only so that unbind can detach the listener set on the btn_save view.
     */
    private View saveButtonView;
    /**
     * Kept only so that unbind can detach the listener set on the ratio_help view.
     */
    private View ratioHelpView;

    /**
     * Each required lookup throws if its id is absent from source or if the view is not of the
     * requested class, so a layout change that drops or retypes one of these views fails here
     * rather than later with a null field.
     */
    public CalResultFragment_ViewBinding(final CalResultFragment target, View source) {
        this.target = target;

        target.wheelIndicatorView = Utils.findRequiredViewAsType(source, R.id.calorie_chart, "field 'wheelIndicatorView'", WheelIndicatorView.class);
        target.chartContainer = Utils.findRequiredViewAsType(source, R.id.weight_chart, "field 'chartContainer'", FrameLayout.class);
        target.calorieValueText = Utils.findRequiredViewAsType(source, R.id.calorie_value, "field 'calorieValueText'", TextView.class);
        target.mealCalories = Utils.findRequiredViewAsType(source, R.id.meal_calories, "field 'mealCalories'", Chip.class);
        target.mealProteinCalories = Utils.findRequiredViewAsType(source, R.id.meal_protein_calories, "field 'mealProteinCalories'", Chip.class);
        target.mealProteinGram = Utils.findRequiredViewAsType(source, R.id.meal_protein_gram, "field 'mealProteinGram'", Chip.class);
        target.mealCarbCalories = Utils.findRequiredViewAsType(source, R.id.meal_carb_calories, "field 'mealCarbCalories'", Chip.class);
        target.mealCarbGram = Utils.findRequiredViewAsType(source, R.id.meal_carb_gram, "field 'mealCarbGram'", Chip.class);
        target.mealFatCalories = Utils.findRequiredViewAsType(source, R.id.meal_fat_calories, "field 'mealFatCalories'", Chip.class);
        target.mealFatGram = Utils.findRequiredViewAsType(source, R.id.meal_fat_gram, "field 'mealFatGram'", Chip.class);
        target.seekFatBar = Utils.findRequiredViewAsType(source, R.id.seek_fat_bar, "field 'seekFatBar'", BubbleSeekBar.class);
        target.seekFatDesc = Utils.findRequiredViewAsType(source, R.id.seek_fat_desc, "field 'seekFatDesc'", TextView.class);
        target.seekFatPt = Utils.findRequiredViewAsType(source, R.id.seek_fat_pt, "field 'seekFatPt'", TextView.class);
        target.seekProteinBar = Utils.findRequiredViewAsType(source, R.id.seek_protein_bar, "field 'seekProteinBar'", BubbleSeekBar.class);
        target.seekProteinDesc = Utils.findRequiredViewAsType(source, R.id.seek_protein_desc, "field 'seekProteinDesc'", TextView.class);
        target.seekProteinPt = Utils.findRequiredViewAsType(source, R.id.seek_protein_pt, "field 'seekProteinPt'", TextView.class);
        target.seekCarbBar = Utils.findRequiredViewAsType(source, R.id.seek_carb_bar, "field 'seekCarbBar'", BubbleSeekBar.class);
        target.seekCarbDesc = Utils.findRequiredViewAsType(source, R.id.seek_carb_desc, "field 'seekCarbDesc'", TextView.class);
        target.seekCarbPt = Utils.findRequiredViewAsType(source, R.id.seek_carb_pt, "field 'seekCarbPt'", TextView.class);
        target.mealNumberPicker = Utils.findRequiredViewAsType(source, R.id.meal_number, "field 'mealNumberPicker'", NumberPicker.class);
        target.calorieChangePrg = Utils.findRequiredViewAsType(source, R.id.calorie_change_prg, "field 'calorieChangePrg'", DiscreteSlider.class);
        target.calorieChangeText = Utils.findRequiredViewAsType(source, R.id.calorie_change_txt, "field 'calorieChangeText'", TextView.class);
        target.weightChangeText = Utils.findRequiredViewAsType(source, R.id.weight_change_txt, "field 'weightChangeText'", TextView.class);
        // Bound as a plain View with no type check, so any view class with this id is accepted.
        target.bottom_sheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottom_sheet'");
        target.macroGramChart = Utils.findRequiredViewAsType(source, R.id.macro_gram_chart, "field 'macroGramChart'", PieChart.class);
        ratioHelpView = Utils.findRequiredView(source, R.id.ratio_help, "method 'showHelpMenu'");
        // The debouncing listener ignores further clicks that arrive before it re-enables itself,
        // so a quick double tap opens the help menu once.
        ratioHelpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.showHelpMenu();
            }
        });
        saveButtonView = Utils.findRequiredView(source, R.id.btn_save, "method 'resetProfile'");
        // Uses the same debouncing as the help view, so one tap triggers resetProfile once even if
        // the button is pressed twice in quick succession.
        saveButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.resetProfile();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local before it is nulled, so the remaining lines can still
        // clear the fragment's fields through it.
        CalResultFragment target = this.target;
        // A second unbind call fails here instead of silently nulling fields of a fragment that
        // may have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelIndicatorView = null;
        target.chartContainer = null;
        target.calorieValueText = null;
        target.mealCalories = null;
        target.mealProteinCalories = null;
        target.mealProteinGram = null;
        target.mealCarbCalories = null;
        target.mealCarbGram = null;
        target.mealFatCalories = null;
        target.mealFatGram = null;
        target.seekFatBar = null;
        target.seekFatDesc = null;
        target.seekFatPt = null;
        target.seekProteinBar = null;
        target.seekProteinDesc = null;
        target.seekProteinPt = null;
        target.seekCarbBar = null;
        target.seekCarbDesc = null;
        target.seekCarbPt = null;
        target.mealNumberPicker = null;
        target.calorieChangePrg = null;
        target.calorieChangeText = null;
        target.weightChangeText = null;
        target.bottom_sheet = null;
        target.macroGramChart = null;

        // Removing the listeners drops the anonymous classes that capture the fragment, so the
        // views no longer hold a reference to it after unbinding.
        ratioHelpView.setOnClickListener(null);
        ratioHelpView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
