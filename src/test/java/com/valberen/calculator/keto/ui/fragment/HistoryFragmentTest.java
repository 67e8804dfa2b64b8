/*
 * Checks the history page of MealMainActivity, which lists one row per logged day, newest first.
 * Each row shows its calories, net carbs and a flag colored against the GOAL_CALORIE setting.
 * openHistory builds the activity and switches to the history tab, and day reads the date key
 * behind a row. Rows load in pages of 25 as the end of the list comes into view, and a refresh
 * event starts the list again from the first page. Tapping a row hands its day to the diary page.
 */
package com.valberen.calculator.keto.ui.fragment;

import static com.valberen.calculator.keto.ui.fragment.CalorieBarChartFragmentTest.log;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.idle;
import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.ui.activity.MealMainActivity;
import com.valberen.calculator.keto.ui.event.DataEvent;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    private MealMainActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // The goal of 2000 is what the red and green flags below are measured against.
        AppUtils.putIntSetting(RuntimeEnvironment.getApplication(), "GOAL_CALORIE", 2000);
    }

    private View page(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // Null is returned when no fragment of that type is attached, so a wrong type fails later
        // with a NullPointerException.
        return null;
    }

    private void openHistory() {
        activity = Robolectric.buildActivity(MealMainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_history).performClick();
        idle();
        list = page(HistoryFragment.class).findViewById(R.id.list_view);
    }

    private long day(int position) {
        return ((PlanItem) list.getAdapter().getItem(position)).getDay();
    }

    /** Shows the last row; a page load runs in the background, so wait for the list to grow. */
    private void scrollToEndUntil(int count) throws InterruptedException {
        // Selecting the last row brings the end of the list into view, which asks for the next
        // page.
        list.setSelection(list.getCount() - 1);
        idle();
        // Polls up to 250 times at 20 ms, about five seconds, before the count is asserted.
        for (int i = 0; i < 250 && list.getCount() < count; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(count, list.getCount());
    }

    @Test
    public void rowsShowKcalNetCarbsAndFlagAndTapMovesDiaryThere() {
        log(20240202L, 1050, 2, 6.25);  // 2100 kcal, over the goal
        log(20240201L, 1200, 1, 3);
        log(20240201L, 800, 1, 4.05);   // 2000 kcal, on the goal: within
        openHistory();
        int red = activity.getColor(R.color.red_400);
        int green = activity.getColor(R.color.light_green_400);

        View over = list.getChildAt(0);
        assertEquals(DateUtils.formatDayLabel(DateUtils.parseDateKey(20240202L)), text(over, R.id.date));
        assertEquals("2100", text(over, R.id.calorie));
        // Carbs are summed over servings, 6.25 twice, giving 12.5g.
        assertEquals("12.5g", text(over, R.id.carb));
        // 2100 kcal is above the 2000 goal, so the flag is tinted red.
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) over.findViewById(R.id.flag_bg)).getColorFilter());
        View within = list.getChildAt(1);
        assertEquals("2000", text(within, R.id.calorie));
        // Carbs 3 and 4.05 add up to 7.05, which shows as 7.1g.
        assertEquals("7.1g", text(within, R.id.carb));
        // Exactly 2000 kcal counts as within the goal, so the flag is green, not red.
        assertEquals(new PorterDuffColorFilter(green, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) within.findViewById(R.id.flag_bg)).getColorFilter());

        list.performItemClick(within, 1, list.getItemIdAtPosition(1));
        idle();
        // The tap switches the pager to page 0, the diary, and sets it to the tapped day.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vpPager)).getCurrentItem());
        assertEquals(DateUtils.formatDayLabel(DateUtils.parseDateKey(20240201L)),
                ((TextView) page(CalorieDiaryFragment.class).findViewById(R.id.tv_month_day)).getText().toString());
        assertEquals("1", ((TextView) page(CalorieDiaryFragment.class).findViewById(R.id.tv_current_day)).getText().toString());
    }

    @Test
    public void secondPageLoadsAtTheEndAndRefreshStartsOver() throws InterruptedException {
        for (int d = 1; d <= 30; d++) log(20240100L + d, 1000, 1, 5);
        openHistory();
        // Only the first page of 25 rows loads at first, newest day on top, so the five oldest of
        // the 30 logged days are not yet listed.
        assertEquals(25, list.getCount());
        assertEquals(20240130L, day(0));
        assertEquals(20240106L, day(24));

        scrollToEndUntil(30);
        // The second page adds exactly those five, continuing from where the first page stopped.
        assertEquals(20240105L, day(25));
        assertEquals(20240101L, day(29));
        // The empty third page is asked for once the last row shows, and adds nothing.
        list.setSelection(29);
        idle();
        // The sleep gives a third page request time to finish, and the count staying at 30 shows
        // it added no rows.
        Thread.sleep(200);
        idle();
        assertEquals(30, list.getCount());

        // Logging food posts a refresh: the list starts again at page 1 with the new day on top,
        // then pages on from there with nothing lost or repeated.
        log(20240131L, 1000, 1, 5);
        DataEvent.postRefresh();
        idle();
        assertEquals(20240131L, day(0));
        scrollToEndUntil(31);
        // With 31 days, every earlier row moves down one place, so the day that sat at position 24
        // before is now at 25.
        assertEquals(20240106L, day(25));
        assertEquals(20240101L, day(30));
    }
}
