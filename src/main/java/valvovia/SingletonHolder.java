/*
 * Shared single instance of an UnwrapState subclass that adds no members.
 */
package valvovia;

public final class SingletonHolder extends UnwrapState {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
