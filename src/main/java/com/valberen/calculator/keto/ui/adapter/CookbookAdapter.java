/*
 * Shows a hard-coded list of cookbooks in a RecyclerView, each row with a title and a cover image,
 * and passes row taps to an optional listener. The constructor fills the public cookbooks list.
 * onBindViewHolder reads that list by position and attaches a click handler that goes through
 * onCookbookClick to listener, if one is set when the tap happens.
 */
package com.valberen.calculator.keto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.model.Cookbook;

import java.util.LinkedList;
import java.util.List;

public final class CookbookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and mutable, so other code may replace or edit it. getItemCount reports 0 if it is
     * set to null.
     */
    public List<Cookbook> cookbooks;
    /**
     * May stay null, and taps are then ignored. It is read at tap time, not at bind time, so a
     * listener set after rows are bound still receives clicks.
     */
    public CookbookItemClickListener listener;


    public CookbookAdapter() {
        // Ten entries, each with an identifier string, a display title and a mipmap image
        // resource. Insertion order is display order.
        cookbooks = new LinkedList<>();
        cookbooks.add(new Cookbook("B072LTX6WS", "Easy Ketogenic Diet Slow Cooking: Low-Carb, High-Fat Keto Recipes That Cook Themselves", R.mipmap.b072ltx6ws));
        cookbooks.add(new Cookbook("B01N9892Q6", "The Complete Ketogenic Diet for Beginners: Your Essential Guide to Living the Keto Lifestyle", R.mipmap.b01n9892q6));
        cookbooks.add(new Cookbook("B07MF34T7R", "The Keto Vegan: 101 Low-Carb Recipes For A 100% Plant-Based Ketogenic Diet", R.mipmap.b07mf34t7r));
        cookbooks.add(new Cookbook("B07GNVQ47W", "The \"I Love My Air Fryer\" Keto Diet Recipe Book: From Veggie Frittata to Classic Mini Meatloaf, 175 Fat-Burning Keto Recipes", R.mipmap.b07gnvq47w));
        cookbooks.add(new Cookbook("B07M86XG1W", "Keto Diet Cookbook For Beginners: 550 Recipes For Busy People on Keto Diet", R.mipmap.b07m86xg1w));
        cookbooks.add(new Cookbook("B07K915BLC", "Keto Meal Prep: Lose Weight, Save Time, and Feel Your Best on the Ketogenic Diet", R.mipmap.b07k915blc));
        cookbooks.add(new Cookbook("B08FDVBXJQ", "Keto Crockpot Cookbook: 500 Quick & Delicious Recipes to Stay Healthy and Enjoy Fantastic Dishes to Lose Weight Effectively, Finding Your Well-Being.", R.mipmap.b08fdvbxjq));
        cookbooks.add(new Cookbook("B077Y56PK8", "The Easy 5-Ingredient Ketogenic Diet Cookbook: Low-Carb, High-Fat Recipes for Busy People on the Keto Diet", R.mipmap.b077y56pk8));
        cookbooks.add(new Cookbook("B07X36P4SW", "The Keto Guido Cookbook: Delicious Recipes to Get Healthy and Look Great", R.mipmap.b07x36p4sw));
        cookbooks.add(new Cookbook("B079ZYFFBM", "The Keto Instant Pot Cookbook: Ketogenic Diet Pressure Cooker Recipes Made Easy and Fast", R.mipmap.b079zyffbm));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new view.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_cookbook_item, parent, false);
        return new CookbookViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Cookbook cookbook = cookbooks.get(position);
        // The cast holds because onCreateViewHolder only ever creates CookbookViewHolder, whatever
        // the view type.
        CookbookViewHolder cookbookViewHolder = (CookbookViewHolder) holder;
        cookbookViewHolder.titleView.setText(cookbook.getTitle());
        cookbookViewHolder.imageView.setImageResource(cookbook.getImage());

        // findViewById leaves container null if the inflated layout has no R.id.container view,
        // and the row then gets no click handler.
        if (cookbookViewHolder.container != null) {
            // The lambda captures the cookbook and the position as they were at bind time, and
            // those are what the listener receives.
            cookbookViewHolder.container.setOnClickListener(v -> onCookbookClick(cookbook, position, v));
        }
    }

    private void onCookbookClick(Cookbook model, int position, View v) {
        if (listener != null) listener.onItemClick(v, model, position);
    }

    @Override
    public int getItemCount() {
        // Guards against the public list having been set to null.
        return cookbooks == null ? 0 : cookbooks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last row reports type 0 and every other row reports type 1. With the ten built-in
        // cookbooks, position 9 gives 0 and positions 0 to 8 give 1. onCreateViewHolder ignores
        // the type, so both types inflate the same layout.
        return position == cookbooks.size() - 1 ? 0 : 1;
    }

    public interface CookbookItemClickListener {
        void onItemClick(View view, Cookbook model, int pos);
    }

    /**
     * Looks up the title, image and container views once per inflated row, so binding does not
     * search the view tree again.
     */
    public static final class CookbookViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private View container;

        public CookbookViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
            container = itemView.findViewById(R.id.container);
        }
    }
}
