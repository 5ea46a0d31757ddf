package app.remote;

import app.common.ApiFeature;

/**
 * Holds one shared ApiFeature, also exposed as a one-element array.
 */
public final class Creators {
    public static final ApiFeature creator;
    public static final ApiFeature[] creators;

    static {
        creator = new ApiFeature();
        creators = new ApiFeature[]{creator};
    }
}
