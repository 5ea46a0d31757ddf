package mathutil;

/**
 * Small arithmetic and argument helpers.
 */
public final class Lerp {
    /** (a - b) * t + c, e.g. interpolate(next, start, fraction, start) for linear interpolation. */
    public static float interpolate(float a, float b, float t, float c) {
        // For example, a=10, b=4, t=0.5, c=4 gives 7, halfway from 4 to 10.
        return (a - b) * t + c;
    }

    /** An answer mode is stored as an int where 0 means null, which is not allowed. */
    public static void assertValidAnswerMode(int value, String name) {
        if (value == 0) {
            throw new NullPointerException(name);
        }
    }
}
