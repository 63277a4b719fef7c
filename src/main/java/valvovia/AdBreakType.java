package valvovia;

import kotlin.Lazy;

/**
 * Constants are declared in the order Preroll, Midroll, Pauseroll. Reordering them changes their
 * ordinals.
 */
@SerializableMarker
public enum AdBreakType {
    Preroll,
    Midroll,
    Pauseroll;

    public static final AdBreakTypeCompanion Companion = new AdBreakTypeCompanion();
    public static final Lazy typeLazy = LazyFactory2.lazy(LazyMode.PUBLICATION, new ValueSupplier2(7));
}
