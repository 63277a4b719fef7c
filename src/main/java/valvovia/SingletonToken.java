/*
 * Exposes one shared instance created when the class loads.
 */
package valvovia;

public final class SingletonToken {
    public static final SingletonToken INSTANCE = new SingletonToken();
}
