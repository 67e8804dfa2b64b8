// Stand-in for FolioReader: no reader is shown; it remembers the book it was asked to open and calls the close listener when close() ends that reading; not the real library.
package com.folioreader;

public class FolioReader {
    private static final FolioReader INSTANCE = new FolioReader();

    private Config config;
    private OnClosedListener onClosedListener;
    private String openedBook;

    public interface OnClosedListener {
        void onFolioReaderClosed();
    }

    public static FolioReader get() {
        return INSTANCE;
    }

    /**
     * overrideConfig is ignored and the config is only stored; in FolioReader, false lets a saved
     * config take precedence.
     */
    public FolioReader setConfig(Config config, boolean overrideConfig) {
        this.config = config;
        return this;
    }

    public FolioReader setOnClosedListener(OnClosedListener onClosedListener) {
        this.onClosedListener = onClosedListener;
        return this;
    }

    public FolioReader openBook(String assetOrSdcardPath) {
        openedBook = assetOrSdcardPath;
        return this;
    }

    /** The path of the book open now, or null when none is. */
    public String getOpenedBook() {
        return openedBook;
    }

    /** Closes the open book, as the user leaving the reader would, and tells the close listener. */
    public void close() {
        if (openedBook == null) {
            return;
        }
        openedBook = null;
        if (onClosedListener != null) {
            onClosedListener.onFolioReaderClosed();
        }
    }
}
