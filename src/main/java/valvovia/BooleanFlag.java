/*
 * Immutable holder for one boolean that is fixed at construction.
 */
package valvovia;

public final class BooleanFlag {

    public final boolean value;

    public BooleanFlag(boolean value) {
        this.value = value;
    }
}
