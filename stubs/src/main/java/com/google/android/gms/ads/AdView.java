// Stand-in for Google Mobile Ads' AdView: an empty layout that never shows an ad and so takes no room; not the real library.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is fetched: the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
