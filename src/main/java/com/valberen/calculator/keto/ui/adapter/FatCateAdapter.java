/*
 * Builds a grid of body-fat percentage choices for a given sex, each cell showing the percentage
 * and an image, and reports the tapped choice to an optional listener. The constructor picks one
 * of two fixed nine-entry sets. onBindViewHolder formats each entry and attaches a click handler
 * that goes through onFatClick to listener.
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
import com.valberen.calculator.keto.ui.model.FatCate;

import java.util.LinkedList;
import java.util.List;

public final class FatCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FatCate> fats = new LinkedList<>();
    public FatCateItemClickListener listener;

    /**
     * Matching is case-insensitive against "gender_male" and "gender_female". Any other value,
     * including null, leaves the list empty, so the grid shows no cells. Calling equalsIgnoreCase
     * on the literal keeps a null sex from throwing.
     */
    public FatCateAdapter(String sex) {
        if ("gender_male".equalsIgnoreCase(sex)) {
            fats.add(new FatCate(3, R.mipmap.img_male_fat_3));
            fats.add(new FatCate(5, R.mipmap.img_male_fat_5));
            fats.add(new FatCate(11, R.mipmap.img_male_fat_11));
            fats.add(new FatCate(15, R.mipmap.img_male_fat_15));
            fats.add(new FatCate(20, R.mipmap.img_male_fat_20));
            fats.add(new FatCate(25, R.mipmap.img_male_fat_25));
            fats.add(new FatCate(30, R.mipmap.img_male_fat_30));
            fats.add(new FatCate(35, R.mipmap.img_male_fat_35));
            fats.add(new FatCate(40, R.mipmap.img_male_fat_40));
            // Returning here skips the female check. Each set is added in ascending percentage
            // order, which is also the display order.
            return;
        }
        if ("gender_female".equalsIgnoreCase(sex)) {
            fats.add(new FatCate(10, R.mipmap.img_female_fat_10));
            fats.add(new FatCate(15, R.mipmap.img_female_fat_15));
            fats.add(new FatCate(20, R.mipmap.img_female_fat_20));
            fats.add(new FatCate(25, R.mipmap.img_female_fat_25));
            fats.add(new FatCate(30, R.mipmap.img_female_fat_30));
            fats.add(new FatCate(35, R.mipmap.img_female_fat_35));
            fats.add(new FatCate(40, R.mipmap.img_female_fat_40));
            fats.add(new FatCate(44, R.mipmap.img_female_fat_44));
            fats.add(new FatCate(50, R.mipmap.img_female_fat_50));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new view.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_fat_item, parent, false);
        return new FatCateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Position indexes straight into the list, so the cell order follows the order in the
        // constructor.
        final FatCate fatCate = fats.get(position);
        FatCateViewHolder fatCateViewHolder = (FatCateViewHolder) holder;
        // The cell text is the entry's fat value followed by a percent sign.
        fatCateViewHolder.titleView.setText(fatCate.getFat() + "%");
        fatCateViewHolder.imageView.setImageResource(fatCate.getImage());

        // The handler is attached only when the grid_fat_item layout supplies an R.id.container
        // view.
        if (fatCateViewHolder.container != null) {
            fatCateViewHolder.container.setOnClickListener(v -> onFatClick(fatCate, position, v));
        }
    }

    private void onFatClick(FatCate model, int position, View v) {
        // Taps are dropped while no listener is set. The listener is read at tap time.
        if (listener != null) listener.onItemClick(v, model, position);
    }

    @Override
    public int getItemCount() {
        // The list is created at construction, so this returns 9 for a recognised sex and 0
        // otherwise.
        return fats == null ? 0 : fats.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last cell reports type 0 and the others type 1, so position 8 of nine gives 0.
        // onCreateViewHolder inflates the same layout for both types.
        return position == fats.size() - 1 ? 0 : 1;
    }

    public interface FatCateItemClickListener {
        void onItemClick(View view, FatCate model, int pos);
    }

    /**
     * Holds the label, image and container views found by their ids in grid_fat_item.
     */
    public static final class FatCateViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private View container;

        public FatCateViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.movie_title);
            imageView = itemView.findViewById(R.id.movie_poster);
            container = itemView.findViewById(R.id.container);
        }
    }
}
