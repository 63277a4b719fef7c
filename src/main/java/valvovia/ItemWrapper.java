/*
 * ItemBase subclass that only holds the ItemDelegate given at construction.
 */
package valvovia;

public final class ItemWrapper extends ItemBase {
    public final ItemDelegate delegate;

    public ItemWrapper(final ItemDelegate delegate) {
        this.delegate = delegate;
    }
}
