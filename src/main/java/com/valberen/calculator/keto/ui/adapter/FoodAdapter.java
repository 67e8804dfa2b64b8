/*
 * Backs a paged list of custom foods that match a search keyword, showing each food's name,
 * calories and net carbs. search resets paging and loads page 1 synchronously from FoodQuery.
 * Later pages are fetched by loadPage on an AsyncTask and appended to the same list. Each new
 * search or page load cancels the previous task, and the Boolean in each query result decides
 * whether more pages are announced.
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
import com.valberen.calculator.keto.db.model.Food;
import com.valberen.calculator.keto.db.query.FoodQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class FoodAdapter extends PagingAdapter {
    private List<Food> foods = new ArrayList<>();
    private LayoutInflater inflater;

    public FoodAdapter(Context context) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Reruns the last keyword from page 1. Before any search, keyword is null, and that null is
     * passed to the query.
     */
    public void reload() {
        search(keyword);
    }

    private String keyword;

    public void search(final String keyword) {
        // Cancels a pending page load so its result is not appended to the new search's list.
        if (loadTask != null) loadTask.cancel(false);

        foods.clear();
        this.keyword = keyword;
        page = 1;
        resetPaging();
        // Runs the page-1 query on the calling thread and replaces the list with the one returned.
        // Later pages from loadPage are appended to that returned list.
        foods = FoodQuery.searchCustomFoods(keyword, 1).second;
        notifyDataSetChanged();
        notifyMayHaveMorePages();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        final Food f = foods.get(position);
        View view = convertView;

        // reuse views
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_food_item, parent, false);
        }

        final TextView nameView = view.findViewById(R.id.name);
        final TextView calorieView = view.findViewById(R.id.calorie);
        final TextView carbView = view.findViewById(R.id.carb);
        final ImageView coverView = view.findViewById(R.id.cover);

        nameView.setText(f.getName());
        calorieView.setText(String.format("%s", f.getCalories()));
        // Rounds net carbs up to one decimal and drops a trailing zero. For example, 2.34 becomes
        // "2.4g" and 3.0 becomes "3g". toPlainString keeps 10 as "10" instead of the "1E+1" that
        // stripTrailingZeros would otherwise print.
        carbView.setText(String.format("%sg", BigDecimal.valueOf(f.getNetCarb()).setScale(1, BigDecimal.ROUND_CEILING).stripTrailingZeros().toPlainString()));
        // Food rows never show a cover image.
        coverView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public int getCount() {
        return this.foods.size();
    }

    /**
     * Returns null for a position past the end instead of throwing. A negative position still
     * reaches get and throws.
     */
    public Food getFood(int pos) {
        if (foods != null && foods.size() > pos)
            return this.foods.get(pos);
        else
            return null;
    }

    @Override
    public Object getItem(int pos) {
        return this.getFood(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Uses the position as the id when the food has no database id.
        if (getFood(pos).getId() == null) {
            return pos;
        } else {
            return getFood(pos).getId();
        }

    }

    private AsyncTask<Integer, Void, Pair<Boolean, List<Food>>> loadTask;

    @Override
    protected synchronized void loadPage(final int pageIndex) {
        // cancel(false) lets a running query finish. AsyncTask then skips onPostExecute for a
        // cancelled task, so the stale page is never appended.
        if (loadTask != null) loadTask.cancel(false);
        loadTask = new AsyncTask<Integer, Void, Pair<Boolean, List<Food>>>() {
            @Override
            protected Pair<Boolean, List<Food>> doInBackground(Integer... params) {
                return FoodQuery.searchCustomFoods(keyword, params[0]);
            }

            @Override
            protected void onPostExecute(Pair<Boolean, List<Food>> result) {
                // A second guard, so a cancelled task never touches the list.
                if (isCancelled()) return;
                foods.addAll(result.second);
                onPageLoaded();
                notifyDataSetChanged();
                // The first element of the pair tells whether the query found more rows beyond
                // this page.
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
