// Stand-in for Fetch2's Download: how far one download had got when it was reported; not the real library.
package com.tonyodev.fetch2;

public class Download {
    private final long downloaded;
    private final long total;

    Download(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }

    /** Percent done, 0 to 100; -1 while the size is unknown. */
    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }
}
