// Stand-in for Google Mobile Ads' AdListener: the callbacks the app overrides; not the real library.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
