/*
 * Builds a tree of hit chains over layout nodes whose modifier chains carry kind bit 8, and
 * answers parent, child, coordinator and bounds queries on it. Each chain wraps a DepthNode and
 * its AutofillSnapshot config. A parent is either set explicitly, for synthetic children from
 * createChild, or found by walking up the node tree. Children come from collectHitNodes, which
 * descends to the nearest placed, active nodes carrying the bit. A chain that merges and whose
 * config merges children acts as a lookahead root: getHitChildren returns its leaf roots, and
 * getChildState folds descendants' configs into a copy.
 */
package valvovia;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class NodeHitChain {
    /**
     * Within this class, set only by createChild; chains that wrap real nodes leave it null and
     * find their parent through findParent.
     */
    public NodeHitChain parent;
    public final ModifierNode modifierNode;
    public final boolean merging;
    public final DepthNode node;
    public final AutofillSnapshot config;
    /**
     * Copied from the node's id; createChild offsets it to form the node id of a synthetic child.
     */
    public final int id;

    public NodeHitChain(ModifierNode modifierNode, boolean merging, DepthNode node, AutofillSnapshot config) {
        this.modifierNode = modifierNode;
        this.merging = merging;
        this.node = node;
        this.config = config;
        id = node.id;
    }

    // Bit 1 of the mask picks the default for the first argument, bit 2 the default for the second.
    public static List getHitChildrenDefault(int mask, NodeHitChain chain) {
        // With bit 1 set, ignoreClearing becomes the negation of merging, otherwise false.
        // Example: mask 3 on a non-merging chain calls getHitChildren(true, false).
        return chain.getHitChildren((mask & 1) != 0 ? !chain.merging : false, (mask & 2) == 0);
    }

    /**
     * Looks for the first active HitModifierNode on the parent chain's node. If one is found with
     * a coordinator, returns the given coordinator's bounds local to it; otherwise it recurses to
     * the next ancestor, and returns EMPTY once there is no parent.
     */
    public final ImmutableValue findNearestHit(NodeCoordinator coordinator) {
        NodeHitChain parentChain = findParent();
        if (parentChain == null) {
            return ImmutableValue.EMPTY;
        }
        // The scan starts at the parent's node, not this chain's own node.
        ModifierNode head = (ModifierNode) parentChain.node.nodes.head;
        // The head's descendantTypeMask says whether any node from the head onward carries bit 8;
        // zero skips the search entirely.
        int mask = head.descendantTypeMask & 8;
        NodeCoordinator hitCoordinator = null;
        ModifierNode current;
        // Depth-first search of the modifier chain (kind bit 8) for the first active hit modifier.
        search: {
            if (mask != 0) {
                for (; head != null; head = head.next) {
                    if ((head.typeMask & 8) != 0) {
                        current = head;
                        // Delegates are walked with an explicit stack that is allocated lazily
                        // with room for 16, so a path with a single delegate at each level never
                        // allocates.
                        ItemVector stack = null;
                        while (current != null) {
                            if (current instanceof HitModifierNode) {
                                if (((HitModifierNode) current).isActive()) {
                                    break search;
                                }
                            } else if ((current.typeMask & 8) != 0 && current instanceof DelegatingNode) {
                                ModifierNode delegate = ((DelegatingNode) current).firstDelegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.next) {
                                    if ((delegate.typeMask & 8) != 0) {
                                        // The first matching delegate simply becomes current; a
                                        // second match pushes that candidate and then every
                                        // further match onto the stack.
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new ItemVector(0, new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                // Exactly one matching delegate: keep descending into it without
                                // touching the stack.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // A leaf, an inactive hit modifier or a fan-out of delegates: take the
                            // next pending node from the stack; the walk ends once this yields
                            // null.
                            current = PermissionUtils.popOrNull(stack);
                        }
                    }
                    // Stops scanning the chain once no later node carries bit 8.
                    if ((head.descendantTypeMask & 8) == 0) {
                        break;
                    }
                }
            }
            // Reached only when no active hit modifier was found; break search jumps past this
            // line and keeps the match in current.
            current = null;
        }
        HitModifierNode hit = (HitModifierNode) current;
        if (hit != null) {
            hitCoordinator = PermissionUtils.requireCoordinator(hit, 8);
        }
        // No active hit modifier on this ancestor, or no coordinator for it: try the next ancestor
        // up.
        if (hitCoordinator == null) {
            return parentChain.findNearestHit(coordinator);
        }
        return hitCoordinator.localBoundsOf(coordinator, true);
    }

    /**
     * Creates a synthetic child whose config starts with both flags false and is then filled by
     * function1. Its node id is this id plus 1,000,000,000 when spec is given, or plus
     * 2,000,000,000 when it is null; for id 5 that gives 1,000,000,005 or 2,000,000,005, so the
     * two kinds of synthetic child of one parent get different ids.
     */
    public final NodeHitChain createChild(ChildSpec spec, Function1 function1) {
        AutofillSnapshot autofillSnapshot = new AutofillSnapshot();
        autofillSnapshot.mergesChildren = false;
        autofillSnapshot.clearsChildren = false;
        function1.invoke(autofillSnapshot);
        DepthNode depthNode = new DepthNode(true, this.id + (spec != null ? 1000000000 : 2000000000));
        NodeHitChain nodeHitChain = new NodeHitChain(new FunctionModifierNode(function1), false, depthNode, autofillSnapshot);
        // Setting parent makes hasParent true, so the child reports no children of its own and
        // takes its coordinator from this chain.
        nodeHitChain.parent = this;
        return nodeHitChain;
    }

    /**
     * Appends, in child order, a chain for each nearest descendant that carries bit 8, searching
     * recursively below children that lack the bit.
     */
    public final void collectHitNodes(DepthNode depthNode, ArrayList arrayList) {
        ItemVector children = depthNode.children();
        Object[] items = children.items;
        int size = children.size;
        for (int i = 0; i < size; i++) {
            DepthNode child = (DepthNode) items[i];
            // Unplaced or deactivated children are skipped together with their whole subtree.
            if (child.isPlaced() && !child.deactivated) {
                if (child.nodes.has(8)) {
                    // A child with bit 8 becomes a chain that inherits this chain's merging flag,
                    // and the descent stops on that branch.
                    arrayList.add(ChannelUtils.createChain(child, this.merging));
                } else {
                    collectHitNodes(child, arrayList);
                }
            }
        }
    }

    /**
     * Synthetic children defer to their parent's coordinator. Otherwise this uses the coordinator
     * of the first active hit modifier, or the node's outer coordinator when there is none.
     */
    public final NodeCoordinator getCoordinator() {
        if (hasParent()) {
            NodeHitChain parentChain = findParent();
            if (parentChain != null) {
                return parentChain.getCoordinator();
            }
            return null;
        }
        HitModifierNode firstModifier = findFirstModifier();
        return firstModifier != null ? PermissionUtils.requireCoordinator(firstModifier, 8) : (ContainerLayoutNode) this.node.nodes.outerCoordinator;
    }

    /**
     * Appends this chain's children to arrayList, then scans only the entries this call added,
     * indices size up to the fixed size2. Lookahead roots go to arrayList2 and are not descended
     * into; chains that clear children are dropped; the rest recurse, and their own children are
     * appended past size2 and handled by that deeper call.
     */
    public final void collectLeaves(ArrayList arrayList, ArrayList arrayList2) {
        int size = arrayList.size();
        collectChildren(arrayList, false);
        int size2 = arrayList.size();
        while (size < size2) {
            NodeHitChain nodeHitChain = (NodeHitChain) arrayList.get(size);
            if (nodeHitChain.isLookaheadRoot()) {
                arrayList2.add(nodeHitChain);
            } else if (!nodeHitChain.config.clearsChildren) {
                nodeHitChain.collectLeaves(arrayList, arrayList2);
            }
            size++;
        }
    }

    /**
     * Both branches run the same depth-first walk as findNearestHit and differ only in which
     * active HitModifierNode they accept.
     */
    public final HitModifierNode findFirstModifier() {
        DepthNode depthNode = this.node;
        // The branch is chosen by the config's mergesChildren flag, not by this chain's merging
        // field.
        if (!this.config.mergesChildren) {
            // First active hit modifier in the chain.
            ModifierNode head = (ModifierNode) depthNode.nodes.head;
            if ((head.descendantTypeMask & 8) != 0) {
                for (; head != null; head = head.next) {
                    if ((head.typeMask & 8) != 0) {
                        ModifierNode current = head;
                        ItemVector stack = null;
                        while (current != null) {
                            if (current instanceof HitModifierNode) {
                                if (((HitModifierNode) current).isActive()) {
                                    return (HitModifierNode) current;
                                }
                            } else if ((current.typeMask & 8) != 0 && current instanceof DelegatingNode) {
                                ModifierNode delegate = ((DelegatingNode) current).firstDelegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.next) {
                                    if ((delegate.typeMask & 8) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new ItemVector(0, new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            current = PermissionUtils.popOrNull(stack);
                        }
                    }
                    if ((head.descendantTypeMask & 8) == 0) {
                        break;
                    }
                }
            }
            // Also reached when the head has no bit-8 descendants at all.
            return null;
        }
        // When merging, a primary active modifier wins; otherwise the first active one is used.
        ModifierNode head = (ModifierNode) depthNode.nodes.head;
        if ((head.descendantTypeMask & 8) == 0) {
            return null;
        }
        // Holds the first active modifier seen, so the walk can go on looking for a primary one;
        // it is returned only if no primary modifier exists.
        HitModifierNode fallback = null;
        for (; head != null; head = head.next) {
            if ((head.typeMask & 8) != 0) {
                ModifierNode current = head;
                ItemVector stack = null;
                while (current != null) {
                    if (current instanceof HitModifierNode) {
                        HitModifierNode hit = (HitModifierNode) current;
                        if (hit.isActive()) {
                            if (hit.isPrimary()) {
                                return hit;
                            }
                            if (fallback == null) {
                                fallback = hit;
                            }
                        }
                    } else if ((current.typeMask & 8) != 0 && current instanceof DelegatingNode) {
                        ModifierNode delegate = ((DelegatingNode) current).firstDelegate;
                        int count = 0;
                        for (; delegate != null; delegate = delegate.next) {
                            if ((delegate.typeMask & 8) != 0) {
                                if (++count == 1) {
                                    current = delegate;
                                } else {
                                    if (stack == null) {
                                        stack = new ItemVector(0, new ModifierNode[16]);
                                    }
                                    if (current != null) {
                                        stack.add(current);
                                        current = null;
                                    }
                                    stack.add(delegate);
                                }
                            }
                        }
                        if (count == 1) {
                            continue;
                        }
                    }
                    current = PermissionUtils.popOrNull(stack);
                }
            }
            if ((head.descendantTypeMask & 8) == 0) {
                break;
            }
        }
        return fallback;
    }

    /**
     * Returns EMPTY when there is no coordinator or it is detached; otherwise returns the
     * coordinator's bounds measured from the root that AdDurationMapper.findRoot finds for it.
     */
    public final ImmutableValue getBoundsInRoot() {
        NodeCoordinator coordinator = getCoordinator();
        if (coordinator != null) {
            NodeCoordinator nodeCoordinator = coordinator.attachInfo().isAttached ? coordinator : null;
            if (nodeCoordinator != null) {
                return AdDurationMapper.findRoot(nodeCoordinator).localBoundsOf(nodeCoordinator, true);
            }
        }
        return ImmutableValue.EMPTY;
    }

    /**
     * Applies the same coordinator and attachment checks as getBoundsInRoot, but the result comes
     * from AdDurationMapper.boundsInRoot.
     */
    public final ImmutableValue getBoundsInRootWithSize() {
        NodeCoordinator coordinator = getCoordinator();
        if (coordinator != null) {
            NodeCoordinator nodeCoordinator = coordinator.attachInfo().isAttached ? coordinator : null;
            if (nodeCoordinator != null) {
                return AdDurationMapper.boundsInRoot(nodeCoordinator, true);
            }
        }
        return ImmutableValue.EMPTY;
    }

    /**
     * A chain that clears children reports none unless ignoreClearing is set. A lookahead root
     * returns only the leaf roots from collectLeaves and discards the intermediate list, so
     * includeExtras has no effect there; other chains return their direct children, with synthetic
     * extras when includeExtras is true.
     */
    public final List getHitChildren(boolean ignoreClearing, boolean includeExtras) {
        if (!ignoreClearing && this.config.clearsChildren) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        if (isLookaheadRoot()) {
            ArrayList arrayList2 = new ArrayList();
            collectLeaves(arrayList, arrayList2);
            return arrayList2;
        }
        return collectChildren(arrayList, includeExtras);
    }

    /**
     * A lookahead root merges descendants' configs into a copy, so its own config stays unchanged;
     * any other chain returns its config object itself.
     */
    public final AutofillSnapshot getChildState() {
        if (isLookaheadRoot()) {
            AutofillSnapshot childConfig = this.config.copy();
            propagateState(new ArrayList(), childConfig);
            return childConfig;
        }
        return this.config;
    }

    /**
     * An explicit parent wins. Otherwise a merging chain takes the nearest ancestor whose config
     * merges children; failing that, or for a non-merging chain, the nearest ancestor whose
     * modifiers carry bit 8. Returns null when no ancestor qualifies.
     */
    public final NodeHitChain findParent() {
        NodeHitChain nodeHitChain = this.parent;
        if (nodeHitChain != null) {
            return nodeHitChain;
        }
        DepthNode depthNode = this.node;
        DepthNode found;
        // A merging chain prefers the nearest ancestor whose config merges its children.
        search: {
            if (this.merging) {
                // Walks every ancestor up to the root; the first one with a non-null config that
                // merges children is taken.
                for (found = depthNode.parentNode(); found != null; found = found.parentNode()) {
                    AutofillSnapshot ancestorConfig = found.config();
                    if (ancestorConfig != null && ancestorConfig.mergesChildren) {
                        break search;
                    }
                }
            }
            found = null;
        }
        // Fallback search for the nearest ancestor whose modifier chain carries bit 8.
        if (found == null) {
            found = depthNode.parentNode();
            while (true) {
                if (found == null) {
                    found = null;
                    break;
                }
                if (found.nodes.has(8)) {
                    break;
                }
                found = found.parentNode();
            }
        }
        if (found == null) {
            return null;
        }
        return ChannelUtils.createChain(found, this.merging);
    }

    /**
     * Without an active hit modifier, returns the outer coordinator's root bounds; otherwise
     * computes the position from that modifier's node.
     */
    public final ImmutableValue getPositionInRoot() {
        HitModifierNode firstModifier = findFirstModifier();
        if (firstModifier == null) {
            return ((ContainerLayoutNode) this.node.nodes.outerCoordinator).rootBounds();
        }
        ModifierNode owner = ((ModifierNode) firstModifier).node;
        AccessibilityKey key = LayoutKeys.FLAG;
        // Only whether a value is stored under LayoutKeys.FLAG matters here, not the value itself.
        Object value = this.config.entries.get(key);
        return BoundsCalculator.compute(owner, value != null, true);
    }

    public final boolean hasParent() {
        return this.parent != null;
    }

    /**
     * True only when the chain merges and its config also merges children; this is what
     * getHitChildren, getChildState, collectLeaves and propagateState branch on.
     */
    public final boolean isLookaheadRoot() {
        return this.merging && this.config.mergesChildren;
    }

    /**
     * Merges into autofillSnapshot, depth-first, the config of each descendant reached without
     * passing through a lookahead root. A child that clears children still contributes its own
     * config, but the early return keeps its descendants out. Like collectLeaves, it scans only
     * the entries it appended.
     */
    public final void propagateState(ArrayList arrayList, AutofillSnapshot autofillSnapshot) {
        if (this.config.clearsChildren) {
            return;
        }
        int size = arrayList.size();
        // Collects with extras off, so synthetic label and spec children are never merged.
        collectChildren(arrayList, false);
        int size2 = arrayList.size();
        while (size < size2) {
            NodeHitChain nodeHitChain = (NodeHitChain) arrayList.get(size);
            if (!nodeHitChain.isLookaheadRoot()) {
                autofillSnapshot.mergeFrom(nodeHitChain.config);
                nodeHitChain.propagateState(arrayList, autofillSnapshot);
            }
            size++;
        }
    }

    /**
     * Synthetic children have no children. Otherwise this appends the nearest bit-8 descendants;
     * when z is true, the config merges children and the list is not empty, it may also add
     * synthetic children: one built from the ChildSpec at the end, and one for the first label at
     * index 0.
     */
    public final List collectChildren(ArrayList arrayList, boolean z) {
        if (hasParent()) {
            return CollectionsKt.emptyList();
        }
        collectHitNodes(this.node, arrayList);
        if (z) {
            AutofillSnapshot autofillSnapshot = this.config;
            Listener accessibilityConfiguration = autofillSnapshot.entries;
            Object obj = accessibilityConfiguration.get(AutofillKeys.CHILD_KEY);
            ChildSpec spec = (ChildSpec) obj;
            // A spec child is added only when the list already holds entries, so a list is never
            // made up of this synthetic child alone.
            if (spec != null && autofillSnapshot.mergesChildren && !arrayList.isEmpty()) {
                arrayList.add(createChild(spec, new MultiLambda(spec, 27)));
            }
            AccessibilityKey accessibilityKey = AutofillKeys.LABELS_KEY;
            if (accessibilityConfiguration.contains(accessibilityKey) && !arrayList.isEmpty() && autofillSnapshot.mergesChildren) {
                Object obj2 = accessibilityConfiguration.get(accessibilityKey);
                List list = (List) obj2;
                // A null or empty labels list gives null here, so no label child is made; only the
                // first label is ever used.
                String str = list != null ? (String) CollectionsKt.firstOrNull(list) : null;
                if (str != null) {
                    arrayList.add(0, createChild(null, new StringLambda(str, 12)));
                }
            }
        }
        return arrayList;
    }
}
