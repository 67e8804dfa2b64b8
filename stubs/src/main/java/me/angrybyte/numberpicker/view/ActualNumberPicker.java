// Stand-in for ActualNumberPicker: the framework NumberPicker over android:min..android:max (0..100 when unset); not the real library.
package me.angrybyte.numberpicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class ActualNumberPicker extends NumberPicker {

    public ActualNumberPicker(Context context) {
        this(context, null);
    }

    public ActualNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:min/max here; the library's View uses its own range attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        setMinValue(a.getInt(1, 0));
        setMaxValue(a.getInt(0, 100));
        a.recycle();
    }
}
