package builders;

/**
 * String concatenation through a given builder.
 */
public final class StringBuilders {
    /** Appends a and b (null appends "null") and returns the builder's whole text. */
    public static String appendAll(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        // Returns all of sb, including earlier text: with sb "x", a "y", b "z" the result is
        // "xyz".
        return sb.toString();
    }
}
