// Stand-in for Fetch2's AbstractFetchListener: the callbacks the app overrides, called on the main thread; not the real library.
package com.tonyodev.fetch2;

public abstract class AbstractFetchListener {
    public void onCompleted(Download download) {
    }

    public void onError(Download download, Error error, Throwable throwable) {
    }

    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }
}
