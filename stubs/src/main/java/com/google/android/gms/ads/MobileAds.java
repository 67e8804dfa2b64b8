// Stand-in for Google Mobile Ads' MobileAds: there is no ad service to start, so nothing is initialised; not the real library.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context) {
    }

    /** The listener is never called: no ad service ever finishes starting. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
