/*
 * Runs the keto diary screen for one selected day. It shows calories against the stored goal,
 * protein/fat/net-carb bars, and a calendar whose days are marked with a percent of the goal. User
 * actions and EventBus DataEvents change the shared selectedDate, then re-query PlanItemQuery
 * through refreshNutrientViews and refreshSchemeDates. Picker, detail and goal fragments go on the
 * activity back stack, and each reports back through a listener that pops the stack and posts a
 * refresh. A single sheetDialog field is shared by the add-entry sheet (code 201) and the
 * entry-actions sheet (code 302), and it is cleared on dismiss.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dlazaro66.wheelindicatorview.WheelIndicatorItem;
import com.dlazaro66.wheelindicatorview.WheelIndicatorView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.util.NumberFormatter;
import com.valberen.calculator.keto.db.query.PlanItemQuery;
import com.valberen.calculator.keto.db.model.Food;
import com.valberen.calculator.keto.db.model.Ingredient;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.ui.adapter.FoodLogDetailFragment;
import com.valberen.calculator.keto.ui.event.DataEvent;
import com.valberen.calculator.keto.ui.model.CalorieBreakDown;
import com.valberen.calculator.keto.ui.widget.ConfirmDialogBuilder;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Diary screen for one selected day: a calorie wheel, protein/fat/net-carb bars, and a calendar
 * whose days carry the percent of the calorie goal logged. It reacts to DataEvent codes 201, 210,
 * 212, 302 and 401, but only between onStart and onStop.
 */
