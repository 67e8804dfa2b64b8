/*
 * Shows one MealDay as a RecyclerView of its meals plus four chips with the day's calorie,
 * protein, fat and carb totals. The day comes from the one-argument constructor. When the system
 * re-creates the fragment with the empty constructor, it comes instead from the JSON string stored
 * under "MEAL_DAY" in the arguments. Tapping a meal opens its sourceUrl with an ACTION_VIEW
 * intent.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.Chip;
import com.google.gson.Gson;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.adapter.MealAdapter;
import com.valberen.calculator.keto.ui.model.Meal;
import com.valberen.calculator.keto.ui.model.MealDay;

import java.math.BigDecimal;
import java.util.List;

public class MealsFragment extends Fragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.chip_calorie)
    Chip calorieChip;
    @BindView(R.id.chip_protein)
    Chip proteinChip;
    @BindView(R.id.chip_fat)
    Chip fatChip;
    @BindView(R.id.chip_carbs)
    Chip carbChip;

    /**
     * Set by the one-argument constructor; null after re-creation until onCreateView rebuilds it
     * from the arguments.
     */
    private MealDay mealDay;

    public MealsFragment() {
    }

    /**
     * The day also goes into the arguments, so the fragment the system re-creates shows it again.
     */
    public MealsFragment(MealDay mealDay) {
        this.mealDay = mealDay;
        Bundle args = new Bundle();
        args.putString("MEAL_DAY", new Gson().toJson(mealDay));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_meal, container, false);
        ButterKnife.bind(this, rootView);
        if (mealDay == null) {
            mealDay = new Gson().fromJson(getArguments().getString("MEAL_DAY"), MealDay.class);
        }
        MealAdapter adapter = new MealAdapter(getActivity());
        // The adapter gets its own list holding these meals, so later adds or removals in
        // mealDay.meals do not reach the shown list.
        List<Meal> meals = mealDay.meals;
        adapter.meals.clear();
        adapter.meals.addAll(meals);
        adapter.itemClickListener = (view, meal, position) -> {
            onMealClick(adapter, view, meal, position);
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // calorie
        BigDecimal caloriesBd = new BigDecimal(mealDay.nutrients.calories);
        // Rounds up to a whole number, so 1234.2 becomes 1235. toPlainString after
        // stripTrailingZeros keeps 1240 as "1240" rather than "1.24E+3".
        caloriesBd = caloriesBd.setScale(0, BigDecimal.ROUND_CEILING);
        calorieChip.setText(String.format("Calorie %s kCal", caloriesBd.stripTrailingZeros().toPlainString()));

        // protein
        BigDecimal proteinBd = BigDecimal.valueOf(mealDay.nutrients.protein);
        // Rounds up to one decimal and then drops a trailing zero, so 12.34 shows as 12.4 and 12.0
        // shows as 12.
        proteinBd = proteinBd.setScale(1, BigDecimal.ROUND_CEILING);
        proteinChip.setText(String.format("Protein %sg", proteinBd.stripTrailingZeros().toPlainString()));

        // fat
        BigDecimal fatBd = BigDecimal.valueOf(mealDay.nutrients.fat);
        fatBd = fatBd.setScale(1, BigDecimal.ROUND_CEILING);
        fatChip.setText(String.format("Fat %sg", fatBd.stripTrailingZeros().toPlainString()));

        // carb
        BigDecimal carbBd = BigDecimal.valueOf(mealDay.nutrients.carbohydrates);
        carbBd = carbBd.setScale(1, BigDecimal.ROUND_CEILING);
        carbChip.setText(String.format("Carb %sg", carbBd.stripTrailingZeros().toPlainString()));
        return rootView;
    }

    private void onMealClick(MealAdapter adapter, View view, Meal meal, int position) {
        // Reads the URL from the adapter's own list at the clicked position, which holds the same
        // meals copied in during onCreateView.
        Intent mealIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.meals.get(position).sourceUrl));
        startActivity(mealIntent);
    }
}
