/*
 * Shows a numeric picker dialog from the numberpicker package and passes the entered value to a
 * callback as a double.
 */
package com.valberen.calculator.keto.ui.widget;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.ui.widget.numberpicker.NumberPickerBuilder;

import java.math.BigDecimal;

public class NumberDialogBuilder {

    /**
     * Same dialog with a null label.
     */
    public static void showNumberDialog(FragmentActivity activity, OnDoneListener onDoneListener) {
        showNumberDialog(activity, null, onDoneListener);
    }

    public static void showNumberDialog(FragmentActivity activity, String labelText, OnDoneListener onDoneListener) {
        NumberPickerBuilder pickerBuilder = new NumberPickerBuilder()
                .setFragmentManager(activity.getSupportFragmentManager())
                .setLabelText(labelText)
                .setStyleResId(R.style.BetterPickersDialogFragment_Light);
        // Only fullNumber is forwarded, converted with BigDecimal.doubleValue, which can round a
        // long decimal.
        pickerBuilder.addNumberPickerDialogHandler((dialogId, number, decimal, isNegative, fullNumber) -> {
            onDoneListener.done(fullNumber.doubleValue());
        });
        // Sets zero as the minimum number and hides the plus/minus control.
        pickerBuilder.setMinNumber(BigDecimal.ZERO);
        pickerBuilder.setPlusMinusVisibility(View.INVISIBLE);
        pickerBuilder.show();
    }

    /**
     * Receives the picked fullNumber as a double.
     */
    public interface OnDoneListener {
        void done(double number);
    }
}
