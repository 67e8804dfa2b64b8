// Stand-in for Fetch2's Request: an address and the file to download it into; not the real library.
package com.tonyodev.fetch2;

public class Request {
    private final String url;
    private final String file;
    private Priority priority;
    private NetworkType networkType;

    /**
     * No id is derived from the url and file here, unlike Fetch2's Request.
     */
    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    /** Kept only: the stand-in runs downloads in the order they were enqueued. */
    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    /** Kept only: the stand-in downloads over whatever network there is. */
    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }
}
