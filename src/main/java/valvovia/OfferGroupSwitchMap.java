/*
 * Builds a table sized to ti8's constants and sets entry 1 to 1 if NoOfferGroups resolves.
 */
package valvovia;

public abstract class OfferGroupSwitchMap {
    public static final int[] $SwitchMap$valvovia$ti8;

    static {
        int[] map = new int[ti8.values().length];
        try {
            ti8 group = ti8.NoOfferGroups;
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$valvovia$ti8 = map;
    }
}
