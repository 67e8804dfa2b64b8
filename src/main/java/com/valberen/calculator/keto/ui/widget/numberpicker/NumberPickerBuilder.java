/*
 * Fluent builder for the number dialog. The setters store settings and return the builder for
 * chaining. show passes the settings to NumberPickerDialogFragment.newInstance, attaches the
 * handler list and shows the fragment.
 */
package com.valberen.calculator.keto.ui.widget.numberpicker;

import androidx.fragment.app.FragmentManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the number dialog's settings and shows it. Every added handler gets the number that is
 * set.
 */
public class NumberPickerBuilder {
    /**
     * Must be set before show, which passes it to DialogFragment.show.
     */
    private FragmentManager manager;
    private String labelText;
    private int styleResId;
    private BigDecimal minNumber;
    /**
     * Left unset, this is 0, which is the value of View.VISIBLE, so the dialog accepts signed
     * numbers unless another visibility is set.
     */
    private int plusMinusVisibility;
    private List<NumberPickerDialogFragment.NumberPickerDialogHandler> handlers = new ArrayList<>();

    public NumberPickerBuilder setFragmentManager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    public NumberPickerBuilder setLabelText(String labelText) {
        this.labelText = labelText;
        return this;
    }

    public NumberPickerBuilder setStyleResId(int styleResId) {
        this.styleResId = styleResId;
        return this;
    }

    public NumberPickerBuilder setMinNumber(BigDecimal minNumber) {
        this.minNumber = minNumber;
        return this;
    }

    public NumberPickerBuilder setPlusMinusVisibility(int plusMinusVisibility) {
        this.plusMinusVisibility = plusMinusVisibility;
        return this;
    }

    public NumberPickerBuilder addNumberPickerDialogHandler(NumberPickerDialogFragment.NumberPickerDialogHandler handler) {
        handlers.add(handler);
        return this;
    }

    public void show() {
        NumberPickerDialogFragment fragment = NumberPickerDialogFragment.newInstance(labelText, styleResId, minNumber, plusMinusVisibility);
        // The fragment keeps this same list, not a copy, so handlers added to the builder after
        // show are also called on Set.
        fragment.setHandlers(handlers);
        fragment.show(manager, NumberPickerDialogFragment.TAG);
    }
}
