// Stand-in for BubbleSeekBar: a SeekBar (android:min..android:max, 0..100 by default) with its listener; not the real library.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    private OnProgressChangedListener listener;
    private boolean tracking;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || listener == null) return;
                listener.onProgressChanged(progress);
                // A change made without a finger on the thumb (keys, accessibility) is final at once.
                if (!tracking) listener.getProgressOnFinally(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                if (listener != null) listener.getProgressOnFinally(getProgress());
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * These callbacks get only the progress, while BubbleSeekBar's listener also gets the bar, a
     * float progress and fromUser, and has getProgressOnActionUp.
     */
    public interface OnProgressChangedListener {
        /** While the thumb moves. */
        void onProgressChanged(int progress);

        /** When the user lets go: the final value. */
        void getProgressOnFinally(int progress);
    }
}
