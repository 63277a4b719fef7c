/*
 * A ValueBase subtype holding one boolean flag fixed at construction.
 */
package valvovia;

public final class BoolValue extends ValueBase {

    public final boolean enabled;

    public BoolValue(boolean enabled) {
        this.enabled = enabled;
    }
}
