/*
 * Holds five shared instances, created once when the class initializes; four of them are built
 * with the argument 29, and every reader gets the same objects.
 */
package valvovia;

public final class Holders {
    public static final BackPressKey backPressKey;
    public static final BrandConverter brandConverter;
    public static final FixedScale fixedScale;
    public static final Listeners listeners;
    public static final IndexedCallback indexedCallback;

    static {
        backPressKey = new BackPressKey(29);
        listeners = new Listeners(29);
        brandConverter = new BrandConverter(29);
        fixedScale = new FixedScale();
        indexedCallback = new IndexedCallback(29);
    }
}
