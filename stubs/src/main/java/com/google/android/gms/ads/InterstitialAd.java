// Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads, so it is never shown and its listener is never called; not the real library.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** There is no ad service: the request never completes. */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Fixed at false here; in Google Mobile Ads it becomes true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: an ad that never loaded cannot be shown. */
    public void show() {
    }
}
