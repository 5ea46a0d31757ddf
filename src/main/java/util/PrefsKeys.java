package util;

/**
 * Keys of the per-day reminder settings.
 */
public final class PrefsKeys {
    /** prefix + day, e.g. "time_3": the same keys the reminder screen writes. */
    public static String key(String prefix, int day) {
        // The day is not zero-padded: day 10 with prefix "time_" gives "time_10".
        return prefix + day;
    }
}
