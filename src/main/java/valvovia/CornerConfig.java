/*
 * Holds one corner's type, key and edge provider, with the radius wrapped in a MutableFloatState
 * so it can change after construction.
 */
package valvovia;

public final class CornerConfig {
    public final CornerType type;
    public final CornerKey key;
    public final MutableFloatState radius;
    public final SpecProvider edge;
    public CornerConfig(CornerType cornerType, CornerKey cornerKey, float f, SpecProvider specProvider) {
        this.type = cornerType;
        this.key = cornerKey;
        this.radius = new MutableFloatState(f);
        this.edge = specProvider;
    }
}
