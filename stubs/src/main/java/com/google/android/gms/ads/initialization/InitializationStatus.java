// Stand-in for Google Mobile Ads' InitializationStatus (the callback's argument type only); not the real library.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
