/*
 * Lists the plan items saved for one day and time period. Each row shows a lowercased title,
 * calories, net carbs, and either an image loaded by URL or a placeholder when there is none.
 * loadPlans replaces the items from a database query, and the row views and the two total methods
 * all read that same list.
 */
package com.valberen.calculator.keto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.util.NumberFormatter;
import com.valberen.calculator.keto.util.MealPlanGenerator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class PlanItemAdapter extends BaseAdapter {
    private Picasso picasso;
    /**
     * Only loadPlans refills this list. The totals reflect its contents at the time they are
     * called.
     */
    private List<PlanItem> items = new ArrayList<>();
    private LayoutInflater inflater;

    public PlanItemAdapter(Context context) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.picasso = Picasso.with(context);
    }

    /**
     * Runs the query on the calling thread and does not notify observers. Callers must call
     * notifyDataSetChanged afterwards for a displayed list to refresh.
     */
    public void loadPlans(long day, long timePeriod) {
        items.clear();
        items.addAll(new Select().from(PlanItem.class).where("day=? and timePeriod=?", day, timePeriod).execute());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public PlanItem getItemAt(int position) {
        // Unlike the paged adapters, an out-of-range position throws here instead of returning
        // null.
        return this.items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // reuse views
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_food_daily_item, parent, false);
        }
        final TextView nameView = view.findViewById(R.id.fd_name);
        final TextView calorieView = view.findViewById(R.id.calorie);
        final TextView carbView = view.findViewById(R.id.carb);
        final ImageView coverView = view.findViewById(R.id.image);
        final View placeholder = view.findViewById(R.id.image_placeholder);
        PlanItem p = getItemAt(position);

        nameView.setText(p.getTitle().toLowerCase());
        calorieView.setText(String.format("%s", p.getCount()));
        carbView.setText(String.format("%sg", NumberFormatter.formatOneDecimal(p.getTotalNetCarb())));

        // Both image views are hidden first so a recycled row does not keep the previous item's
        // visibility. Exactly one is then shown.
        coverView.setVisibility(View.GONE);
        placeholder.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(p.getImage())) {
            String url;
            // Values starting with "http" are used as full URLs. Any other value is taken as a
            // file name under the meal-plan service's ingredient image path.
            if (p.getImage().startsWith("http")) {
                url = p.getImage();
            } else {
                url = String.format("%s/cdn/ingredients_250x250/%s", MealPlanGenerator.getServiceUrl(), p.getImage());
            }
            // Picasso loads the image asynchronously into the cover view.
            picasso.load(url).into(coverView);
            coverView.setVisibility(View.VISIBLE);
        } else {
            placeholder.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Adds up the calorie counts of the loaded items and returns 0 when the list is empty. For
     * example, counts of 120 and 350 give 470.
     */
    public long getTotalCount() {
        long total = 0;
        for (PlanItem p : items) total += p.getCount();
        return total;
    }


    /**
     * Adds up net carbs as doubles with no rounding; rounding is left to whoever displays the
     * total.
     */
    public double getTotalCarb() {
        double total = 0;
        for (PlanItem p : items) total += p.getTotalNetCarb();
        return total;
    }
}
