/*
 * Shows an AlertDialog, built in code, for entering one decimal number. newInstance packs the
 * settings into the arguments Bundle, and onCreateDialog builds the view from them. onSet checks
 * the text and passes the result to the handlers supplied by NumberPickerBuilder. The settings
 * live in the arguments, but the handlers live only in a field.
 */
package com.valberen.calculator.keto.ui.widget.numberpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Number dialog: an EditText (android.R.id.edit) for a decimal number, its label
 * (android.R.id.text1) and a Set button. Set hands the number to every handler and closes; an
 * empty entry or one below the minimum shows an error and keeps the dialog open.
 */
public class NumberPickerDialogFragment extends DialogFragment {
    public static final String TAG = "NumberPickerDialogFragment";
    /**
     * Empty until setHandlers is called. The list is held only in memory, so a fragment the system
     * rebuilds from its arguments has no handlers.
     */
    private List<NumberPickerDialogHandler> handlers = new ArrayList<>();
    private EditText editText;

    public static NumberPickerDialogFragment newInstance(String labelText, int styleResId, BigDecimal minNumber, int plusMinusVisibility) {
        Bundle args = new Bundle();
        args.putString("label", labelText);
        args.putInt("style", styleResId);
        // The minimum travels as plain text, e.g. 0.5 as "0.5"; null means there is no lower
        // bound.
        args.putString("min", minNumber == null ? null : minNumber.toPlainString());
        // Only View.VISIBLE turns on signed input; any other value leaves the minus sign out of
        // the input type.
        args.putBoolean("signed", plusMinusVisibility == View.VISIBLE);
        NumberPickerDialogFragment fragment = new NumberPickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    void setHandlers(List<NumberPickerDialogHandler> handlers) {
        this.handlers = handlers;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        editText = new EditText(getActivity());
        editText.setId(android.R.id.edit);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | (args.getBoolean("signed") ? InputType.TYPE_NUMBER_FLAG_SIGNED : 0));
        TextView label = new TextView(getActivity());
        label.setId(android.R.id.text1);
        label.setText(args.getString("label"));
        LinearLayout layout = new LinearLayout(getActivity());
        // 16 dp converted to pixels, e.g. 32 px at density 2.0.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);
        // Width 0 with weight 1 lets the field take whatever width the label leaves in the row.
        layout.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(label);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), args.getInt("style"))
                .setView(layout)
                .setPositiveButton("Set", null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The Set button is wired after show so a rejected entry does not close the dialog.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> onSet()));
        return dialog;
    }

    private void onSet() {
        BigDecimal number;
        try {
            // The trimmed text goes straight to BigDecimal, so an empty box or text like "1,5"
            // throws and gets the error.
            number = new BigDecimal(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            editText.setError("Enter a number");
            return;
        }
        String min = requireArguments().getString("min");
        // A value equal to the minimum passes. With min "0", an entry of "-1" is rejected with
        // "Min 0".
        if (min != null && number.compareTo(new BigDecimal(min)) < 0) {
            editText.setError("Min " + min);
            return;
        }
        for (NumberPickerDialogHandler handler : handlers) {
            // Example "-2.5": number -2, decimal -0.5, isNegative true and fullNumber -2.5.
            // reference is always 0.
            handler.onDialogNumberSet(0, number.toBigInteger(), number.remainder(BigDecimal.ONE).doubleValue(),
                    number.signum() < 0, number);
        }
        // Reached only after every handler has returned, so a handler that throws leaves the
        // dialog open.
        dismiss();
    }

    public interface NumberPickerDialogHandler {
        void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber);
    }
}
