/*
 * Takes a calorie figure and a day or week time frame, builds a meal plan in the background and
 * opens the plan screen with it. The time frame starts from a stored setting, and the two selector
 * taps switch it and restyle both selectors. Calculating shows a covering mask, parses the entry
 * and starts a background task. On completion the task either launches the plan activity or hides
 * the mask again. The mask is also hidden on every resume, and the pending task is cancelled when
 * the fragment is destroyed.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.activity.MealPlanActivity;
import com.valberen.calculator.keto.util.AppUtils;
import com.valberen.calculator.keto.util.MealPlanGenerator;

public class CalorieTargetFragment extends Fragment {

    ///////////////////////////// CLASS FIELDS /////////////////////////////

    @BindView(R.id.gf_bg)
    LinearLayout gfBg;

    @BindView(R.id.gm_bg)
    LinearLayout gmBg;

    @BindView(R.id.gf_text)
    TextView gfText;

    @BindView(R.id.gm_text)
    TextView gmText;

    @BindView(R.id.gf_image)
    ImageView gfImage;

    @BindView(R.id.gm_image)
    ImageView gmImage;

    @BindView(R.id.place_holder)
    View mask;

    @BindView(R.id.meal_calories)
    EditText calorieEdit;

    @BindView(R.id.container_layout)
    View containerLayout;


    /**
     * Set to "day" or "week" in this code and compared without case; refreshSelection reads it,
     * calculate passes it to the generator, and it is sent along with the plan.
     */
    String timeFrame;

    /**
     * Only the most recent task is kept, so onDestroy can cancel that one alone.
     */
    private GeneratePlanTask generatePlanTask;

    ///////////////////////////// CLASS METHODS /////////////////////////////

    public CalorieTargetFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.calorie_target, container, false);

        ButterKnife.bind(this, rootView);

        // Falls back to "week" when no setting is stored; the taps below change only this field,
        // not the stored setting.
        timeFrame = AppUtils.getStringSetting(getActivity(), "PARAM_TIME_FRAME", "week");

        refreshSelection();

        return rootView;
    }

    @OnClick(R.id.gf_layout)
    public void clickDay() {
        timeFrame = "day";
        refreshSelection();
    }

    @OnClick(R.id.gm_layout)
    public void clickWeek() {
        timeFrame = "week";
        refreshSelection();
    }

    private void refreshSelection() {

        // A value that matches neither word leaves both selectors unhighlighted.
        boolean isDay = "day".equalsIgnoreCase(timeFrame);
        boolean isWeek = "week".equalsIgnoreCase(timeFrame);

        gfBg.setBackgroundResource(isDay ? R.drawable.bg_circle_primary_selected : R.color.transparent);
        gmBg.setBackgroundResource(isWeek ? R.drawable.bg_circle_primary_selected : R.color.transparent);

        gfText.setTextColor(isDay ? Color.WHITE : getResources().getColor(R.color.primaryAccent, getContext().getTheme()));
        gmText.setTextColor(isWeek ? Color.WHITE : getResources().getColor(R.color.primaryAccent, getContext().getTheme()));

        gfImage.setColorFilter(isDay ? Color.WHITE : getResources().getColor(R.color.primaryAccent, getContext().getTheme()));
        gmImage.setColorFilter(isWeek ? Color.WHITE : getResources().getColor(R.color.primaryAccent, getContext().getTheme()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which clears the mask when the user comes back from the plan
        // screen.
        mask.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A plan that arrives after the screen is gone has no activity to open it from.
        if (generatePlanTask != null) {
            // Passing true also interrupts the background thread if generation is still running.
            generatePlanTask.cancel(true);
        }
    }

    @OnClick(R.id.btn_calculate)
    public void calculate() {

        if (TextUtils.isEmpty(calorieEdit.getText())) {
            Snackbar snackbar = Snackbar.make(containerLayout, "Calories must not be empty!", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(Color.RED);
            snackbar.show();
            return;
        }

        // The mask stays up while the plan is built, covering the input until the result arrives
        // or the screen resumes.
        mask.setVisibility(View.VISIBLE);

        // calculating
        int cals;
        try {
            // Parsed as a double and then truncated, so "1850.7" becomes 1850; values beyond the
            // int range clamp to Integer.MAX_VALUE.
            cals = (int) Double.parseDouble(calorieEdit.getText().toString());
        } catch (NumberFormatException e) {
            mask.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar.make(containerLayout, "Calories must be a number!", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(Color.RED);
            snackbar.show();
            return;
        }

        generatePlanTask = new GeneratePlanTask(cals) {
            @Override
            protected void onPostExecute(String plan) {

                // Runs on the main thread; a null or empty plan means generation failed, and
                // hiding the mask lets the user try again.
                if (!isCancelled() && !TextUtils.isEmpty(plan)) {
                    Intent intent = new Intent(getActivity(), MealPlanActivity.class);
                    intent.putExtra("PLAN", plan);
                    intent.putExtra("PARAM_TIME_FRAME", timeFrame);
                    getActivity().startActivity(intent);
                } else {
                    mask.setVisibility(View.GONE);
                }
            }
        };

        // The time frame goes in as the task's argument, so the background work uses the value
        // current at this moment.
        generatePlanTask.execute(timeFrame);
    }

    class GeneratePlanTask extends AsyncTask<String, Void, String> {

        int cals;

        GeneratePlanTask(int cals) {
            this.cals = cals;
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is read; calculate passes exactly one.
            final String timeFrame = params[0];
            String plan = null;

            try {
                plan = MealPlanGenerator.generate(cals, timeFrame);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return plan;
        }
    }
}
