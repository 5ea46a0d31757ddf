package app.remote;

import com.google.android.gms.common.Feature;

/**
 * Holds one shared Feature, also exposed as a one-element array.
 */
public final class Creators {
    public static final Feature creator;
    public static final Feature[] creators;

    static {
        creator = new Feature();
        creators = new Feature[]{creator};
    }
}
