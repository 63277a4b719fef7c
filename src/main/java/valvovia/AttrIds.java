/*
 * Holds two fixed tables of attribute resource identifiers, a two-entry primary set and a
 * seven-entry secondary set, filled once when the class loads.
 */
package valvovia;

public abstract class AttrIds {
    public static final int[] primaryAttrs;
    public static final int[] secondaryAttrs;

    static {
        int[] primary = new int[2];
        primary[0] = 2130969442;
        primary[1] = 2130970073;
        primaryAttrs = primary;
        int[] secondary = new int[7];
        secondary[0] = 16842931;
        secondary[1] = 2130969459;
        secondary[2] = 2130969460;
        secondary[3] = 2130969461;
        secondary[4] = 2130969510;
        secondary[5] = 2130969523;
        secondary[6] = 2130969524;
        secondaryAttrs = secondary;
    }
}
