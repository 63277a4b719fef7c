/*
 * ExtrasContainer filled with the entries of another container; the int constructor ignores its
 * argument and starts from EmptyExtras.
 */
package valvovia;

public final class CopyingMap
extends ExtrasContainer {
    public CopyingMap(ExtrasContainer initial) {
        this.entries.putAll(initial.entries);
    }

    @Override
    public final Object get(ExtrasKey key) {
        return this.entries.get(key);
    }

    public CopyingMap(int ignored) {
        this(EmptyExtras.INSTANCE);
    }
}
