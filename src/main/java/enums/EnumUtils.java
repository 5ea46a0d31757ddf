package enums;

/**
 * Enum values stored as ints: 1 is the first constant, 0 stands for null.
 */
public final class EnumUtils {
    /** Zero-based ordinal of a stored value; 0 (null) throws. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        // For example, a stored 1 gives ordinal 0 and a stored 3 gives 2.
        return value - 1;
    }

    /** All stored values of an enum with count constants: 1..count. */
    public static int[] values(int count) {
        // A count of 0 gives an empty array; a negative count throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
