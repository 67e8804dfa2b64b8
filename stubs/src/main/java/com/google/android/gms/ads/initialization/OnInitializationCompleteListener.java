// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (the type of MobileAds.initialize's callback); not the real library.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
