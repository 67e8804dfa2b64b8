// Stand-in for RulerValuePicker: a SeekBar over android:min..android:max (0..500 when unset); not the real library.
package com.kevalpatel2106.rulerpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RulerValuePicker extends SeekBar {
    private RulerValuePickerListener listener;
    private boolean tracking;

    public RulerValuePicker(Context context) {
        this(context, null);
    }

    public RulerValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        if (!a.hasValue(0)) setMax(500);
        a.recycle();
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || listener == null) return;
                listener.onIntermediateValueChange(progress);
                // A change made without a finger on the ruler (keys, accessibility) is final at once.
                if (!tracking) listener.onValueChange(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // The final value is reported when the finger lifts here; the library reports it
                // once the ruler's scroll has stopped.
                if (listener != null) listener.onValueChange(getProgress());
            }
        });
    }

    public void selectValue(int value) {
        setProgress(value);
    }

    public int getCurrentValue() {
        return getProgress();
    }

    public void setValuePickerListener(RulerValuePickerListener listener) {
        this.listener = listener;
    }
}
