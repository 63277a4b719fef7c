/*
 * Lets a modifier node read a modifier-local value by searching its own layout node and then each
 * ancestor layout node. The search stops at the first reader node whose provided map contains the
 * key. getDefaultValue() is the map each reader offers. findModifierLocal() casts this to
 * ModifierNode, so only ModifierNode implementations may call it. If no node in the chain provides
 * the key, the key's default supplier is invoked.
 */
package valvovia;

public interface ModifierLocalReader extends PendingItem {
    /**
     * Readers that provide nothing rely on this shared DEFAULT map. Providers override it to
     * expose their values to descendants.
     */
    default ModifierLocalMap getDefaultValue() {
        return ModifierLocalDefaults.DEFAULT;
    }

    // Walks up the node chain to the nearest node that provides the key, else falls back to the key's default.
    default Object findModifierLocal() {
        // The key is a fixed static field, not a parameter, so every call looks up this one key.
        ModifierLocalKey key = ModifierLocalReaderKt.quadFastPool;
        ModifierNode thisNode = (ModifierNode) this;
        // Both attachment checks run before any traversal, because an unattached node has no
        // coordinator chain to walk.
        if (!thisNode.coordinator.isAttached) {
            Preconditions3.checkArgument("ModifierLocal accessed from an unattached node");
        }
        if (!thisNode.coordinator.isAttached) {
            Preconditions3.checkState("visitAncestors called on an unattached node");
        }
        // Searching starts at the coordinator's child node inside the current layout node, so
        // nodes below this one are checked first.
        ModifierNode node = thisNode.coordinator.child;
        DepthNode depthNode = ListUtils.requireLayoutNode(this);
        while (depthNode != null) {
            // Bit 32 in the head's childMask shows whether any node in this layout node has the
            // reader kind. If it is clear, the whole layout node is skipped.
            if ((((ModifierNode) depthNode.nodes.head).childMask & 32) != 0) {
                for (; node != null; node = node.child) {
                    if ((node.kindSet & 32) != 0) {
                        ModifierNode current = node;
                        MutableVector stack = null;
                        while (current != null) {
                            // The first reader found wins. Its map is queried twice, once for
                            // contains and once for get.
                            if (current instanceof ModifierLocalReader) {
                                ModifierLocalReader modifierLocalReader = (ModifierLocalReader) current;
                                if (modifierLocalReader.getDefaultValue().contains(key)) {
                                    return modifierLocalReader.getDefaultValue().get(key);
                                }
                            } else if ((current.kindSet & 32) != 0 && current instanceof ModifierNodeParent) {
                                ModifierNode modifierNode = ((ModifierNodeParent) current).delegate;
                                int count = 0;
                                for (; modifierNode != null; modifierNode = modifierNode.next) {
                                    if ((modifierNode.kindSet & 32) != 0) {
                                        if (++count == 1) {
                                            current = modifierNode;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(0, new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(modifierNode);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Takes the next pending delegate. When the stack is empty or null,
                            // this ends the search inside this node.
                            current = ListUtils.pop(stack);
                        }
                    }
                }
            }
            depthNode = depthNode.getParentNode();
            if (depthNode != null) {
                NodeChain nodeChain = depthNode.nodes;
                if (nodeChain != null) {
                    // For the parent layout node, the search resumes from the parent node of that
                    // node's chain. If there is no chain, node becomes null and that layout node's
                    // nodes are not walked.
                    node = (NodeCoordinatorRef) nodeChain.parent;
                    continue;
                }
            }
            node = null;
        }
        // The key's defaultValue function runs again on every miss, so the value is not cached
        // here.
        return key.defaultValue.invoke();
    }
}
