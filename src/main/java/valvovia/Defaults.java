/*
 * Singleton holder whose default style is the shared EmptyParameters instance.
 */
package valvovia;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
    public static final EmptyParameters defaultStyle = EmptyParameters.INSTANCE;
}
