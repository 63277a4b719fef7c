/*
 * Lists content tiers, each holding a lowercase string value, plus a companion object and a lazy
 * value built in PUBLICATION mode.
 */
package valvovia;

@SerializableMarker
public enum ContentTier {
    None("none"),
    Watch("watch"),
    Avod("avod"),
    Buy("buy");

    public static final ContentTierCompanion Companion = new ContentTierCompanion();

    public static final Lazy lazyValue = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyProviderFactory(19));

    public final String value;

    ContentTier(String str) {
        this.value = str;
    }
}
