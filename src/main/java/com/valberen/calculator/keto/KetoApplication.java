/*
 * Sets up process-wide state. onCreate initializes ActiveAndroid before any screen runs, and a
 * static slot holds one InterstitialAd that screens hand to each other.
 */
package com.valberen.calculator.keto;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.google.android.gms.ads.InterstitialAd;

public class KetoApplication extends Application {
    /**
     * The interstitial that CookbooksFragment loads and BookReader shows once a book closes.
     */
    private static InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }

    public static InterstitialAd getInterstitialAd() {
        // Null until setInterstitialAd is called; the slot is static, so it outlives any one
        // activity.
        return interstitialAd;
    }

    public static void setInterstitialAd(InterstitialAd ad) {
        interstitialAd = ad;
    }
}
