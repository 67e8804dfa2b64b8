/*
 * Binds recipe meals to card rows that show a title, a service-hosted image, and servings and
 * ready-time chips. Taps on a row's container are forwarded to itemClickListener together with the
 * meal and its position. The list is public and filled by callers, who must notify the adapter
 * themselves.
 */
package com.valberen.calculator.keto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.model.Meal;
import com.valberen.calculator.keto.util.MealPlanGenerator;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

public final class MealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public List<Meal> meals = new LinkedList<>();
  private Picasso picasso;
  public MealClickListener itemClickListener;

  public MealAdapter(Context context) {
    picasso = Picasso.with(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Inflate item view
    View itemView = inflater.inflate(R.layout.list_meal_item, parent, false);
    // Every view type gets the same meal layout and holder.
    return new MealViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    final Meal meal = meals.get(position);

    MealViewHolder viewHolder = (MealViewHolder) holder;

    viewHolder.title.setText(meal.title);
    // The image URL is built from the meal id and image type. For example, id 123 with "jpg"
    // yields "123-556x370.jpg" under the meal-plan service's recipe image path.
    picasso.load(String.format("%s/recipeImages/%s-556x370.%s", MealPlanGenerator.getServiceUrl(), meal.id, meal.imageType)).into(viewHolder.image);
    // For example, 4 servings reads "Serving 4" and 30 minutes reads "Time 30m".
    viewHolder.servingChip.setText(String.format("Serving %s", meal.servings));
    viewHolder.timeChip.setText(String.format("Time %sm", meal.readyInMinutes));

    if (viewHolder.container != null) {
      // The position is captured at bind time and can go stale if meals change without a rebind.
      viewHolder.container.setOnClickListener(view -> handleItemClick(meal, position, view));
    }
  }

  private void handleItemClick(Meal meal, int position, View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(view, meal, position);
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return meals == null ? 0 : meals.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The last position gets type 0 and all others type 1; onCreateViewHolder ignores the type, so
    // the only effect is that RecyclerView keeps the two kinds in separate recycle pools.
    if (position == (meals.size() - 1)) {
      return 0;
    }
    return 1;
  }

  public interface MealClickListener {

    void onItemClick(View view, Meal meal, int position);
  }

  /**
   * Holds the card's subviews; container may be absent, which is why binding checks it for null.
   */
  public static final class MealViewHolder extends RecyclerView.ViewHolder {

    private View container;
    private TextView title;
    private ImageView image;
    private Chip servingChip;
    private Chip timeChip;

    public MealViewHolder(View itemView) {
      super(itemView);

      title = itemView.findViewById(R.id.title);
      image = itemView.findViewById(R.id.image);
      servingChip = itemView.findViewById(R.id.serving);
      timeChip = itemView.findViewById(R.id.time);
      container = itemView.findViewById(R.id.container);
    }
  }
}
