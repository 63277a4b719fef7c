/*
 * Keeps one node of a pointer hit tree. Each node wraps a ModifierNode and records the pointer ids
 * routed to it, their converted event data, and its child nodes. processChanges converts incoming
 * events into coordinator space and builds a HitResult. dispatchPointerEvent sends the Initial
 * pass down to the children and the Main pass back up. dispatchFinish sends the Final pass, then
 * updates hit state and clears the per-event data. processChanges must run before either dispatch,
 * because both dispatch methods read lastHitResult and coordinator.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsHelper;

public final class PointerHitNode extends PointerInputNode {
    /**
     * Set in processChanges to the coordinator of the last pointer-input node met in the modifier
     * walk. It is read by both dispatch methods and reset to null at the end of dispatchFinish.
     */
    public NodeCoordinator coordinator;
    /**
     * HitResult from the latest processChanges that got past the empty-map check. Both dispatch
     * methods require it to be non-null, and updateHitState does nothing when it is null.
     */
    public HitResult lastHitResult;
    /**
     * hasHit as saved by the last updateHitState, compared in processChanges to detect a change in
     * hit status.
     */
    public boolean previousHit;
    public final ModifierNode modifierNode;
    /**
     * Pointer ids routed to this node, with room for two at the start. processChanges converts
     * only events whose id is in this set.
     */
    public final LongSet pointerIds;
    /**
     * Converted event data keyed by pointer id for the current event. processChanges fills it and
     * dispatchFinish clears it.
     */
    public final LongObjectMap pointerHits;
    /**
     * Whether the active pointer lies inside this node's bounds. It starts true, is cleared by
     * each updateHitState, and is forced false when processChanges runs with z false.
     */
    public boolean hasHit = true;
    /**
     * True when the last hit result ended in state 5; it starts true.
     */
    public boolean wasPressed = true;

    public PointerHitNode(ModifierNode modifierNode) {
        this.modifierNode = modifierNode;
        LongSet longSet = new LongSet();
        longSet.values = new long[2];
        this.pointerIds = longSet;
        this.pointerHits = new LongObjectMap(2);
    }

    @Override
    public final boolean processChanges(LongObjectMap longObjectMap, PointerContext pointerContext, YandexAdsHelper yandexAdsHelper, boolean z) {
        // The base result is kept so that an unchanged hit result can be reported as no change at
        // the end.
        boolean zProcessChanges = super.processChanges(longObjectMap, pointerContext, yandexAdsHelper, z);
        ModifierNode modifierNode = this.modifierNode;
        // A detached node does no work and returns true, leaving pointerHits and lastHitResult
        // untouched.
        if (modifierNode.attached) {
            MutableVector mutableVector = null;
            // Walks the modifier node and its delegates depth-first without recursion. When a
            // delegating node with flag 16 in kindSet has exactly one flagged delegate, the walk
            // moves to it directly. With several, all of them go on mutableVector for popNext to
            // hand back one at a time, and the loop ends once popNext yields null. For example,
            // with flagged delegates A, B and C, A becomes current; at B, both A and B are pushed
            // and the current node becomes null; C is then pushed.
            while (modifierNode != null) {
                if (modifierNode instanceof PointerInputModifierNode) {
                    this.coordinator = ZipFile.findCoordinator((PointerInputModifierNode) modifierNode, 16);
                } else if ((modifierNode.kindSet & 16) != 0 && modifierNode instanceof DelegatingNode) {
                    ModifierNode modifierNode2 = ((DelegatingNode) modifierNode).delegate;
                    int i3 = 0;
                    for (; modifierNode2 != null; modifierNode2 = modifierNode2.child) {
                        if ((modifierNode2.kindSet & 16) != 0) {
                            if (++i3 == 1) {
                                modifierNode = modifierNode2;
                            } else {
                                if (mutableVector == null) {
                                    mutableVector = new MutableVector(0, new ModifierNode[16]);
                                }
                                if (modifierNode != null) {
                                    mutableVector.add(modifierNode);
                                    modifierNode = null;
                                }
                                mutableVector.add(modifierNode2);
                            }
                        }
                    }
                    // Exactly one flagged delegate is visited next without the stack; zero or
                    // several fall through to popNext.
                    if (i3 == 1) {
                        continue;
                    }
                }
                modifierNode = ZipFile.popNext(mutableVector);
            }
            // With no coordinator no position can be converted, so the method skips to returning
            // true without building a hit result.
            if (this.coordinator != null) {
                LongObjectMap longObjectMap2 = this.pointerHits;
                LongSet longSet2 = this.pointerIds;
                int size = longObjectMap.size();
                for (int i4 = 0; i4 < size; i4++) {
                    long jKeyAt = longObjectMap.keyAt(i4);
                    EventData eventData = (EventData) longObjectMap.valueAt(i4);
                    // Only pointers already routed to this node are converted; events for other
                    // ids are ignored here.
                    if (longSet2.contains(jKeyAt)) {
                        long j = eventData.previousPosition;
                        long j2 = eventData.position;
                        // both packed float components of each position are finite
                        if (((j & 0x7fffffff7fffffffL) + 36028792732385279L & 0x8000000080000000L) == 0L
                                && ((j2 & 0x7fffffff7fffffffL) + 36028792732385279L & 0x8000000080000000L) == 0L) {
                            // The changes are rebuilt one at a time. A change whose own position
                            // is not finite is dropped, so the new list can be shorter than the
                            // original.
                            ArrayList arrayList = new ArrayList(eventData.getChanges().size());
                            List changes = eventData.getChanges();
                            int size2 = ((Collection) changes).size();
                            for (int i5 = 0; i5 < size2; i5++) {
                                PointerChange pointerChange = (PointerChange) changes.get(i5);
                                long j3 = pointerChange.position;
                                if (((j3 & 0x7fffffff7fffffffL) + 36028792732385279L & 0x8000000080000000L) == 0L) {
                                    long j4 = pointerChange.id;
                                    NodeCoordinator nodeCoordinator2 = this.coordinator;
                                    nodeCoordinator2.getClass();
                                    // Each kept change has its position passed through the
                                    // coordinator's transformPosition, while id, pressure, uptime
                                    // and extra are copied unchanged.
                                    long jTransformPosition = nodeCoordinator2.transformPosition(pointerContext, j3);
                                    float f = pointerChange.pressure;
                                    long j5 = pointerChange.uptime;
                                    long j6 = pointerChange.extra;
                                    arrayList.add(new PointerChange(j4, jTransformPosition, f, j5, j6));
                                }
                            }
                            NodeCoordinator nodeCoordinator3 = this.coordinator;
                            nodeCoordinator3.getClass();
                            // The previous and current positions are transformed the same way. The
                            // EventData constructor takes the current position third and the
                            // previous position seventh.
                            long jTransformPosition2 = nodeCoordinator3.transformPosition(pointerContext, j);
                            NodeCoordinator nodeCoordinator4 = this.coordinator;
                            nodeCoordinator4.getClass();
                            long jTransformPosition3 = nodeCoordinator4.transformPosition(pointerContext, j2);
                            long j7 = eventData.id;
                            long j8 = eventData.timestamp;
                            boolean z2 = eventData.pressed;
                            long j9 = eventData.uptime;
                            boolean z3 = eventData.consumed;
                            int i6 = eventData.type;
                            long j10 = eventData.extra;
                            float f2 = eventData.pressure;
                            float f3 = eventData.scale;
                            long j11 = eventData.rotation;
                            long j12 = eventData.extraValue;
                            EventData eventData2 = new EventData(j7, j8, jTransformPosition3, z2, f2, j9, jTransformPosition2, z3, i6, arrayList, j10, f3, j11, j12);
                            // The previous link of the copy ends up pointing at the original's
                            // previous event when there is one, and at the original event
                            // otherwise.
                            EventData eventData3 = eventData.previous;
                            if (eventData3 == null) {
                                eventData3 = eventData;
                            }
                            eventData2.previous = eventData3;
                            EventData eventData4 = eventData.previous;
                            if (eventData4 != null) {
                                eventData = eventData4;
                            }
                            eventData2.previous = eventData;
                            // Entries are keyed by pointer id, so data stored earlier for the same
                            // id is replaced.
                            longObjectMap2.put(jKeyAt, eventData2);
                        }
                    }
                }
                // When no routed pointer produced data, the id set is emptied by zeroing its size
                // and the children are cleared. The method then returns true and keeps the old
                // lastHitResult.
                if (longObjectMap2.isEmpty()) {
                    longSet2.size = 0;
                    this.children.clear();
                    return true;
                }
                // Walks the id set backwards and drops every id missing from the incoming map by
                // shifting the later values left by one. Walking from the end keeps the indexes
                // still to be visited valid after each removal. For example, values 5, 7, 9 with 7
                // missing become 5, 9 with size 2.
                for (int i7 = longSet2.size - 1; -1 < i7; i7--) {
                    if (longObjectMap.indexOfKey(longSet2.values[i7]) < 0) {
                        int i8 = longSet2.size;
                        if (i7 < i8) {
                            int i9 = i8 - 1;
                            int i11;
                            for (int i10 = i7; i10 < i9; i10 = i11) {
                                long[] jArr = longSet2.values;
                                i11 = i10 + 1;
                                jArr[i10] = jArr[i11];
                            }
                            longSet2.size--;
                        }
                    }
                }
                // The hit result lists the converted events in map order, together with the helper
                // passed in.
                int size3 = longObjectMap2.size();
                ArrayList arrayList2 = new ArrayList(size3);
                int size4 = longObjectMap2.size();
                for (int i12 = 0; i12 < size4; i12++) {
                    arrayList2.add(longObjectMap2.valueAt(i12));
                }
                HitResult hitResult = new HitResult(arrayList2, yandexAdsHelper);
                int size5 = arrayList2.size();
                EventData eventData5 = null;
                // Picks the first event whose id the helper reports as active. When none is
                // active, the hit and state logic below is skipped.
                for (int i13 = 0; i13 < size5; i13++) {
                    EventData candidate = (EventData) arrayList2.get(i13);
                    if (yandexAdsHelper.isSegmentActive(candidate.id)) {
                        eventData5 = candidate;
                        break;
                    }
                }
                EventData eventData6 = eventData5;
                if (eventData6 != null) {
                    boolean z4 = eventData6.pressed;
                    boolean z5;
                    // With z false the hit is forced off. With z true a stored hit is kept, and a
                    // miss is rechecked only while the event is pressed or consumed.
                    if (!z) {
                        this.hasHit = false;
                        z5 = false;
                    } else {
                        z5 = this.hasHit;
                        if (!z5 && (z4 || eventData6.consumed)) {
                            NodeCoordinator nodeCoordinator5 = this.coordinator;
                            nodeCoordinator5.getClass();
                            // The high 32 bits of packedSize bound the position's first float and
                            // the low 32 bits bound its second. It is a hit when both floats lie
                            // between 0 and their bound, inclusive. For example, with bounds 100
                            // and 50, position (100.0, 20.0) hits and (100.5, 20.0) does not.
                            long j14 = ((Request) nodeCoordinator5).packedSize;
                            long j17 = eventData6.position;
                            float fIntBitsToFloat = Float.intBitsToFloat((int) (j17 >> 32));
                            float fIntBitsToFloat2 = Float.intBitsToFloat((int) (j17 & 0xffffffffL));
                            z5 = !(fIntBitsToFloat2 > (int) (j14 & 0xffffffffL) | (fIntBitsToFloat > (int) (j14 >> 32)
                                    | fIntBitsToFloat < 0.0F | fIntBitsToFloat2 < 0.0F));
                            this.hasHit = z5;
                        }
                    }
                    boolean z8 = this.previousHit;
                    int state = hitResult.state;
                    // When the hit status differs from the last update and the state is 3, 4 or 5,
                    // the state becomes 4 for a hit and 5 for a miss. Otherwise a 4 becomes 3 if
                    // the last update had a hit and wasPressed is false, and a 5 becomes 3 if
                    // there is a hit now and the event is pressed. For example, previousHit false,
                    // a hit now and state 3 give state 4.
                    if (z5 != z8 && (state == 3 || state == 4 || state == 5)) {
                        hitResult.state = z5 ? 4 : 5;
                    } else if (state == 4 && z8 && !this.wasPressed) {
                        hitResult.state = 3;
                    } else if (state == 5 && z5 && z4) {
                        hitResult.state = 3;
                    }
                }
                // When the base class reported no change and the state is 3, each position is
                // compared with the last result's. If the counts match and every position is
                // equal, the result is stored and false is returned. Any difference, or no earlier
                // result, stores it and returns true.
                if (!zProcessChanges && hitResult.state == 3) {
                    HitResult hitResult2 = this.lastHitResult;
                    if (hitResult2 != null) {
                        List list = hitResult2.events;
                        List list2 = hitResult.events;
                        if (list.size() == list2.size()) {
                            int size6 = list2.size();
                            int i14 = 0;
                            while (true) {
                                if (i14 >= size6) {
                                    // nothing moved since the last hit result
                                    this.lastHitResult = hitResult;
                                    return false;
                                }
                                EventData eventData7 = (EventData) list.get(i14);
                                EventData eventData8 = (EventData) list2.get(i14);
                                if (!Offset2.areEqual(eventData7.position, eventData8.position)) {
                                    break;
                                }
                                i14++;
                            }
                        }
                    }
                }
                this.lastHitResult = hitResult;
                return true;
            }
        }
        return true;
    }

    @Override
    public final void updateHitState(YandexAdsHelper yandexAdsHelper) {
        boolean z;
        // Base state is updated first. Without a hit result from processChanges, nothing else in
        // this node changes.
        super.updateHitState(yandexAdsHelper);
        HitResult hitResult = this.lastHitResult;
        if (hitResult == null) {
            return;
        }
        // Saved before hasHit is cleared below, so the next processChanges can tell whether the
        // hit status changed.
        this.previousHit = this.hasHit;
        List list = hitResult.events;
        int size = ((Collection) list).size();
        for (int i = 0; i < size; i++) {
            EventData eventData = (EventData) list.get(i);
            boolean z2 = eventData.pressed;
            long j = eventData.id;
            boolean zIsSegmentActive = yandexAdsHelper.isSegmentActive(j);
            boolean z3 = this.hasHit;
            // A released pointer leaves the id set when the helper no longer marks it active or
            // when this node has no hit. A pressed pointer stays.
            if (!z2 && !zIsSegmentActive) {
                this.pointerIds.remove(j);
            } else if (!z2 && !z3) {
                this.pointerIds.remove(j);
            }
        }
        // Cleared so that each event computes its hit anew in processChanges.
        this.hasHit = false;
        // wasPressed ends up true only when this round's state is 5.
        if (hitResult.state == 5) {
            z = true;
        } else {
            z = false;
        }
        this.wasPressed = z;
    }

    public final void dispatchReset() {
        // Children are reset before this node, so the reset runs bottom-up.
        MutableVector mutableVector = this.children;
        Object[] objArr = mutableVector.content;
        int i = mutableVector.size;
        for (int i2 = 0; i2 < i; i2++) {
            ((PointerHitNode) objArr[i2]).dispatchReset();
        }
        // Calls onReset on each pointer-input node, using the same stack walk over flagged
        // delegates as processChanges.
        ModifierNode modifierNode = this.modifierNode;
        MutableVector mutableVector2 = null;
        while (modifierNode != null) {
            if (modifierNode instanceof PointerInputModifierNode) {
                ((PointerInputModifierNode) modifierNode).onReset();
            } else if ((modifierNode.kindSet & 16) != 0 && modifierNode instanceof DelegatingNode) {
                int i3 = 0;
                for (ModifierNode modifierNode2 = ((DelegatingNode) modifierNode).delegate; modifierNode2 != null; modifierNode2 = modifierNode2.child) {
                    if ((modifierNode2.kindSet & 16) != 0) {
                        i3++;
                        if (i3 == 1) {
                            modifierNode = modifierNode2;
                        } else {
                            if (mutableVector2 == null) {
                                mutableVector2 = new MutableVector(0, new ModifierNode[16]);
                            }
                            if (modifierNode != null) {
                                mutableVector2.add(modifierNode);
                                modifierNode = null;
                            }
                            mutableVector2.add(modifierNode2);
                        }
                    }
                }
                if (i3 == 1) {
                    continue;
                }
            }
            modifierNode = ZipFile.popNext(mutableVector2);
        }
    }

    public final boolean dispatchFinish(YandexAdsHelper yandexAdsHelper) {
        // The Final pass runs only when this node has event data and its modifier node and layout
        // node are attached. The return value is true only when that pass ran.
        LongObjectMap longObjectMap = this.pointerHits;
        boolean z = false;
        if (!longObjectMap.isEmpty()) {
            ModifierNode modifierNode = this.modifierNode;
            if (modifierNode.attached) {
                NodeCoordinator nodeCoordinator = modifierNode.coordinator;
                LayoutNode layoutNode;
                boolean attached;
                // A missing coordinator or layout node counts as detached.
                if (nodeCoordinator != null && (layoutNode = nodeCoordinator.layoutNode) != null) {
                    attached = layoutNode.isAttached();
                } else {
                    attached = false;
                }
                if (attached) {
                    // Both lastHitResult and coordinator must come from an earlier processChanges;
                    // getClass throws NullPointerException if either is null.
                    HitResult hitResult = this.lastHitResult;
                    hitResult.getClass();
                    NodeCoordinator nodeCoordinator2 = this.coordinator;
                    nodeCoordinator2.getClass();
                    // The packed size goes to each pointer-input node together with the hit result
                    // and the pass.
                    long j = ((Request) nodeCoordinator2).packedSize;
                    ModifierNode modifierNode2 = modifierNode;
                    MutableVector mutableVector = null;
                    while (modifierNode2 != null) {
                        if (modifierNode2 instanceof PointerInputModifierNode) {
                            ((PointerInputModifierNode) modifierNode2).dispatchPointer(hitResult, PointerEventPass.Final, j);
                        } else if ((modifierNode2.kindSet & 16) != 0 && modifierNode2 instanceof DelegatingNode) {
                            int i = 0;
                            for (ModifierNode modifierNode3 = ((DelegatingNode) modifierNode2).delegate; modifierNode3 != null; modifierNode3 = modifierNode3.child) {
                                if ((modifierNode3.kindSet & 16) != 0) {
                                    i++;
                                    if (i == 1) {
                                        modifierNode2 = modifierNode3;
                                    } else {
                                        if (mutableVector == null) {
                                            mutableVector = new MutableVector(0, new ModifierNode[16]);
                                        }
                                        if (modifierNode2 != null) {
                                            mutableVector.add(modifierNode2);
                                            modifierNode2 = null;
                                        }
                                        mutableVector.add(modifierNode3);
                                    }
                                }
                            }
                            if (i == 1) {
                                continue;
                            }
                        }
                        modifierNode2 = ZipFile.popNext(mutableVector);
                    }
                    // Children get the Final pass only while the node is still attached after its
                    // own handlers ran.
                    if (modifierNode.attached) {
                        MutableVector mutableVector2 = this.children;
                        Object[] objArr = mutableVector2.content;
                        int i2 = mutableVector2.size;
                        for (int i3 = 0; i3 < i2; i3++) {
                            ((PointerHitNode) objArr[i3]).dispatchFinish(yandexAdsHelper);
                        }
                    }
                    z = true;
                }
            }
        }
        // These steps run on every call, even when no pass was sent, so pointer ids and hit flags
        // are updated and the next event starts with no event data or coordinator.
        updateHitState(yandexAdsHelper);
        longObjectMap.clear();
        this.coordinator = null;
        return z;
    }

    public final boolean dispatchPointerEvent(YandexAdsHelper yandexAdsHelper, boolean z) {
        // Initial goes to this node's handlers before any child and Main after all children, so a
        // parent sees the event first on the way down and last on the way up. The method returns
        // true when the passes ran and false when there is no event data or the node is detached.
        // Unlike dispatchFinish, it clears no state.
        LongObjectMap longObjectMap = this.pointerHits;
        if (!longObjectMap.isEmpty()) {
            ModifierNode modifierNode = this.modifierNode;
            if (modifierNode.attached) {
                NodeCoordinator nodeCoordinator = modifierNode.coordinator;
                LayoutNode layoutNode;
                boolean attached;
                if (nodeCoordinator != null && (layoutNode = nodeCoordinator.layoutNode) != null) {
                    attached = layoutNode.isAttached();
                } else {
                    attached = false;
                }
                if (attached) {
                    HitResult hitResult = this.lastHitResult;
                    hitResult.getClass();
                    NodeCoordinator nodeCoordinator2 = this.coordinator;
                    nodeCoordinator2.getClass();
                    long j = ((Request) nodeCoordinator2).packedSize;
                    ModifierNode modifierNode2 = modifierNode;
                    MutableVector mutableVector = null;
                    while (modifierNode2 != null) {
                        if (modifierNode2 instanceof PointerInputModifierNode) {
                            ((PointerInputModifierNode) modifierNode2).dispatchPointer(hitResult, PointerEventPass.Initial, j);
                        } else if ((modifierNode2.kindSet & 16) != 0 && modifierNode2 instanceof DelegatingNode) {
                            int i = 0;
                            for (ModifierNode modifierNode3 = ((DelegatingNode) modifierNode2).delegate; modifierNode3 != null; modifierNode3 = modifierNode3.child) {
                                if ((modifierNode3.kindSet & 16) != 0) {
                                    i++;
                                    if (i == 1) {
                                        modifierNode2 = modifierNode3;
                                    } else {
                                        if (mutableVector == null) {
                                            mutableVector = new MutableVector(0, new ModifierNode[16]);
                                        }
                                        if (modifierNode2 != null) {
                                            mutableVector.add(modifierNode2);
                                            modifierNode2 = null;
                                        }
                                        mutableVector.add(modifierNode3);
                                    }
                                }
                            }
                            if (i == 1) {
                                continue;
                            }
                        }
                        modifierNode2 = ZipFile.popNext(mutableVector);
                    }
                    if (modifierNode.attached) {
                        MutableVector mutableVector2 = this.children;
                        Object[] objArr = mutableVector2.content;
                        int i2 = mutableVector2.size;
                        for (int i3 = 0; i3 < i2; i3++) {
                            PointerHitNode pointerHitNode = (PointerHitNode) objArr[i3];
                            // coordinator is null-checked before each child call, and z passes on
                            // unchanged.
                            NodeCoordinator nodeCoordinator3 = this.coordinator;
                            nodeCoordinator3.getClass();
                            pointerHitNode.dispatchPointerEvent(yandexAdsHelper, z);
                        }
                    }
                    // The Main pass runs only if the node is still attached after the children
                    // handled the event.
                    if (modifierNode.attached) {
                        ModifierNode modifierNode4 = modifierNode;
                        MutableVector mutableVector3 = null;
                        while (modifierNode4 != null) {
                            if (modifierNode4 instanceof PointerInputModifierNode) {
                                ((PointerInputModifierNode) modifierNode4).dispatchPointer(hitResult, PointerEventPass.Main, j);
                            } else if ((modifierNode4.kindSet & 16) != 0 && modifierNode4 instanceof DelegatingNode) {
                                int i4 = 0;
                                for (ModifierNode modifierNode5 = ((DelegatingNode) modifierNode4).delegate; modifierNode5 != null; modifierNode5 = modifierNode5.child) {
                                    if ((modifierNode5.kindSet & 16) != 0) {
                                        i4++;
                                        if (i4 == 1) {
                                            modifierNode4 = modifierNode5;
                                        } else {
                                            if (mutableVector3 == null) {
                                                mutableVector3 = new MutableVector(0, new ModifierNode[16]);
                                            }
                                            if (modifierNode4 != null) {
                                                mutableVector3.add(modifierNode4);
                                                modifierNode4 = null;
                                            }
                                            mutableVector3.add(modifierNode5);
                                        }
                                    }
                                }
                                if (i4 == 1) {
                                    continue;
                                }
                            }
                            modifierNode4 = ZipFile.popNext(mutableVector3);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public final void removePointer(long j, ObjectList objectList) {
        LongSet longSet = this.pointerIds;
        // The id and its event data are dropped only when the id is routed here and compareWith
        // gives a negative result. The call then repeats for every child, whether or not this node
        // dropped the id.
        if (longSet.contains(j) && objectList.compareWith(this) < 0) {
            longSet.remove(j);
            this.pointerHits.remove(j);
        }
        MutableVector mutableVector = this.children;
        Object[] objArr = mutableVector.content;
        int i = mutableVector.size;
        for (int i2 = 0; i2 < i; i2++) {
            ((PointerHitNode) objArr[i2]).removePointer(j, objectList);
        }
    }

    @Override
    public final String toString() {
        // Lists the modifier node, children and pointer ids; event data and hit flags are left
        // out.
        return "Node(modifierNode=" + this.modifierNode + ", children=" + this.children + ", pointerIds=" + this.pointerIds + ')';
    }
}
