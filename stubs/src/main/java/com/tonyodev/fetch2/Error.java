// Stand-in for Fetch2's Error: why a download failed; not the real library.
package com.tonyodev.fetch2;

public enum Error {
    /**
     * Only two causes exist here; Fetch2's Error lists many more.
     */
    UNKNOWN,
    REQUEST_NOT_SUCCESSFUL
}
