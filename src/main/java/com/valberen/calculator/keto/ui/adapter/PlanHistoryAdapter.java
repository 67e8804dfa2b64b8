/*
 * Backs a paged history of daily plan summaries, one row per day. Each row shows a date label, the
 * day's calories, its net carbs, and a flag for whether the calories went over the user's goal.
 * reload resets paging, loads page 1 synchronously from PlanItemQuery and reads the calorie goal
 * from settings. Later pages are fetched by loadPage on an AsyncTask and appended. Each reload or
 * page load cancels the previous task, so at most one page load is pending.
 */
package com.valberen.calculator.keto.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.db.query.PlanItemQuery;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.DateUtils;
import com.valberen.calculator.keto.util.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public final class PlanHistoryAdapter extends PagingAdapter {
    private List<PlanItem> planItems = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set only in reload, and 0 until then. Before the first reload, any day with a positive count
     * is flagged as over the goal.
     */
    private long goalCalorie;

    public PlanHistoryAdapter(Context context) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void reload() {
        // Cancels a pending page load so an older page is not appended after the list restarts at
        // page 1.
        if (loadTask != null) loadTask.cancel(false);

        planItems.clear();
        page = 1;
        resetPaging();
        // Runs the page-1 query on the calling thread and replaces the list. Later pages are
        // appended to this returned list.
        planItems = PlanItemQuery.getDailySummaryPage(1).second;
        notifyDataSetChanged();
        notifyMayHaveMorePages();

        // Falls back to 0 when GOAL_CALORIE has not been saved.
        goalCalorie = AppUtils.getIntSetting(context, "GOAL_CALORIE", 0);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        final PlanItem p = planItems.get(position);
        View view = convertView;

        // reuse views
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_history_item, parent, false);
        }

        final ImageView flagBackground = view.findViewById(R.id.flag_bg);
        final ImageView flagIcon = view.findViewById(R.id.flag_icon);
        final TextView dateView = view.findViewById(R.id.date);
        final TextView calorieView = view.findViewById(R.id.calorie);
        final TextView carbView = view.findViewById(R.id.carb);

        // The comparison is strict. With a goal of 1800, a count of 1950 gets the red background
        // and warning icon, while exactly 1800 gets the green background and flag icon.
        if (p.getCount() > goalCalorie) {
            flagBackground.setColorFilter(context.getResources().getColor(R.color.red_400, context.getTheme()));
            flagIcon.setImageResource(R.drawable.baseline_warning_white_24dp);
        } else {
            flagBackground.setColorFilter(context.getResources().getColor(R.color.light_green_400, context.getTheme()));
            flagIcon.setImageResource(R.drawable.baseline_flag_white_24dp);
        }

        // The stored day value is parsed back into a date before it is formatted as the row label.
        dateView.setText(DateUtils.formatDayLabel(DateUtils.parseDateKey(p.getDay())));
        calorieView.setText(String.format("%s", p.getCount()));
        // Net carbs are shown through the shared one-decimal formatter, followed by "g".
        carbView.setText(String.format("%sg", NumberFormatter.formatOneDecimal(p.getFoodNetCarb())));
        return view;
    }

    @Override
    public int getCount() {
        return this.planItems.size();
    }

    public PlanItem getPlanItem(int pos) {
        // Returns null past the end instead of throwing.
        if (planItems != null && planItems.size() > pos)
            return this.planItems.get(pos);
        else
            return null;
    }

    @Override
    public Object getItem(int pos) {
        return this.getPlanItem(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Uses the position as the id when the summary row has no database id.
        if (getPlanItem(pos).getId() == null) {
            return pos;
        } else {
            return getPlanItem(pos).getId();
        }

    }

    private AsyncTask<Integer, Void, Pair<Boolean, List<PlanItem>>> loadTask;

    @Override
    protected synchronized void loadPage(final int pageIndex) {
        // cancel(false) lets a running query finish, but AsyncTask then skips onPostExecute for
        // it, so its rows are not appended.
        if (loadTask != null) loadTask.cancel(false);
        loadTask = new AsyncTask<Integer, Void, Pair<Boolean, List<PlanItem>>>() {
            @Override
            protected Pair<Boolean, List<PlanItem>> doInBackground(Integer... params) {
                return PlanItemQuery.getDailySummaryPage(params[0]);
            }

            @Override
            protected void onPostExecute(Pair<Boolean, List<PlanItem>> result) {
                // A second guard, so a cancelled task never changes the list.
                if (isCancelled()) return;
                planItems.addAll(result.second);
                onPageLoaded();
                notifyDataSetChanged();
                // The first element of the pair tells whether more history pages exist.
                if (result.first) notifyMayHaveMorePages();
                else notifyNoMorePages();
            }
        }.execute(pageIndex);
    }

    @Override
    public Object[] getSections() {
        // No section index is offered: there are no sections, and every position and section maps
        // to 0.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

}
