/*
 * Modifier element whose awaitBringIntoView suspends on a shared CompletionSignal. The first
 * caller creates the signal. If the RectRequestState node is present and attached, that caller
 * also registers a RectRequestEntry with the owner's rect manager, sets flag bits on the node's
 * rect entry and schedules an update. Later callers only await the same signal.
 */
package valvovia

internal class RectRequestNode : NodeElement<RectRequestState>() {
    /**
     * awaitBringIntoView registers a request only when this is non-null and attached.
     */
    var node: RectRequestState? = null
    /**
     * Once this is set, repeated awaitBringIntoView calls skip registration and wait on the same
     * signal.
     */
    var coroutine: CompletionSignal? = null

    override fun create(): RectRequestState {
        return RectRequestState(this)
    }

    override fun update(node: RectRequestState) {
    }

    suspend fun awaitBringIntoView() {
        var signal = coroutine
        // The signal is created even when the node is missing or detached, so later calls then
        // wait on it without ever registering.
        if (signal == null) {
            signal = Signals.create()
            this.coroutine = signal
            val node = this.node
            if (node != null && node.isAttached) {
                val rectRequest = RectRequestAction(7, node, node.requester)
                val layoutNode = NodeTree.requireLayoutNode(node)
                val id = layoutNode.id
                val rectManager = (OwnerLookup.requireOwner(layoutNode) as ComposeHostView).rectManager
                val registry = rectManager.requests
                val entries = registry.entries as IntObjectTable
                val requestEntry = RectRequestEntry(registry, id, node, rectRequest)
                // Entries are kept per layout-node id as a singly linked chain, and the first
                // entry for an id goes straight into the table.
                var existing = entries.get(id)
                if (existing == null) {
                    entries.set(id, requestEntry)
                    existing = requestEntry
                }
                var addPoint = existing as RectRequestEntry
                // When an entry already exists for the id, the walk follows next links from the
                // head and appends the new entry at the tail.
                if (addPoint !== requestEntry) {
                    while (true) {
                        val next = addPoint.next ?: break
                        addPoint = next
                    }
                    addPoint.next = requestEntry
                }
                val ownLayoutNode = NodeTree.requireLayoutNode(node.node)
                if (ownLayoutNode.flags != -4) {
                    val rects = rectManager.rects
                    val index = rectManager.indexOf(ownLayoutNode)
                    val values = rects.values as LongArray
                    val slot = index + 2
                    // Sets flag bits 63 and 60 of this node's rect entry
                    values[slot] = values[slot] and 0x6fffffffffffffffL or -0x7000000000000000L
                }
                rectManager.dirty = true
                rectManager.scheduleUpdate()
                // Storing the entry on the node keeps it reachable from the node.
                node.pendingRequest = requestEntry
            }
        }
        // This method never completes the signal; completion must come from elsewhere.
        signal.await()
    }

    override fun equals(other: Any?): Boolean {
        // Equality is by identity only, and the constant hash stays consistent with that because
        // equal objects are the same object.
        return other === this
    }

    override fun hashCode(): Int {
        return 234
    }
}
