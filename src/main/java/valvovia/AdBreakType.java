/*
 * Lists the preroll, midroll and pauseroll ad break kinds, with a companion and a lazily created
 * value.
 */
package valvovia;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@SerializableMarker
public enum AdBreakType {
    Preroll,
    Midroll,
    Pauseroll;

    public static final AdBreakTypeCompanion Companion = new AdBreakTypeCompanion();
    public static final Lazy typeLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ValueSupplier2(7));
}
