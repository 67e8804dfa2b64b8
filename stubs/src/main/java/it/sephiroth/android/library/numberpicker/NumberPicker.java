// Stand-in for it.sephiroth's NumberPicker: the framework NumberPicker over android:min..android:max (1..10 when unset); not the real library.
package it.sephiroth.android.library.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        setMinValue(a.getInt(1, 1));
        setMaxValue(a.getInt(0, 10));
        a.recycle();
    }

    public void setProgress(int progress) {
        setValue(progress);
    }

    /** The listener hears the user's changes, not setProgress. */
    public void setNumberPickerChangeListener(OnNumberPickerChangeListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onProgressChanged(newVal));
    }

    /**
     * Only the new value reaches this listener, while the library's listener also gets the picker
     * and fromUser, and has start and stop tracking callbacks.
     */
    public interface OnNumberPickerChangeListener {
        void onProgressChanged(int progress);
    }
}
