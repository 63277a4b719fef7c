/*
 * Builds lookup tables, once at class load, that map EntryKind and MatchMode ordinals to case
 * numbers starting at 1 for switch statements. Each array has one slot per enum constant, and
 * slots that are not listed keep 0. Every assignment sits in its own try block that swallows
 * NoSuchFieldError, so such an error leaves only that slot at 0 and the remaining assignments
 * still run.
 */
package valvovia;

public abstract class EnumSwitchMap {
    /**
     * Indexed by EntryKind ordinal: ordinal 27 maps to 1, 17 to 2, 33 to 3, 16 to 4, 12 to 5, 13
     * to 6, 14 to 7, 18 to 8, 24 to 9 and 25 to 10. Every other ordinal reads 0.
     */
    public static final int[] $SwitchMap$valvovia$EntryKind;

    static {
        int[] kindMap = new int[EntryKind.values().length];
        try {
            kindMap[27] = 1;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[17] = 2;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[33] = 3;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[16] = 4;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[12] = 5;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[13] = 6;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[14] = 7;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[18] = 8;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[24] = 9;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[25] = 10;
        }
        catch(NoSuchFieldError e) {
        }
        $SwitchMap$valvovia$EntryKind = kindMap;
        // MatchMode ordinals 0 to 3 map to case numbers 1 to 4, in order.
        int[] modeMap = new int[MatchMode.values().length];
        try {
            modeMap[0] = 1;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            MatchMode none = MatchMode.None;
            modeMap[1] = 2;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            MatchMode none = MatchMode.None;
            modeMap[2] = 3;
        }
        catch(NoSuchFieldError e) {
        }
        try {
            MatchMode none = MatchMode.None;
            modeMap[3] = 4;
        }
        catch(NoSuchFieldError e) {
        }
    }
}
