/*
 * Pages plan items into a list view for the paging base class. loadPage runs
 * PlanItemQuery.getDailySummaryPage in the background, appends the returned page to items, and
 * then reports whether more pages may follow. getItemView reuses or inflates a row and fills it
 * with the item's lowercased title, count, net carbs and either a remote image or a placeholder.
 * items is only appended to in onPostExecute, which AsyncTask runs on the main thread, the same
 * thread that reads it through getItemView.
 */
package com.valberen.calculator.keto.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.db.model.PlanItem;
import com.valberen.calculator.keto.db.query.PlanItemQuery;
import com.valberen.calculator.keto.util.NumberFormatter;
import com.valberen.calculator.keto.util.MealPlanGenerator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class DailyFoodAdapter extends PagingAdapter {

  public List<PlanItem> items = new ArrayList<>();
  /**
   * Holds the most recent page load so that the next loadPage call can cancel it.
   */
  public AsyncTask<Integer, Void, Pair<Boolean, List<PlanItem>>> loadTask;
  private final LayoutInflater inflater;
  private final Picasso picasso;

  @Override
  public Object getItem(int position) {
    return getPlanItem(position);
  }

  public DailyFoodAdapter(Context context) {
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    picasso = Picasso.with(context);
  }

  @Override
  public View getItemView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    if (v == null) {
      v = inflater.inflate(R.layout.list_food_daily_item, parent, false);
    }

    TextView nameView = v.findViewById(R.id.fd_name);
    TextView calorieView = v.findViewById(R.id.calorie);
    TextView carbView = v.findViewById(R.id.carb);
    ImageView imageView = v.findViewById(R.id.image);
    View viewPlaceholder = v.findViewById(R.id.image_placeholder);

    PlanItem item = getPlanItem(position);

    nameView.setText(item.getTitle().toLowerCase());
    calorieView.setText(String.format("%s", item.getCount()));
    carbView.setText(String.format("%sg", NumberFormatter.formatOneDecimal(item.getTotalNetCarb())));

    // Both image views are hidden first because convertView may be a recycled row that showed the
    // other one.
    imageView.setVisibility(View.GONE);
    viewPlaceholder.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(item.getImage())) {
      // Names starting with "http" are used as they are; any other name goes under the service's
      // 250x250 ingredient path, so "egg.png" becomes
      // "<serviceUrl>/cdn/ingredients_250x250/egg.png".
      String imagePath = item.getImage().startsWith("http") ? item.getImage() : String.format("%s/cdn/ingredients_250x250/%s", MealPlanGenerator.getServiceUrl(), item.getImage());
      picasso.load(imagePath).into(imageView);
      imageView.setVisibility(View.VISIBLE);
    } else {
      viewPlaceholder.setVisibility(View.VISIBLE);
    }
    return v;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  public PlanItem getPlanItem(int position) {
    // A position at or past the end of items yields null instead of throwing.
    if (items != null && items.size() > position) {
      return items.get(position);
    }
    return null;
  }

  @Override
  public long getItemId(int position) {
    // Items without a stored id use their position as the row id.
    if (getPlanItem(position).getId() == null) {
      return position;
    } else {
      return getPlanItem(position).getId();
    }
  }

  @Override
  public int getPositionForSection(int sectionIndex) {
    return 0;
  }

  @Override
  public int getSectionForPosition(int position) {
    return 0;
  }

  @Override
  public Object[] getSections() {
    return null;
  }

  @Override
  protected synchronized void loadPage(int pageToLoad) {
    if (loadTask != null) {
      // cancel(false) does not interrupt a query that is already running; its result is dropped
      // later by the isCancelled check.
      loadTask.cancel(false);
    }
    loadTask = new AsyncTask<Integer, Void, Pair<Boolean, List<PlanItem>>>() {
      @Override
      protected Pair<Boolean, List<PlanItem>> doInBackground(Integer... params) {
        return PlanItemQuery.getDailySummaryPage(params[0]);
      }

      @Override
      protected void onPostExecute(Pair<Boolean, List<PlanItem>> results) {
        // Skipping cancelled results stops an older page from being appended after a newer request
        // has replaced it.
        if (!isCancelled()) {
          items.addAll(results.second);
          onPageLoaded();
          notifyDataSetChanged();
          // results.first is the query's signal that another page may exist.
          if (results.first) {
            notifyMayHaveMorePages();
          } else {
            notifyNoMorePages();
          }
        }
      }
    }.execute(pageToLoad);
  }
}
