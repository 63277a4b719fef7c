/*
 * Builds one shared default FactoryEntry when the class is first initialized.
 */
package valvovia;

public abstract class FactoryHolder {
    public static final FactoryEntry defaultFactory;

    static {
        LazyProvider2 lazyProvider2 = new LazyProvider2(29);
        defaultFactory = new FactoryEntry(0, lazyProvider2);
    }
}
