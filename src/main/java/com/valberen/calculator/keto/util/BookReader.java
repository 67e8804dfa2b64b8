/*
 * Opens a file in FolioReader with vertical-only scrolling, the app's primary color and
 * text-to-speech shown. When the reader closes, the file is deleted; then, if the activity is not
 * null, the application's interstitial ad is shown, provided one is loaded.
 */
package com.valberen.calculator.keto.util;

import android.app.Activity;

import com.folioreader.Config;
import com.folioreader.FolioReader;
import com.google.android.gms.ads.InterstitialAd;
import com.valberen.calculator.keto.KetoApplication;
import com.valberen.calculator.keto.R;

import java.io.File;

public final class BookReader {
    public static void openBook(File bookFile, Activity activity) {
        Config config = new Config()
                .setAllowedDirection(Config.AllowedDirection.ONLY_VERTICAL)
                .setDirection(Config.Direction.VERTICAL)
                .setThemeColorRes(R.color.primary)
                .setShowTts(true);
        FolioReader folioReader = FolioReader.get();
        // The close listener is registered before openBook, so the cleanup runs for this book.
        folioReader.setOnClosedListener(() -> onBookClosed(bookFile, activity));
        folioReader.setConfig(config, true);
        folioReader.openBook(bookFile.getPath());
    }

    private static void onBookClosed(File bookFile, Activity activity) {
        if (bookFile.exists()) {
            bookFile.delete();
        }
        if (activity != null) {
            activity.getApplication();
            InterstitialAd interstitialAd = KetoApplication.getInterstitialAd();
            // The ad may be absent or still loading, and in either case nothing is shown.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
}
