/*
 * Builds lookup tables, at class load, that turn EntryKind and EntryState ordinals into small case
 * numbers for switch statements. The kind table maps 17 chosen ordinals to the numbers 1 to 17,
 * and every other slot stays 0. Each assignment is guarded against NoSuchFieldError.
 */
package valvovia;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$valvovia$EntryKind;

    static {
        // Sized by EntryKind's constant count. The index 31 below needs at least 32 constants, or
        // class initialisation fails with ArrayIndexOutOfBoundsException.
        int[] kindMap = new int[EntryKind.values().length];
        try {
            // Ordinal 15 maps to case 1. In the same way, ordinal 31 maps to case 17 further down.
            kindMap[15] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[14] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[12] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[16] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[24] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[22] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[21] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[18] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[19] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[4] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[3] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[5] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[2] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[6] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[8] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[7] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            kindMap[31] = 17;
        } catch (NoSuchFieldError e) {}
        // Only the kind table is published; lookups for ordinals not listed above return 0.
        $SwitchMap$valvovia$EntryKind = kindMap;
        // The state table maps ordinals 0, 1 and 2 to cases 1, 2 and 3, so EntryState needs at
        // least three constants.
        int[] stateMap = new int[EntryState.values().length];
        try {
            stateMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EntryStateCompanion companion = EntryState.Companion;
            stateMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EntryStateCompanion companion = EntryState.Companion;
            stateMap[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
