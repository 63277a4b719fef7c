/*
 * Holds ZERO, and loading it also initializes DefaultsRegistry by reading INSTANCE.
 */
package valvovia;

public abstract class DefaultValues2 {
    public static final int ZERO;

    static {
        ZERO = 0;
        DefaultsRegistry instance = DefaultsRegistry.INSTANCE;
    }
}
