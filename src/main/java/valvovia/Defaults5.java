/*
 * Exposes one shared ValueProviderHolder, built once during class initialization from an
 * IndexedFactory.
 */
package valvovia;

public abstract class Defaults5 {

    public static final ValueProviderHolder DEFAULT;

    static {
        IndexedFactory pool = new IndexedFactory(13);
        DEFAULT = new ValueProviderHolder(1, pool);
    }
}
