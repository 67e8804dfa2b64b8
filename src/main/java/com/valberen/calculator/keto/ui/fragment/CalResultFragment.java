/*
 * Shows a daily calorie target, its split into carb, fat and protein, a per-meal breakdown and a
 * projected weekly weight trend, and lets the user change the split, the meal count and the
 * calorie level. One CalorieBreakDown object holds the shared state: every listener writes into it
 * first, then calls the update methods, which read it back into the wheel, seek bars, chips, pie
 * chart and weight chart. The calorie slider scales the daily calories around a neutral position,
 * and the weight projection is rebuilt from the new calories. A PageSwitchEvent with code 201,
 * received while the fragment is started, rebuilds the breakdown and reinitialises the views.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dlazaro66.wheelindicatorview.WheelIndicatorView;
import com.dlazaro66.wheelindicatorview.WheelIndicatorItem;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.activity.GoalActivity;
import com.valberen.calculator.keto.ui.event.PageSwitchEvent;
import com.valberen.calculator.keto.ui.model.CalorieBreakDown;
import com.valberen.calculator.keto.ui.model.WeightTrendItem;
import com.valberen.calculator.keto.ui.widget.WeightLabelFormatter;
import com.valberen.calculator.keto.ui.widget.WeightMarkerView;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.CalorieCalculator;
import com.valberen.calculator.keto.util.NumberFormatter;
import com.xw.repo.BubbleSeekBar;

import de.greenrobot.event.EventBus;

import it.sephiroth.android.library.numberpicker.NumberPicker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class CalResultFragment extends Fragment {

    @BindView(R.id.seek_carb_pt)
    TextView seekCarbPt;
    @BindView(R.id.seek_fat_pt)
    TextView seekFatPt;
    @BindView(R.id.seek_protein_pt)
    TextView seekProteinPt;
    @BindView(R.id.seek_fat_bar)
    BubbleSeekBar seekFatBar;
    @BindView(R.id.seek_carb_bar)
    BubbleSeekBar seekCarbBar;
    @BindView(R.id.seek_protein_bar)
    BubbleSeekBar seekProteinBar;
    @BindView(R.id.seek_protein_desc)
    TextView seekProteinDesc;
    @BindView(R.id.seek_carb_desc)
    TextView seekCarbDesc;
    @BindView(R.id.seek_fat_desc)
    TextView seekFatDesc;
    @BindView(R.id.calorie_chart)
    WheelIndicatorView wheelIndicatorView;

    @BindView(R.id.calorie_value)
    TextView calorieValueText;

    @BindView(R.id.meal_number)
    NumberPicker mealNumberPicker;

    @BindView(R.id.meal_calories)
    Chip mealCalories;
    @BindView(R.id.meal_carb_calories)
    Chip mealCarbCalories;
    @BindView(R.id.meal_carb_gram)
    Chip mealCarbGram;
    @BindView(R.id.meal_protein_calories)
    Chip mealProteinCalories;
    @BindView(R.id.meal_protein_gram)
    Chip mealProteinGram;
    @BindView(R.id.meal_fat_calories)
    Chip mealFatCalories;
    @BindView(R.id.meal_fat_gram)
    Chip mealFatGram;


    /**
     * The wheel segments are kept so that updateWheelIndicator can change their weights in place
     * rather than adding new items.
     */
    private WheelIndicatorItem carbIndicator;
    private WheelIndicatorItem fatIndicator;
    private WheelIndicatorItem proteinIndicator;
    /**
     * Shared model read by every update method; it is replaced as a whole when a code 201 page
     * switch event arrives.
     */
    private CalorieBreakDown calorieBreakDown;
    @BindView(R.id.weight_chart)
    FrameLayout chartContainer;
    /**
     * Recreated on each setupWeightChart call and placed as the only child of chartContainer.
     */
    private BarChart weightChart;
    @BindView(R.id.calorie_change_prg)
    DiscreteSlider calorieChangePrg;
    @BindView(R.id.calorie_change_txt)
    TextView calorieChangeText;
    @BindView(R.id.weight_change_txt)
    TextView weightChangeText;
    @BindView(R.id.bottom_sheet)
    View bottom_sheet;
    @BindView(R.id.macro_gram_chart)
    PieChart macroGramChart;
    /**
     * Kept so that updateMacroChart can change the slice values in place; the order fat, protein,
     * carb matches the colour order set on the data set.
     */
    private PieEntry fatEntry;
    private PieEntry proteinEntry;
    private PieEntry carbEntry;

    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetDialog helpDialog;

    /**
     * Slider position that means no change from the calculated calories; each step away from it is
     * 5%.
     */
    private int defaultSliderPos = 6;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.cal_result, container, false);
        // Binding must happen before any annotated view field is touched below.
        ButterKnife.bind(this, view);
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        // The breakdown is created before the wheel and pie entries because their initial values
        // are read from it.
        calorieBreakDown = new CalorieBreakDown(getActivity(), new CalorieCalculator(getActivity()).getDailyCalories());

        wheelIndicatorView.setFilledPercent(100);
        // Segment colours match the pie slice colours below: carb red, fat yellow, protein blue.
        carbIndicator = new WheelIndicatorItem(calorieBreakDown.getCarbPt(), getResources().getColor(R.color.red_400, getActivity().getTheme()));
        fatIndicator = new WheelIndicatorItem(calorieBreakDown.getFatPt(), getResources().getColor(R.color.yellow_800, getActivity().getTheme()));
        proteinIndicator = new WheelIndicatorItem(calorieBreakDown.getProteinPt(), getResources().getColor(R.color.blue_400, getActivity().getTheme()));

        wheelIndicatorView.addWheelIndicatorItem(carbIndicator);
        wheelIndicatorView.addWheelIndicatorItem(fatIndicator);
        wheelIndicatorView.addWheelIndicatorItem(proteinIndicator);
        wheelIndicatorView.startItemsAnimation();

        // During a drag, onProgressChanged updates the model and only this bar's own text. When
        // the drag ends, getProgressOnFinally saves all three ratios, because changing one ratio
        // may change the others, and refreshes every dependent view.
        seekFatBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnFinally(int progress) {
                calorieBreakDown.resetFatPt(progress);
                // The three ratios are read back after resetFatPt, so the saved values are
                // whatever the model settled on, not the raw progress.
                AppUtils.putIntSetting(getActivity(), "RATIO_PROTEIN", calorieBreakDown.getProteinPt());
                AppUtils.putIntSetting(getActivity(), "RATIO_FAT", calorieBreakDown.getFatPt());
                AppUtils.putIntSetting(getActivity(), "RATIO_CARB", calorieBreakDown.getCarbPt());
                updateMealTexts();
                updateSeekBars();
                updateWheelIndicator();
                updateMacroChart();
            }

            @Override
            public void onProgressChanged(int progress) {
                calorieBreakDown.resetFatPt(progress);
                seekFatPt.setText(String.format("%sg  %skCal  %s%s",
                        calorieBreakDown.getFatGram(),
                        calorieBreakDown.getFat(),
                        calorieBreakDown.getFatPt(),
                        "%"));
            }
        });
        // Same pattern as the fat bar: live text during the drag, then save and refresh everything
        // when it ends.
        seekProteinBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnFinally(int progress) {
                calorieBreakDown.resetProteinPt(progress);
                AppUtils.putIntSetting(getActivity(), "RATIO_PROTEIN", calorieBreakDown.getProteinPt());
                AppUtils.putIntSetting(getActivity(), "RATIO_FAT", calorieBreakDown.getFatPt());
                AppUtils.putIntSetting(getActivity(), "RATIO_CARB", calorieBreakDown.getCarbPt());
                updateMealTexts();
                updateSeekBars();
                updateWheelIndicator();
                updateMacroChart();
            }

            @Override
            public void onProgressChanged(int progress) {
                calorieBreakDown.resetProteinPt(progress);
                seekProteinPt.setText(String.format("%sg  %skCal    %s%s",
                        calorieBreakDown.getProteinGram(),
                        calorieBreakDown.getProtein(),
                        calorieBreakDown.getProteinPt(),
                        "%"));
            }
        });
        // Same pattern as the fat and protein bars, applied to the carb ratio.
        seekCarbBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnFinally(int progress) {
                calorieBreakDown.resetCarbPt(progress);
                AppUtils.putIntSetting(getActivity(), "RATIO_PROTEIN", calorieBreakDown.getProteinPt());
                AppUtils.putIntSetting(getActivity(), "RATIO_FAT", calorieBreakDown.getFatPt());
                AppUtils.putIntSetting(getActivity(), "RATIO_CARB", calorieBreakDown.getCarbPt());
                updateMealTexts();
                updateSeekBars();
                updateWheelIndicator();
                updateMacroChart();
            }

            @Override
            public void onProgressChanged(int progress) {
                calorieBreakDown.resetCarbPt(progress);
                seekCarbPt.setText(String.format("%sg    %skCal    %s%s",
                        calorieBreakDown.getCarbGram(),
                        calorieBreakDown.getCarb(),
                        calorieBreakDown.getCarbPt(),
                        "%"));
            }
        });
        // A meal count change does not touch calories or ratios, so only the per-meal chips are
        // refreshed after the meals are reset and recalculated.
        mealNumberPicker.setNumberPickerChangeListener(new NumberPicker.OnNumberPickerChangeListener() {
            @Override
            public void onProgressChanged(int newVal) {
                AppUtils.putIntSetting(getActivity(), "MEAL_COUNT", newVal);
                calorieBreakDown.initMeals(newVal);
                calorieBreakDown.calculate();
                updateMealTexts();
            }
        });

        // Fires on every new slider position; onCalorieSliderChanged recomputes the calories from
        // the original value, so steps do not compound.
        calorieChangePrg.setOnDiscreteSliderChangeListener((i) -> onCalorieSliderChanged(i));
        fatEntry = new PieEntry((float) calorieBreakDown.getFatGram(), "Fat");
        proteinEntry = new PieEntry((float) calorieBreakDown.getProteinGram(), "Protein");
        carbEntry = new PieEntry((float) calorieBreakDown.getCarbGram(), "Carb");
        macroGramChart.setUsePercentValues(false);
        List<PieEntry> entries = new ArrayList<>();
        entries.add(fatEntry);
        entries.add(proteinEntry);
        entries.add(carbEntry);

        // The empty label is fine because the legend is disabled below.
        PieDataSet set = new PieDataSet(entries, "");
        set.setValueTextSize(16);
        set.setValueTextColor(Color.WHITE);
        set.setColors(
                getResources().getColor(R.color.yellow_800, getActivity().getTheme()),
                getResources().getColor(R.color.blue_400, getActivity().getTheme()),
                getResources().getColor(R.color.red_400, getActivity().getTheme())

        );
        PieData data = new PieData(set);
        macroGramChart.setDrawCenterText(true);
        macroGramChart.setCenterText("By Grams");
        macroGramChart.setData(data);
        macroGramChart.getLegend().setEnabled(false);
        macroGramChart.getDescription().setEnabled(false);
        // Durations in milliseconds for the X and Y entry animation.
        macroGramChart.animateXY(2000, 1000);

        // initViews runs after every listener and chart is set up, since it moves the slider and
        // picker and reads from all the charts.
        initViews();
        return view;
    }

    private void onCalorieSliderChanged(int position) {
        // Each slider step away from defaultSliderPos changes calories by 5% of the original. With
        // an original of 2000, position 4 gives diff -2 and 2000 - 0.1 * 2000 = 1800. The int
        // cast truncates any fraction.
        double diff = position - defaultSliderPos;
        int newCalories = (int) (calorieBreakDown.getOriginalCalories() +
                0.05d * diff * calorieBreakDown.getOriginalCalories());
        // initCalories and calculate must run before any view update, because each update reads
        // the recalculated values. For example, position 8 gives 2000 + 0.1 * 2000 = 2200.
        calorieBreakDown.initCalories(newCalories);
        calorieBreakDown.calculate();
        // The weight chart is rebuilt rather than updated, so the projection reflects the new
        // calorie level.
        setupWeightChart();
        updateWheelIndicator();
        updateSeekBars();
        // The label is based on the slider position, not on the computed calories.
        updateCalorieChangeText(position);
        updateMealTexts();
        updateMacroChart();
    }

    /**
     * Sets every view from the current breakdown. It is used both on creation and after a page
     * switch event replaces the breakdown.
     */
    private void initViews() {
        calorieValueText.setText(String.valueOf(calorieBreakDown.getCalories()));
        // Putting the slider back at the neutral position matches the label written two lines
        // below.
        calorieChangePrg.setPosition(defaultSliderPos);
        // The picker starts at the saved meal count, or 3 if none has been saved.
        mealNumberPicker.setProgress(AppUtils.getIntSetting(getActivity(), "MEAL_COUNT", 3));
        updateCalorieChangeText(defaultSliderPos);
        updateMealTexts();
        setupWeightChart();
        updateSeekBars();
        refreshWeightTrend();
        updateMacroChart();
    }

    /**
     * Only the y values of the existing entries change; notifyDataSetChanged lets the chart
     * recompute its totals before it is redrawn.
     */
    private void updateMacroChart() {
        fatEntry.setY((float) calorieBreakDown.getFatGram());
        proteinEntry.setY((float) calorieBreakDown.getProteinGram());
        carbEntry.setY((float) calorieBreakDown.getCarbGram());
        macroGramChart.notifyDataSetChanged();
        macroGramChart.invalidate();
    }

    /**
     * Builds the slider caption from the step count. Position 4 gives dev = 5 * (4 - 6) = -10,
     * shown as "-10% Calorie Deficit"; position 8 gives 10, shown as "+10% Calorie Surplus".
     */
    private void updateCalorieChangeText(int position) {
        String text = "No Change";
        if (position != defaultSliderPos) {
            int dev = new BigDecimal(5).multiply(new BigDecimal(position - defaultSliderPos)).intValue();
            if (position < defaultSliderPos) {
                text = String.format("%s%s Calorie Deficit", dev, "%");
            } else {
                text = String.format("+%s%s Calorie Surplus", dev, "%");
            }

        }
        calorieChangeText.setText(text);
    }

    /**
     * The calorie total text is refreshed together with the wheel, because both depend on the
     * current calories.
     */
    private void updateWheelIndicator() {
        calorieValueText.setText(String.valueOf(calorieBreakDown.getCalories()));
        carbIndicator.setWeight(calorieBreakDown.getCarbPt());
        fatIndicator.setWeight(calorieBreakDown.getFatPt());
        proteinIndicator.setWeight(calorieBreakDown.getProteinPt());
        wheelIndicatorView.notifyDataSetChanged();
        wheelIndicatorView.invalidate();
    }

    /**
     * Builds a fresh bar chart with zooming, legend, description, right axis and grid lines turned
     * off. It swaps the chart into the container, then fills it through refreshWeightTrend.
     * Callers rely on this step to repopulate the data.
     */
    private void setupWeightChart() {
        weightChart = new BarChart(getActivity());
        Description description = weightChart.getDescription();
        description.setEnabled(false);

        weightChart.setScaleEnabled(false);

        Legend l = weightChart.getLegend();
        l.setEnabled(false);

        weightChart.setDrawGridBackground(false);
        weightChart.setDrawBarShadow(false);

        weightChart.setPinchZoom(false);

        YAxis yr = weightChart.getAxisRight();
        yr.setEnabled(false);

        YAxis leftAxis = weightChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        XAxis xAxis = weightChart.getXAxis();
        xAxis.setDrawGridLines(false);


        WeightMarkerView mv = new WeightMarkerView(getActivity(), R.layout.custom_marker_view);
        // Gives the marker the chart so it can keep itself within the chart's bounds.
        mv.setChartView(weightChart); // For bounds control
        weightChart.setMarker(mv); // Set the marker to the chart

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.disableGridDashedLine();
        xAxis.setEnabled(true);

        // Clearing first keeps only one chart in the container when this method runs again.
        chartContainer.removeAllViews();
        chartContainer.addView(weightChart);
        refreshWeightTrend();
    }

    /**
     * Sets the bars and texts from the model. Calling this after a drag ends puts all three bars
     * into line with the ratios the model settled on.
     */
    private void updateSeekBars() {
        seekFatBar.setProgress(calorieBreakDown.getFatPt());
        seekProteinBar.setProgress(calorieBreakDown.getProteinPt());
        seekCarbBar.setProgress(calorieBreakDown.getCarbPt());
        seekFatPt.setText(String.format("%sg  %skCal  %s%s",
                calorieBreakDown.getFatGram(),
                calorieBreakDown.getFat(),
                calorieBreakDown.getFatPt(),
                "%"));
        seekProteinPt.setText(String.format("%sg  %skCal  %s%s",
                calorieBreakDown.getProteinGram(),
                calorieBreakDown.getProtein(),
                calorieBreakDown.getProteinPt(),
                "%"));
        seekCarbPt.setText(String.format("%sg  %skCal  %s%s",
                calorieBreakDown.getCarbGram(),
                calorieBreakDown.getCarb(),
                calorieBreakDown.getCarbPt(),
                "%"));
    }

    /**
     * Per-meal values come from the breakdown; only the total per meal is divided here, as
     * calories over the meal count.
     */
    private void updateMealTexts() {
        mealCalories.setText(String.format("%s kCal", calorieBreakDown.getCalories() / calorieBreakDown.getMeals()));
        mealProteinCalories.setText(String.format("%s kCal", calorieBreakDown.getProteinPerMeal()));
        mealProteinGram.setText(String.format("%s g", calorieBreakDown.getProteinGramPerMeal()));
        mealCarbCalories.setText(String.format("%s kCal", calorieBreakDown.getCarbPerMeal()));
        mealCarbGram.setText(String.format("%s g", calorieBreakDown.getCarbGramPerMeal()));
        mealFatCalories.setText(String.format("%s kCal", calorieBreakDown.getFatPerMeal()));
        mealFatGram.setText(String.format("%s g", calorieBreakDown.getFatGramPerMeal()));
    }

    /**
     * An empty list hides both the chart and the change text and leaves the old chart data as it
     * was. Otherwise the list is drawn as one bar per week, with the net change described below
     * it.
     */
    private void updateWeightChart(List<WeightTrendItem> weightTrendItems) {
        boolean none = weightTrendItems.isEmpty();
        chartContainer.setVisibility(none ? View.GONE : View.VISIBLE);
        if (!none) {
            List<IBarDataSet> dataSets = new ArrayList<>();
            List<BarEntry> entries = new ArrayList<>();
            final int count = weightTrendItems.size();
            String[] labels = new String[count];
            int[] colors = new int[count];
            int color = getResources().getColor(R.color.primary, getActivity().getTheme());
            for (int i = 0; i < weightTrendItems.size(); i++) {
                WeightTrendItem trendItem = weightTrendItems.get(i);
                labels[i] = String.format("Week %s", i + 1);
                // The x value is the week index and the y value is the weight rounded up to two
                // decimals, so 185.421 becomes 185.43.
                BarEntry entry = new BarEntry(i, BigDecimal.valueOf(trendItem.getWeight()).setScale(2, RoundingMode.CEILING).floatValue());
                // The label is attached to the entry, so the marker view can use it.
                entry.setData(labels[i]);
                entries.add(entry);
                colors[i] = color;
            }

            BarDataSet dataSet = new BarDataSet(entries, "Weight");
            dataSet.setColors(colors);
            dataSet.setStackLabels(labels);
            // Value labels over the bars are drawn only when there are at most 12 bars.
            dataSet.setDrawValues(weightTrendItems.size() <= 12);
            dataSet.setValueTextSize(12);
            dataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> NumberFormatter.formatChartValue(value));
            XAxis xAxis = weightChart.getXAxis();
            // A granularity of 1 keeps one axis label per whole week index, which
            // WeightLabelFormatter maps to "Week n".
            xAxis.setGranularity(1f);
            xAxis.setGranularityEnabled(true);
            xAxis.setValueFormatter(new WeightLabelFormatter(labels));
            YAxis leftY = weightChart.getAxisLeft();
            leftY.setEnabled(false);
            dataSets.add(dataSet);
            weightChart.setData(new BarData(dataSets));
            weightChart.invalidate();
        }
        weightChangeText.setVisibility(none ? View.GONE : View.VISIBLE);
        if (!none) {
            // A stored unit of 0 means kg; any other value, including the default 1, is shown as
            // lbs.
            int unit = AppUtils.getIntSetting(getActivity(), "UNIT_WEIGHT", 1);
            double endWeight = weightTrendItems.get(weightTrendItems.size() - 1).getWeight();
            double startWeight = AppUtils.getIntSetting(getActivity(), "PROFILE_WEIGHT", 191);
            // The net change: the last projected weight minus the profile weight. A positive
            // value means a gain. For example, 185.42 - 191 = -5.58, which is shown as "lose 5.6".
            double weightChange = endWeight - startWeight;
            // The magnitude is rounded up to one decimal and trailing zeros are removed, so 5.58
            // becomes "5.6" and 4.0 becomes "4".
            String changeText = new BigDecimal(Math.abs(weightChange)).setScale(1, RoundingMode.CEILING)
                    .stripTrailingZeros().toPlainString();
            weightChangeText.setText(String.format("You will %s %s %s in %s weeks",
                    weightChange > 0 ? "gain" : "lose",
                    changeText,
                    unit == 0 ? "kg" : "lbs",
                    weightTrendItems.size()));
            YAxis yAxis = weightChart.getAxisLeft();
            // With no net change the axis starts at zero. Otherwise it starts one change width
            // below the lower end: a gain from 191 to 195 gives 191 - 4 = 187, and a loss to
            // 185.42 gives 185.42 - 5.58 = 179.84.
            if (weightChange == 0) {
                yAxis.setAxisMinimum(0);
            } else {
                double axisMinimum = weightChange > 0 ? startWeight - weightChange : (weightTrendItems.get(weightTrendItems.size() - 1).getWeight() + weightChange);
                yAxis.setAxisMinimum((float) axisMinimum);
            }
        }
    }

    /**
     * Projects weekly weights for the current calories. Each week starts from the previous week's
     * weight, and the base calories for that weight come from CalorieCalculator. The profile
     * weight defaults to 191 when none is saved.
     */
    private void refreshWeightTrend() {
        FragmentActivity act = getActivity();
        List<WeightTrendItem> items = new ArrayList<>();
        int originalTdee = calorieBreakDown.getOriginalCalories();
        int newTdee = calorieBreakDown.getCalories();
        CalorieCalculator caloCalc = new CalorieCalculator(getActivity());
        // A projection is tried only when the calories differ from the original value, and it is
        // capped at 40 weeks.
        if (newTdee - originalTdee != 0) {
            for (int i = 0; i < 40; i++) {
                // The first week starts from the saved profile weight; later weeks chain from the
                // weight of the item before.
                WeightTrendItem lastItem = i > 0 ? items.get(i - 1) : null;
                double curWeight = lastItem == null ? AppUtils.getIntSetting(act, "PROFILE_WEIGHT", 191) : lastItem.getWeight();
                int baseCal = caloCalc.getCaloriesForWeight(curWeight);
                WeightTrendItem item = new WeightTrendItem(act, i, curWeight, baseCal, calorieBreakDown.getCalories());
                // stop once the weight no longer changes at one decimal place
                if (BigDecimal.valueOf(item.getWeight()).setScale(1, RoundingMode.CEILING).doubleValue() ==
                        BigDecimal.valueOf(curWeight).setScale(1, RoundingMode.CEILING).doubleValue()) {
                    break;
                }
                items.add(item);
            }
        }
        // An empty projection (which includes unchanged calories) is replaced by 10 weeks
        // starting from the profile weight. A non-empty projection is kept as is, even if it is shorter.
        if (items.isEmpty()) {
            // These 10 items are added without the one-decimal check, so a flat trend still shows
            // 10 bars.
            for (int i = 0; i < 10; i++) {
                WeightTrendItem lastItem = i > 0 ? items.get(i - 1) : null;
                double curWeight = lastItem == null
                        ? AppUtils.getIntSetting(act, "PROFILE_WEIGHT", 191)
                        : lastItem.getWeight();
                int baseCal = caloCalc.getCaloriesForWeight(curWeight);
                items.add(new WeightTrendItem(act, i, curWeight, baseCal, calorieBreakDown.getCalories()));
            }
        }
        // The result is never null, so updateWeightChart only has to handle the empty and
        // non-empty cases.
        updateWeightChart(items);
    }

    @OnClick(R.id.ratio_help)
    public void showHelpMenu() {
        // An expanded bottom sheet is collapsed first so it does not sit behind the help dialog.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // The dialog is built lazily and dropped on dismissal, so each opening after a dismissal
        // inflates a new one.
        if (helpDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.menu_keto_ratio_sheet_list, null);
            helpDialog = new BottomSheetDialog(getContext());
            helpDialog.setContentView(view);
            helpDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            helpDialog.setOnDismissListener((dialogInterface) -> onHelpDialogDismissed(dialogInterface));
        }
        // Guards against a repeated tap showing the same dialog twice.
        if (!helpDialog.isShowing()) {
            helpDialog.show();
        }
    }


    private void onHelpDialogDismissed(DialogInterface dialogInterface) {
        // Clearing the reference makes the next showHelpMenu call rebuild the dialog.
        helpDialog = null;
    }

    /**
     * Saves the current breakdown, opens GoalActivity and finishes the host activity, so the back
     * button does not return to this screen.
     */
    @OnClick(R.id.btn_save)
    public void resetProfile() {
        // Saving happens before navigation, so the goal screen can read the saved configuration.
        calorieBreakDown.saveConfig(getActivity());
        startActivity(new Intent(getActivity(), GoalActivity.class));
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration matches the started lifetime, so events are received only while the
        // fragment is visible. onStop undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this method on the main thread by its name and parameter type, so views can
     * be touched directly.
     */
    public void onEventMainThread(final PageSwitchEvent event) {
        // Only code 201 is handled: the breakdown is rebuilt from freshly calculated daily
        // calories, which also resets the original calories used by the slider.
        if (event.code == 201) {
            CalorieCalculator calorieCalculator = new CalorieCalculator(getActivity());
            calorieBreakDown = new CalorieBreakDown(getActivity(), calorieCalculator.getDailyCalories());
            initViews();
        }
    }


}
