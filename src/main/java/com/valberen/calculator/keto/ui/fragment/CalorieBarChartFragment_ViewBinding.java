/*
 * Connects CalorieBarChartFragment to its inflated layout. The constructor stores the title and
 * placeholder views in fields, binds the two radio buttons both as fields and as click targets,
 * and attaches listeners to the previous, next and date views. Lookups fail with an error naming
 * the field or method when an id is missing. unbind clears fields and listeners and may run only
 * once.
 */
package com.valberen.calculator.keto.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.calculator.keto.R;

public class CalorieBarChartFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings were already cleared.
     */
    private CalorieBarChartFragment target;

    /**
     * The five view fields exist only so that unbind can detach the click listener set on each
     * view.
     */
    private View radioCalorieView;
    private View radioNetCarbView;
    private View previousView;
    private View nextView;
    private View dateLayoutView;

    public CalorieBarChartFragment_ViewBinding(final CalorieBarChartFragment target, View source) {
        this.target = target;

        target.monthTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'monthTitle'", TextView.class);
        target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
        // One lookup serves both the field and the handler, and castView then checks that the view
        // is a RadioButton before storing it.
        radioCalorieView = Utils.findRequiredView(source, R.id.radio_calorie, "field 'radioCalorie' and method 'onRadioCalorie'");
        target.radioCalorie = Utils.castView(radioCalorieView, R.id.radio_calorie, "field 'radioCalorie'", RadioButton.class);
        // Clicks are debounced, so a rapid double tap refreshes the chart once.
        radioCalorieView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onRadioCalorie();
            }
        });
        radioNetCarbView = Utils.findRequiredView(source, R.id.radio_net_carb, "field 'radioNetCarb' and method 'onRadioNetCarb'");
        target.radioNetCarb = Utils.castView(radioNetCarbView, R.id.radio_net_carb, "field 'radioNetCarb'", RadioButton.class);
        radioNetCarbView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onRadioNetCarb();
            }
        });
        // These three views are click targets only and are not stored on the fragment.
        previousView = Utils.findRequiredView(source, R.id.previous, "method 'clickMonthPrevious'");
        previousView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.clickMonthPrevious();
            }
        });
        nextView = Utils.findRequiredView(source, R.id.next, "method 'clickMonthNext'");
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.clickMonthNext();
            }
        });
        dateLayoutView = Utils.findRequiredView(source, R.id.date_layout, "method 'clickDateLayout'");
        dateLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.clickDateLayout();
            }
        });
    }

    @Override
    public void unbind() {
        CalorieBarChartFragment target = this.target;
        // A second unbind call throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.monthTitle = null;
        target.placeHolder = null;
        target.radioCalorie = null;
        target.radioNetCarb = null;

        // Detaching each listener drops the anonymous class that captures the fragment.
        radioCalorieView.setOnClickListener(null);
        radioCalorieView = null;
        radioNetCarbView.setOnClickListener(null);
        radioNetCarbView = null;
        previousView.setOnClickListener(null);
        previousView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        dateLayoutView.setOnClickListener(null);
        dateLayoutView = null;
    }
}
