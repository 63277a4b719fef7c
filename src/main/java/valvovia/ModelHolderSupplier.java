/*
 * Supplies a ModelHolder held in a LazyValue2; each supplier, including the shared INSTANCE,
 * creates its ModelHolder once, in its constructor.
 */
package valvovia;

public final class ModelHolderSupplier
implements ValueSupplier {
    public static final ModelHolderSupplier INSTANCE = new ModelHolderSupplier();
    public final LazyValue2 holder;

    public ModelHolderSupplier() {
        ModelHolder modelHolder = new ModelHolder();
        this.holder = new LazyValue2(modelHolder);
    }

    @Override
    public final Object get() {
        return (ModelHolder)this.holder.value;
    }
}
