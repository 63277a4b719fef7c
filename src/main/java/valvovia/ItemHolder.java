package valvovia;

/**
 * Holder that carries one ItemModel, set at construction.
 */
public final class ItemHolder extends HolderBase {

    public final ItemModel item;

    public ItemHolder(ItemModel item) {
        this.item = item;
    }
}
