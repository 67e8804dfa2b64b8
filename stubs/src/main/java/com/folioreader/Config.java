// Stand-in for FolioReader's Config: holds the reading settings the app sets; not the real library.
package com.folioreader;

public class Config {
    /**
     * Only vertical enum values and no getters here; FolioReader's Config also has horizontal
     * values and getters.
     */
    public enum AllowedDirection {
        ONLY_VERTICAL
    }

    public enum Direction {
        VERTICAL
    }

    private AllowedDirection allowedDirection;
    private Direction direction;
    private int themeColorRes;
    private boolean showTts;

    public Config setAllowedDirection(AllowedDirection allowedDirection) {
        this.allowedDirection = allowedDirection;
        return this;
    }

    public Config setDirection(Direction direction) {
        this.direction = direction;
        return this;
    }

    public Config setThemeColorRes(int themeColorRes) {
        this.themeColorRes = themeColorRes;
        return this;
    }

    public Config setShowTts(boolean showTts) {
        this.showTts = showTts;
        return this;
    }
}
