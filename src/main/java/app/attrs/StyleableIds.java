/*
 * Holds two public constant int arrays of numeric attribute ids, the first with two entries and
 * the second with seven.
 */
package app.attrs;

public final class StyleableIds {

    public static final int[] attrIdsPrimary = new int[]{
            2130969223,
            2130969654,
    };


    public static final int[] attrIdsSecondary = new int[]{
            16842931,
            2130969235,
            2130969236,
            2130969237,
            2130969286,
            2130969296,
            2130969297,
    };
}
