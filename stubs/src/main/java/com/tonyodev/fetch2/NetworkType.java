// Stand-in for Fetch2's NetworkType (the value the app sets); not the real library.
package com.tonyodev.fetch2;

public enum NetworkType {
    /**
     * Only ALL here; Fetch2's NetworkType also has WIFI_ONLY and other values.
     */
    ALL
}
