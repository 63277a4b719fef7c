/*
 * Exposes an ItemWrapper array as an ItemsProvider. It stores the array it is given as is, so
 * later changes to that array remain visible.
 */
package valvovia;

public final class ItemArrayHolder implements ItemsProvider {
    public final ItemWrapper[] items;

    public ItemArrayHolder(ItemWrapper[] itemWrapperArr) {
        this.items = itemWrapperArr;
    }
}
