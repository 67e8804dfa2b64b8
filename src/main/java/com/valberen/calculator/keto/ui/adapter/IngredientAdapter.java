/*
 * Binds a list of ingredients to RecyclerView rows showing the name, net carbs, whole calories and
 * an image. getItemViewType marks the last position as a progress row while showLoadMore is set,
 * and onCreateViewHolder and onBindViewHolder switch on that type. Callers fill the list through
 * addAll or clear and are responsible for notifying the adapter. Row taps are passed to
 * itemClickListener, if one is set, along with the ingredient and its position.
 */
package com.valberen.calculator.keto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.Ingredient;
import com.valberen.calculator.keto.util.NumberFormatter;
import com.valberen.calculator.keto.util.MealPlanGenerator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class IngredientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public List<Ingredient> ingredients;
  /**
   * While true, the last position is drawn as a progress row instead of an ingredient.
   */
  private boolean showLoadMore = false;
  private Picasso picasso;
  public IngredientClickListener itemClickListener;

  public IngredientAdapter(Context context) {
    picasso = Picasso.with(context);
    ingredients = new LinkedList<>();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    RecyclerView.ViewHolder holder = null;
    // Type 1 is an ingredient row and type 0 is the progress row; any other type returns a null
    // holder.
    switch (viewType) {
      case 1:
        View itemView = inflater.inflate(R.layout.list_ingredient_item, parent, false);
        holder = new IngredientViewHolder(itemView);
        break;
      case 0:
        View progressView = inflater.inflate(R.layout.item_progress, parent, false);
        holder = new LoadMoreViewHolder(progressView);
        break;
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // The ingredient is read before the type switch, so the progress row takes the slot of the
    // list's last ingredient.
    final Ingredient ingredient = ingredients.get(position);

    switch (getItemViewType(position)) {
      case 1:
        IngredientViewHolder viewHolder = (IngredientViewHolder) holder;

        viewHolder.title.setText(ingredient.getName());
        viewHolder.description.setVisibility(View.GONE);
        viewHolder.carbs
            .setText(String.format("%s g", NumberFormatter.formatOneDecimal(ingredient.getNetCarb())));
        // Calories are truncated, not rounded, so 95.8 shows as "95 kcal".
        viewHolder.calories.setText(String.format("%s kcal", (int) ingredient.getCalorie()));
        if (!TextUtils.isEmpty(ingredient.getImage())) {
          // The same URL rule as the daily list applies: "http" names are used as they are, and
          // other names are resolved under the service's 250x250 ingredient path.
          String imagePath =
                  ingredient.getImage().startsWith("http") ? ingredient.getImage() : String.format("%s/cdn/ingredients_250x250/%s", MealPlanGenerator.getServiceUrl(), ingredient.getImage());
          picasso.load(imagePath).into(viewHolder.image);
        } else {
          // Loading the bundled icon also replaces whatever image a recycled holder was still
          // showing.
          picasso.load(R.mipmap.ic_ingredient).into(viewHolder.image);
        }
        if (viewHolder.container != null) {
          // The lambda captures the position at bind time, so it can be stale if items move
          // without a rebind.
          viewHolder.container.setOnClickListener(view -> handleItemClick(ingredient, position, view));
        }
        break;
      case 0:
        ((LoadMoreViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }

  private void handleItemClick(Ingredient ingredient, int position, View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(view, ingredient, position);
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return ingredients == null ? 0 : ingredients.size();
  }

  @Override
  public int getItemViewType(int position) {
    // With 10 ingredients and showLoadMore set, position 9 returns 0 and positions 0–8 return 1.
    if (position == (ingredients.size() - 1) && showLoadMore) {
      return 0;
    }
    return 1;
  }

  /**
   * No change is signalled here; the caller must notify the adapter after adding.
   */
  public void addAll(List<Ingredient> newIngredients) {
    ingredients.addAll(newIngredients);
  }

  public void clear() {
    // Recreates the list if it is null, so later addAll calls have a list to add to.
    if (ingredients != null) {
      ingredients.clear();
    } else {
      ingredients = new ArrayList<>();
    }
  }

  public interface IngredientClickListener {

    void onItemClick(View view, Ingredient ingredient, int position);
  }

  /**
   * Caches the row's subviews once per inflated view, so binding does not repeat findViewById.
   */
  public static final class IngredientViewHolder extends RecyclerView.ViewHolder {

    private View container;
    private TextView title;
    private TextView description;
    private TextView carbs;
    private TextView calories;
    private ImageView image;

    public IngredientViewHolder(View itemView) {
      super(itemView);

      // container may be absent from the layout; onBindViewHolder checks it before attaching the
      // click listener.
      title = itemView.findViewById(R.id.movie_title);
      description = itemView.findViewById(R.id.movie_desc);
      carbs = itemView.findViewById(R.id.carb);
      calories = itemView.findViewById(R.id.calories);
      image = itemView.findViewById(R.id.movie_poster);
      container = itemView.findViewById(R.id.container);
    }
  }

  public static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    private ProgressBar progressBar;

    public LoadMoreViewHolder(View itemView) {
      super(itemView);
      progressBar = itemView.findViewById(R.id.loadmore_progress);
    }
  }
}
