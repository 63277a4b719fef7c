/*
 * Builds one shared ActionHandler4 over SecondBlock.INSTANCE during class initialization and
 * exposes it as defaultSerializer.
 */
package valvovia;

public abstract class ConfigHolder {
    public static final ActionHandler4 defaultSerializer;

    static {
        FirstBlock firstBlock = FirstBlock.INSTANCE;
        new ActionHandler4(firstBlock, 657782987, false);
        SecondBlock secondBlock = SecondBlock.INSTANCE;
        defaultSerializer = new ActionHandler4(secondBlock, -1270442071, false);
    }
}
