/*
 * Builds a table, indexed by ContentType position, that holds case numbers 1, 2 and 3 in its first
 * three slots.
 */
package valvovia;

public abstract class ContentTypeSwitchMap {
    public static final int[] $SwitchMap$valvovia$ContentType;

    static {
        // Sized by the count of ContentType constants, so any slot not written stays 0; each write
        // has its own try, so a NoSuchFieldError skips only that slot.
        int[] values = new int[ContentType.values().length];
        try {
            ContentType type = ContentType.All;
            values[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType type = ContentType.All;
            values[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType type = ContentType.All;
            values[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$valvovia$ContentType = values;
    }
}
