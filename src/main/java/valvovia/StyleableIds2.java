/*
 * Static attribute id tables: one array of five entries and two arrays of one entry each.
 */
package valvovia;

public abstract class StyleableIds2 {

    public static final int[] attrIds = {16842755, 2130968578, 2130969052, 2130969053, 2130970153};

    public static final int[] firstIds = {2130969747};

    public static final int[] secondIds = {2130969318};
}