public class CalorieDiaryFragment extends Fragment {
    /**
     * Bound by ButterKnife in onCreateView; a click jumps the calendar and selectedDate back to
     * today.
     */
    @BindView(R.id.fl_current)
    View curBtn;
    /**
     * Opens the goal editor over the coordinator layout and waits for its result through the
     * listener.
     */
    @OnClick(R.id.fl_target)
    public void showGoalDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        GoalFragment goalFragment = new GoalFragment();
        // The transaction goes on the back stack so that onGoalChanged can remove the goal screen
        // with popBackStack.
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.coordinatorLayout, goalFragment).addToBackStack(null).commit();
        // The listener is assigned after commit. It captures this fragment manager so the same
        // stack is popped when the goal screen reports back.
        goalFragment.listener = (resultCode) -> onGoalChanged(fragmentManager, resultCode);
    }
    /**
     * The result code is ignored. Any report rereads the goal and rebuilds breakDown, so the
     * wheel, the "Left" text and the macro targets use the new values on the next refresh.
     */
    private void onGoalChanged(FragmentManager fragmentManager, int resultCode) {
        // GOAL_CALORIE falls back to 2500 when nothing is stored, the same default used in
        // onCreateView.
        goalCalories = AppUtils.getIntSetting(getActivity(), "GOAL_CALORIE", 2500);
        breakDown = new CalorieBreakDown(getActivity(), goalCalories);
        DataEvent.postRefresh();
        fragmentManager.popBackStack();
    }
    @BindView(R.id.calorie_chart)
    WheelIndicatorView wheelIndicatorView;
    /**
     * Daily calorie goal used for the wheel percent and the "Left" text; reloaded from settings on
     * create and after a goal change.
     */
    private int goalCalories = 2500;
    /**
     * Created on the first refreshNutrientViews call and then reused, so the wheel holds one item.
     */
    private WheelIndicatorItem wheelSlice;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_current_day)
    TextView mTextCurrentDay;
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.calorie_value)
    TextView calorieConsumed;
    @BindView(R.id.calorie_left_desc)
    TextView calorieLeft;
    @BindView(R.id.calorie_protein)
    ProgressBar proteinBar;
    @BindView(R.id.calorie_fat)
    ProgressBar fatBar;
    @BindView(R.id.calorie_carb)
    ProgressBar carbBar;
    @BindView(R.id.protein_intake)
    TextView proteinIntake;
    @BindView(R.id.fat_intake)
    TextView fatIntake;
    @BindView(R.id.carb_intake)
    TextView carbIntake;
    @BindView(R.id.protein_target)
    TextView proteinTarget;
    @BindView(R.id.fat_target)
    TextView fatTarget;
    @BindView(R.id.carb_target)
    TextView carbTarget;

    /**
     * Day the screen shows. It is replaced on calendar select and on scroll-to-today, and it is
     * mutated in place for events 401 and 210. Every query turns it into a date key with
     * DateUtils.toDateKey.
     */
    Calendar selectedDate;

    /**
     * Macro targets in grams for goalCalories; read by refreshNutrientViews for the bar maxima and
     * target labels.
     */
    private CalorieBreakDown breakDown;
    /**
     * Behavior of the in-layout bottom sheet; collapsed before either modal sheet is shown.
     */
    private BottomSheetBehavior sheetBehavior;
    /**
     * Holds whichever modal sheet is open; set back to null by both dismiss listeners, so the next
     * 201 or 302 event builds a fresh sheet.
     */
    private BottomSheetDialog sheetDialog;

    @BindView(R.id.bottom_sheet)
    View bottomSheet;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.calorie_diary, container, false);
        // Binding must come first, because every @BindView field below is null until then.
        ButterKnife.bind(this, root);

        mCalendarView.setWeekStarWithSun();
        goalCalories = AppUtils.getIntSetting(getActivity(), "GOAL_CALORIE", 2500);
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Built after goalCalories is read so the macro targets match the stored goal.
        breakDown = new CalorieBreakDown(getActivity(), goalCalories);

        // Starts on the current moment, so the first refresh shows today.
        selectedDate = Calendar.getInstance();

        mTextMonthDay.setOnClickListener(this::toggleCalendarExpand);
        curBtn.setOnClickListener(this::scrollToToday);
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(calendar.getTimeInMillis()));
                selectedDate = cal;
                mTextMonthDay.setText(DateUtils.formatDayLabel(new Date(selectedDate.getTimeInMillis())));
                // Shows the view's current day number, not the selected day.
                mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
                Map<String, Object> data = new HashMap<>();
                data.put("P_DATE", DateUtils.toDateKey(selectedDate.getTime()));
                // Event 212 is handled by this fragment's own onEventMainThread while it is
                // started, and may reach other subscribers too.
                DataEvent.postWithData(212, data);
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });
        mCalendarView.setOnYearChangeListener(CalorieDiaryFragment::onYearChange);
        mTextMonthDay.setText(DateUtils.formatDayLabel(new Date(selectedDate.getTimeInMillis())));
        mTextMonthDay.setTextColor(Color.WHITE);
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        // Marks the calendar first, then fills the wheel and bars for selectedDate.
        refreshSchemeDates();
        refreshNutrientViews();

        return root;
    }

    /**
     * Toggles the month/week view of the calendar layout on each tap of the month-day label.
     */
    private void toggleCalendarExpand(View view) {
        if (calendarLayout.isExpand()) {
            calendarLayout.shrink();
        } else {
            calendarLayout.expand();
        }
    }

    /**
     * Resets selectedDate to now and scrolls the view to today, then posts 212 so the numbers are
     * re-queried, the same path as a calendar click.
     */
    private void scrollToToday(View view) {
        selectedDate = Calendar.getInstance();
        mCalendarView.scrollToCurrent();
        mTextMonthDay.setText(DateUtils.formatDayLabel(new Date(selectedDate.getTimeInMillis())));
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        Map<String, Object> dateChange = new HashMap<>();
        dateChange.put("P_DATE", DateUtils.toDateKey(selectedDate.getTime()));
        DataEvent.postWithData(212, dateChange);
    }

    /**
     * Builds one red scheme mark per summary row, labeled with that day's percent of the calorie
     * goal, and replaces all marks in the view at once.
     */
    private void refreshSchemeDates() {
        Map<String, com.haibin.calendarview.Calendar> colorValues = new HashMap<>();
        // The month comes from the current time, not from selectedDate.
        List<PlanItem> logs = PlanItemQuery.getMonthSummaries(Calendar.getInstance());
        // A local breakDown built without a goal argument hides the field; its getCalories is the
        // divisor for every day.
        CalorieBreakDown breakDown = new CalorieBreakDown(getActivity());
        Calendar calendar = Calendar.getInstance();
        // Example: a count of 1234 against 2500 gives 0.4936, which rounds up at two places to
        // 0.50 and shows as 50. A count of 2500 gives 100, and any count above the goal is set to
        // 100 without dividing.
        for (PlanItem item : logs) {
            // share of the daily calorie goal in percent, capped at 100
            long calPerc = item.getCount() <= breakDown.getCalories() ? BigDecimal.valueOf(item.getCount())
                    .divide(BigDecimal.valueOf(breakDown.getCalories()), 2, RoundingMode.CEILING)
                    .multiply(BigDecimal.valueOf(100)).intValue() : 100;
            // The same Calendar instance is reused for each row; setTime overwrites it before its
            // fields are read.
            calendar.setTime(DateUtils.parseDateKey(item.getDay()));
            // The map is keyed by the raw day key, so duplicate rows for one day keep only the
            // last mark.
            String key = String.valueOf(item.getDay());
            // MONTH is zero-based, but the calendar view expects 1 to 12, hence the +1.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String value = String.valueOf(calPerc);
            com.haibin.calendarview.Calendar schemeCal = new com.haibin.calendarview.Calendar();
            schemeCal.setYear(year);
            schemeCal.setMonth(month);
            schemeCal.setDay(day);
            schemeCal.setSchemeColor(Color.RED);
            schemeCal.setScheme(value);
            colorValues.put(key, schemeCal);
        }
        mCalendarView.setSchemeDate(colorValues);
    }

    /**
     * Reads calories and macros for selectedDate and writes them into the wheel, texts and bars.
     * It uses goalCalories and the field breakDown, so both must be current before it runs.
     */
    private void refreshNutrientViews() {
        long calCount = PlanItemQuery.getCountForDay(DateUtils.toDateKey(selectedDate.getTime()));
        double protein = PlanItemQuery.getProteinForDay(DateUtils.toDateKey(selectedDate.getTime()));
        double fat = PlanItemQuery.getFatForDay(DateUtils.toDateKey(selectedDate.getTime()));
        double carb = PlanItemQuery.getNetCarbForDay(DateUtils.toDateKey(selectedDate.getTime()));
        calorieConsumed.setText(String.valueOf(calCount));
        // Never shows a negative remainder: with a goal of 2500 and 2700 logged, the text reads
        // "Left 0 kCal".
        calorieLeft.setText(String.format("Left %s kCal", goalCalories >= calCount ? (goalCalories - calCount) : 0L));

        // Floating-point division keeps the fraction before truncation: 1250 of 2500 gives 50, and
        // 3000 of 2500 gives 120, which is passed on unchanged.
        int progress = (int) ((double) calCount / goalCalories * 100);

        wheelIndicatorView.setFilledPercent(progress);
        if (wheelSlice == null) {
            // Weight 100 makes this single item fill the whole wheel, and setFilledPercent
            // controls how much of it is drawn. The animation starts only on this first pass.
            wheelSlice = new WheelIndicatorItem(100, getResources().getColor(R.color.primary, getActivity().getTheme()));
            wheelIndicatorView.addWheelIndicatorItem(wheelSlice);
            wheelIndicatorView.startItemsAnimation();
        } else {
            // Later passes keep the same item and only force a redraw for the new fill percent.
            wheelSlice.setWeight(100);
            wheelIndicatorView.notifyDataSetChanged();
            wheelIndicatorView.invalidate();
        }

        proteinIntake.setText(NumberFormatter.formatOneDecimal(protein));
        // Targets are rounded up for display, but the bar maxima below truncate them: 87.6 g shows
        // as a target and the bar maximum becomes 87.
        proteinTarget.setText(NumberFormatter.formatRoundedUp(breakDown.getProteinGram()));
        proteinBar.setMax((int) breakDown.getProteinGram());
        // Intake is truncated to whole grams for the bar, while its text keeps one decimal.
        proteinBar.setProgress((int) protein);
        fatIntake.setText(NumberFormatter.formatOneDecimal(fat));
        fatTarget.setText(NumberFormatter.formatRoundedUp(breakDown.getFatGram()));
        fatBar.setMax((int) breakDown.getFatGram());
        fatBar.setProgress((int) fat);
        carbIntake.setText(NumberFormatter.formatOneDecimal(carb));
        carbTarget.setText(NumberFormatter.formatRoundedUp(breakDown.getCarbGram()));
        carbBar.setMax((int) breakDown.getCarbGram());
        carbBar.setProgress((int) carb);
    }

    private static void onYearChange(int year) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Collapses the calendar to its shrunk state each time the screen resumes.
        calendarLayout.shrink(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration in onStart and removal in onStop limit event handling to the visible
        // period; events posted while stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * Second step of the search flow. It pops the search picker, then opens the detail editor for
     * the chosen food on selectedDate and the meal period captured when the sheet was built. The
     * search result code is not used.
     */
    private void openFoodLogDetail(FragmentManager pickerManager, int period, int searchResultCode, Food food) {
        pickerManager.popBackStack();

        // Read at this moment, so a date changed while the picker was open is the one used.
        long date = DateUtils.toDateKey(selectedDate.getTime());

        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        FoodLogDetailFragment fragment = new FoodLogDetailFragment(food, date, period);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, fragment).addToBackStack(null).commit();

        // Captures the activity's fragment manager so onSearchDone pops this detail screen.
        fragment.listener = (detailResultCode, item) -> onSearchDone(fragmentManager, detailResultCode, item);
    }

    /**
     * Result code and item are ignored; any report refreshes the data and closes the quick-log
     * screen.
     */
    private static void onQuickLogDone(FragmentManager fragmentManager, int resultCode, PlanItem item) {
        DataEvent.postRefresh();
        fragmentManager.popBackStack();
    }

    private static void onHistoryDone(FragmentManager fragmentManager, int resultCode, PlanItem item) {
        DataEvent.postRefresh();
        fragmentManager.popBackStack();
    }

    private static void onSearchDone(FragmentManager fragmentManager, int resultCode, PlanItem item) {
        DataEvent.postRefresh();
        fragmentManager.popBackStack();
    }

    /**
     * Same flow as openFoodLogDetail, but for an ingredient picked in the ingredient search.
     */
    private void openIngredientLogDetail(FragmentManager pickerManager, int period, int searchResultCode, Ingredient ingredient) {
        pickerManager.popBackStack();

        long date = DateUtils.toDateKey(selectedDate.getTime());

        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        FoodLogDetailFragment fragment = new FoodLogDetailFragment(ingredient, date, period);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, fragment).addToBackStack(null).commit();

        fragment.listener = (detailResultCode, item) -> onIngredientDone(fragmentManager, detailResultCode, item);
    }

    private static void onIngredientDone(FragmentManager fragmentManager, int resultCode, PlanItem item) {
        DataEvent.postRefresh();
        fragmentManager.popBackStack();
    }

    /**
     * Opens the detail editor on an existing or copied entry, with no date or period passed; the
     * entry supplies both.
     */
    private void openPlanItemEdit(PlanItem item) {
        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        FoodLogDetailFragment fragment = new FoodLogDetailFragment(item);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, fragment).addToBackStack(null).commit();
        fragment.listener = (resultCode, newItem) -> onPlanItemEdited(fragmentManager, resultCode, newItem);
    }

    /**
     * Pops before posting the refresh, the reverse of the other callbacks; the result code and the
     * item are ignored.
     */
    private static void onPlanItemEdited(FragmentManager fragmentManager, int resultCode, PlanItem newItem) {
        fragmentManager.popBackStack();
        DataEvent.postRefresh();
    }

    /**
     * Recent-items flow: a past entry becomes a template for a new log on selectedDate in the
     * captured period.
     */
    private void openPlanItemLogDetail(FragmentManager pickerManager, int period, int searchResultCode, PlanItem item) {
        pickerManager.popBackStack();

        long date = DateUtils.toDateKey(selectedDate.getTime());

        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        FoodLogDetailFragment fragment = new FoodLogDetailFragment(item, date, period);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, fragment).addToBackStack(null).commit();

        fragment.listener = (detailResultCode, savedItem) -> onHistoryDone(fragmentManager, detailResultCode, savedItem);
    }

    private void onEditClick(PlanItem item, View view) {
        // The sheet is dismissed before navigating, and its dismiss listener clears sheetDialog.
        sheetDialog.dismiss();
        openPlanItemEdit(item);
    }

    private void onDeleteClick(PlanItem item, View view) {
        // Only a positive confirmation reaches confirmDelete; the sheet stays open while the
        // dialog is shown.
        ConfirmDialogBuilder.build(getActivity(), "Delete", "Are you sure?", (dialog, which) -> confirmDelete(item, dialog, which)).show();
    }

    private void confirmDelete(PlanItem item, DialogInterface dialog, int which) {
        sheetDialog.dismiss();
        // The entry is removed from storage before the refresh event so that re-queries no longer
        // count it.
        item.delete();
        DataEvent.postRefresh();
    }

    private void onCopyClick(PlanItem item, View view) {
        // Copies every listed field of the entry except the id, and stamps the copy with today's
        // key as its added date while keeping the original day. The copy opens in the editor,
        // which decides whether it is saved.
        PlanItem newPlanItem = new PlanItem();
        newPlanItem.setDay(item.getDay());
        newPlanItem.setDateAdded(DateUtils.todayKey());
        newPlanItem.setTitle(item.getTitle());
        newPlanItem.setFoodNo(item.getFoodNo());
        newPlanItem.setFoodServingNum(item.getFoodServingNum());
        newPlanItem.setFoodServings(item.getFoodServings());
        newPlanItem.setCount(item.getCount());
        newPlanItem.setFoodFat(item.getFoodFat());
        newPlanItem.setFoodProtein(item.getFoodProtein());
        newPlanItem.setFoodFiber(item.getFoodFiber());
        newPlanItem.setFoodNetCarb(item.getFoodNetCarb());
        newPlanItem.setFoodCarb(item.getFoodCarb());
        newPlanItem.setTimePeriod(item.getTimePeriod());
        newPlanItem.setImage(item.getImage());
        newPlanItem.setPlanId(item.getPlanId());
        newPlanItem.setFoodCalories(item.getFoodCalories());

        openPlanItemEdit(newPlanItem);
        // Dismissed after the editor is opened; the captured item reference is not affected.
        sheetDialog.dismiss();
    }

    /**
     * Dismiss listener of the entry-actions sheet; clearing the field lets the next 302 event
     * build a sheet for a different entry.
     */
    private void onLogSheetDismissed(DialogInterface dialog) {
        sheetDialog = null;
    }

    /**
     * Opens quick log for selectedDate and the meal period captured when the add sheet was built.
     */
    private void onQuickClick(int period, View view) {
        sheetDialog.dismiss();
        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        QuickLogFragment fragment = new QuickLogFragment(DateUtils.toDateKey(selectedDate.getTime()), period);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, fragment).addToBackStack(null).commit();
        fragment.resultListener = (resultCode, item) -> onQuickLogDone(fragmentManager, resultCode, item);
    }

    /**
     * Two-step flow: the recent-items picker returns a PlanItem, which openPlanItemLogDetail turns
     * into a new entry.
     */
    private void onHistoryClick(int period, View view) {
        sheetDialog.dismiss();
        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        RecentItemsDialog fragment = new RecentItemsDialog();
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, fragment).addToBackStack(null).commit();
        fragment.resultListener = (resultCode, item) -> openPlanItemLogDetail(fragmentManager, period, resultCode, item);
    }

    private void onSearchClick(int period, View view) {
        sheetDialog.dismiss();
        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        FoodSearchFragment fragment = new FoodSearchFragment();
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, fragment).addToBackStack(null).commit();
        fragment.listener = (resultCode, item) -> openFoodLogDetail(fragmentManager, period, resultCode, item);
    }

    private void onIngredientClick(int period, View view) {
        sheetDialog.dismiss();
        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        IngredientSearchFragment fragment = new IngredientSearchFragment();
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, fragment).addToBackStack(null).commit();
        fragment.resultListener = (resultCode, item) -> openIngredientLogDetail(fragmentManager, period, resultCode, item);
    }

    private void onSheetDismissed(DialogInterface dialog) {
        sheetDialog = null;
    }

    /**
     * Main-thread EventBus handler. Code 201 opens the add sheet, 302 opens the action sheet for
     * one entry, 212 re-queries, and 401 or 210 move to a day taken from the event. Any other code
     * does nothing.
     */
    public void onEventMainThread(DataEvent e) {
        if (e.code == 201) {
            // P_PERIOD is read through toString, so a number or a numeric string both work; a
            // missing map or key gives period 0.
            int period = e.data != null && e.data.containsKey("P_PERIOD")
                    ? Integer.parseInt(e.data.get("P_PERIOD").toString()) : 0;
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            // Built only when no sheet exists. If a sheet is still open, the existing one and the
            // period it captured are kept.
            if (sheetDialog == null) {
                View sheetView = getLayoutInflater().inflate(R.layout.diary_add_sheet_list, null);
                sheetDialog = new BottomSheetDialog(getContext());
                sheetDialog.setContentView(sheetView);
                sheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // Every button captures this event's period, so each later picker logs into that
                // meal.
                sheetView.findViewById(R.id.quick).setOnClickListener((view) -> onQuickClick(period, view));
                sheetView.findViewById(R.id.history).setOnClickListener((view) -> onHistoryClick(period, view));
                sheetView.findViewById(R.id.search).setOnClickListener((view) -> onSearchClick(period, view));
                sheetView.findViewById(R.id.ingredient).setOnClickListener((view) -> onIngredientClick(period, view));
                sheetDialog.setOnDismissListener(this::onSheetDismissed);
            }
            if (!sheetDialog.isShowing()) {
                sheetDialog.show();
            }
            return;
        }

        if (e.code == 212) {
            refreshNutrientViews();
            // Nutrients are refreshed for selectedDate first, then the month marks are rebuilt.
            refreshSchemeDates();
            return;
        }

        if (e.code == 302) {
            // The entry is loaded once from the P_ID long, and that same instance is captured by
            // the edit, delete and copy handlers.
            PlanItem item = PlanItem.load(e.getLong("P_ID"));

            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            if (sheetDialog == null) {
                View sheetView = getLayoutInflater().inflate(R.layout.log_detail_sheet_list, null);
                sheetDialog = new BottomSheetDialog(getContext());
                sheetDialog.setContentView(sheetView);
                sheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                sheetView.findViewById(R.id.edit).setOnClickListener((view) -> onEditClick(item, view));
                sheetView.findViewById(R.id.delete).setOnClickListener((view) -> onDeleteClick(item, view));
                sheetView.findViewById(R.id.copy).setOnClickListener((view) -> onCopyClick(item, view));
                sheetDialog.setOnDismissListener(this::onLogSheetDismissed);
            }
            if (!sheetDialog.isShowing()) {
                sheetDialog.show();
            }
            return;
        }

        if (e.code == 401 || e.code == 210) {
            // Code 401 carries the day under "day" and 210 under "P_DATE"; both hold a date key
            // that parseDateKey turns back into a date.
            long day = e.getLong(e.code == 401 ? "day" : "P_DATE");
            selectedDate.setTime(DateUtils.parseDateKey(day));
            // MONTH is zero-based, so +1 gives the 1-to-12 month the calendar view expects, as in
            // refreshSchemeDates.
            mCalendarView.scrollToCalendar(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));
            mTextMonthDay.setText(DateUtils.formatDayLabel(new Date(selectedDate.getTimeInMillis())));
            mTextCurrentDay.setText(String.valueOf(selectedDate.get(Calendar.DAY_OF_MONTH)));
            // Nutrients are refreshed right away, and the 212 posted next leads this handler to
            // refresh them again and rebuild the calendar marks.
            refreshNutrientViews();
            Map<String, Object> dateChange = new HashMap<>();
            dateChange.put("P_DATE", DateUtils.toDateKey(selectedDate.getTime()));
            DataEvent.postWithData(212, dateChange);
        }
    }
}
