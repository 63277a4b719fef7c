/*
 * Holds a registry key and answers whether the item stored under that key is ready. Lookup goes in
 * two steps, from key to DepthNode and from node to ItemEntry, and kind 0 skips the lookup and
 * always counts as ready.
 */
package valvovia;

public final class ItemStateHolder {
    public final Object key;
    public final ItemRegistry registry;
    public final int kind;

    public ItemStateHolder(ItemRegistry itemRegistry, Object obj, int i) {
        this.kind = i;
        this.registry = itemRegistry;
        this.key = obj;
    }

    private final void noOp() {}

    /**
     * Returns null when the key has no node. It can also return null when the node has no entry.
     */
    public ItemEntry findEntry() {
        DepthNode depthNode;
        ItemRegistry itemRegistry = this.registry;
        depthNode = (DepthNode) itemRegistry.nodesByKey.get(this.key);
        if (depthNode != null) {
            return (ItemEntry) itemRegistry.entriesByNode.get(depthNode);
        }
        return null;
    }

    public final boolean isReady() {
        switch (this.kind) {
            case 0:
                return true;
            default:
                ItemEntry entry = findEntry();
                // Something unknown counts as ready. With no entry, or an entry without state, the
                // answer is true; only an existing state decides otherwise.
                return entry == null || entry.state == null || entry.state.isReady();
        }
    }
}
