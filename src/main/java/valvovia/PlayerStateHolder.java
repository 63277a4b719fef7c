/*
 * Holds one LongValue, fixed at construction, in a field named navigator.
 */
package valvovia;

public final class PlayerStateHolder extends DivFilterBase {
    public final LongValue navigator;

    public PlayerStateHolder(LongValue longValue) {
        this.navigator = longValue;
    }
}
