/*
 * Holds the state for one of two unrelated jobs, chosen by the constructor and recorded in
 * variant. With variant 0 it keeps an ordered list of SourceHolder entries whose firstIndex values
 * are running window offsets. In that role it registers and prepares each child source, disables
 * or releases children that have no active periods, and builds a ConcatenatedTimeline over the
 * list. With variant 1 it mirrors a NavigationEntry: it restores saved state once, caps the
 * entry's lifecycle state, copies arguments and formats the entry in toString. Each method casts
 * the shared fields to the types of one variant, so calling a method of the other variant throws
 * ClassCastException.
 */
package valvovia;

import androidx.core.os.BundleKt;
import android.os.Bundle;
import android.os.Handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;

/**
 * Serves two roles selected by {@code variant}; the fields hold different types in each role.
 */
public final class BackStackController {
    /**
     * When true, addSources prepares new holders at once and removeRange releases removed ones;
     * updateState sets it on its first call.
     */
    public boolean attached;
    public final int variant;
    /**
     * In variant 0 this is the ExtraSupplier passed to prepareSource; in variant 1 it is the
     * NavigationEntry itself.
     */
    public final Object hostContext;
    /**
     * In variant 0 this is the DataListener passed to prepareSource; in variant 1 it is the
     * entry's destination, which toString prints.
     */
    public final Object destination;
    /**
     * In variant 0 this is the PendingOwner; in variant 1 it is the saved Bundle handed to the
     * restorer on the first updateState.
     */
    public final Object restoredState;
    /**
     * In variant 0 this is the ShuffleOrder2 used by createTimeline and replaced by addSources; in
     * variant 1 it is a Lazy.
     */
    public Object shuffleOrder;
    /**
     * In variant 0 this is an IdentityHashMap whose emptiness decides whether added holders stay
     * enabled; in variant 1 it is the host lifecycle state.
     */
    public Serializable currentState;
    /**
     * In variant 0 this maps uid to SourceHolder; in variant 1 it is the entry's state owner,
     * which updateState checks for null.
     */
    public final Object registry;
    /**
     * In variant 0 this is the ordered SourceHolder list; in variant 1 it is the arguments Bundle,
     * which may be null.
     */
    public final Cloneable entries;
    /**
     * In variant 0 this is the EventCollector; in variant 1 it is the LifecycleStateRegistry that
     * updateState drives.
     */
    public final Object stateRegistry;
    /**
     * In variant 0 this is the LoadContext; in variant 1 it is the upper bound on the lifecycle
     * state, starting at INITIALIZED.
     */
    public Object version;
    /**
     * In variant 0 this maps SourceHolder to the ChildSource that prepareChild records; in variant
     * 1 it is the entry id String.
     */
    public final Serializable holders;
    /**
     * In variant 0 this is the set of holders left enabled, which disableUnusedSources trims; in
     * variant 1 it is the StateRestorer.
     */
    public final Object pendingEntries;

    /**
     * Builds the variant 1 form by copying the entry's fields and creating the restorer and the
     * lifecycle registry. Because version starts at INITIALIZED, updateState keeps the registry at
     * or below that state until version is raised.
     */
    public BackStackController(NavigationEntry navigationEntry) {
        this.variant = 1;
        this.hostContext = navigationEntry;
        this.destination = navigationEntry.destination;
        this.entries = navigationEntry.arguments;
        this.currentState = navigationEntry.hostLifecycleState;
        this.registry = navigationEntry.stateOwner;
        this.holders = navigationEntry.id;
        this.restoredState = navigationEntry.savedState;
        StateOwnerAdapter ownerAdapter = new StateOwnerAdapter(navigationEntry, new AttachCallback(navigationEntry, 9));
        this.pendingEntries = new StateRestorer(ownerAdapter);
        Lazy lazyFactory = LazyKt.lazy(new SerializerLambda(0));
        this.stateRegistry = new LifecycleStateRegistry(navigationEntry, true);
        this.version = LifecycleState.INITIALIZED;
        FactoryHolder value = (FactoryHolder) lazyFactory.getValue();
        this.shuffleOrder = LazyKt.lazy(new SerializerLambda(1));
    }

    /**
     * Inserts arrayList at index i and returns createTimeline(), which recomputes every firstIndex
     * anyway. Each new holder starts after the holder before it and shifts every later holder by
     * its own window count. Example: with A (first 0, 3 windows) and B (first 3, 2 windows),
     * inserting C with 4 windows at 1 gives C first 3 and B first 7. For the second and later new
     * holders, the holder before is the one just inserted. An empty arrayList leaves the shuffle
     * order unchanged.
     */
    public Timeline2 addSources(int i, ArrayList arrayList, ShuffleOrder2 newShuffleOrder) {
        ArrayList arrayList2 = (ArrayList) this.entries;
        if (!arrayList.isEmpty()) {
            this.shuffleOrder = newShuffleOrder;
            for (int i2 = i; i2 < arrayList.size() + i; i2++) {
                SourceHolder holder = (SourceHolder) arrayList.get(i2 - i);
                if (i2 > 0) {
                    SourceHolder previous = (SourceHolder) arrayList2.get(i2 - 1);
                    TimelineWrapper timeline = previous.source.timeline;
                    int firstIndex = previous.firstIndex;
                    holder.firstIndex = timeline.inner.getWindowCount() + firstIndex;
                    holder.removed = false;
                    holder.activePeriods.clear();
                } else {
                    holder.firstIndex = 0;
                    holder.removed = false;
                    holder.activePeriods.clear();
                }
                int windowCount = holder.source.timeline.inner.getWindowCount();
                for (int i4 = i2; i4 < arrayList2.size(); i4++) {
                    ((SourceHolder) arrayList2.get(i4)).firstIndex += windowCount;
                }
                arrayList2.add(i2, holder);
                ((HashMap) this.registry).put(holder.uid, holder);
                // While attached, each holder is prepared. If currentState is empty, the holder is
                // kept in pendingEntries; otherwise its child is disabled right away.
                if (this.attached) {
                    prepareChild(holder);
                    if (((IdentityHashMap) this.currentState).isEmpty()) {
                        ((HashSet) this.pendingEntries).add(holder);
                    } else {
                        ChildSource child = (ChildSource) ((HashMap) this.holders).get(holder);
                        if (child != null) {
                            SessionHandle source = child.source;
                            SourceCaller caller = child.caller;
                            ((MaskingSource) source).disable(caller);
                        }
                    }
                }
            }
        }
        return createTimeline();
    }

    /**
     * Reassigns firstIndex as a running sum of window counts, so counts 3, 2 and 4 give 0, 3 and
     * 5, and wraps the list with the current shuffle order. An empty list returns Timeline2.EMPTY
     * without touching anything.
     */
    public Timeline2 createTimeline() {
        ArrayList arrayList = (ArrayList) this.entries;
        if (arrayList.isEmpty()) {
            return Timeline2.EMPTY;
        }
        int size = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            SourceHolder holder = (SourceHolder) arrayList.get(i);
            holder.firstIndex = size;
            size += holder.source.timeline.inner.getWindowCount();
        }
        return new ConcatenatedTimeline(arrayList, (ShuffleOrder2) this.shuffleOrder);
    }

    /**
     * Disables every holder in pendingEntries that has no active periods and drops it from the
     * set; holders still in use stay. A holder with no ChildSource is only removed from the set.
     */
    public void disableUnusedSources() {
        Iterator it = ((HashSet) this.pendingEntries).iterator();
        while (it.hasNext()) {
            SourceHolder holder = (SourceHolder) it.next();
            if (holder.activePeriods.isEmpty()) {
                ChildSource child = (ChildSource) ((HashMap) this.holders).get(holder);
                if (child != null) {
                    SessionHandle source = child.source;
                    SourceCaller caller = child.caller;
                    ((MaskingSource) source).disable(caller);
                }
                it.remove();
            }
        }
    }

    /**
     * Returns null when the entry has no arguments, and otherwise a new Bundle holding the same
     * keys; values are put as they are, not deep-copied.
     */
    public Bundle copyArguments() {
        Bundle bundle = (Bundle) this.entries;
        if (bundle == null) {
            return null;
        }
        MapsKt.emptyMap().getClass();
        Bundle copy = BundleKt.bundleOf(Arrays.copyOf(new Pair[0], 0));
        copy.putAll(bundle);
        return copy;
    }

    /**
     * Acts only when the holder is marked removed and has no active periods. The holder must have
     * been passed to prepareChild first; without a ChildSource, the getClass call throws
     * NullPointerException. The listener is unregistered from both the event and the DRM
     * dispatcher.
     */
    public void releaseIfUnused(SourceHolder holder) {
        if (holder.removed && holder.activePeriods.isEmpty()) {
            ChildSource child = (ChildSource) ((HashMap) this.holders).remove(holder);
            child.getClass();
            ForwardingListener listener = child.listener;
            SessionHandle source = child.source;
            SourceCaller caller = child.caller;
            MaskingSource maskingSource = (MaskingSource) source;
            maskingSource.releaseSource(caller);
            maskingSource.removeEventListener(listener);
            maskingSource.removeDrmListener(listener);
            ((HashSet) this.pendingEntries).remove(holder);
        }
    }

    /**
     * Records the ChildSource first so that disable and release calls can find it. It then
     * registers one ForwardingListener with both the event and DRM dispatchers, each with its own
     * Handler, and finally prepares the source with hostContext and destination.
     */
    public void prepareChild(SourceHolder holder) {
        MaskingSource source = holder.source;
        SourceCaller caller = new SourceCaller(this);
        ForwardingListener listener = new ForwardingListener(this, holder);
        ((HashMap) this.holders).put(holder, new ChildSource(source, caller, listener));
        Handler handler = BinarySearch.createHandler(null);
        CopyOnWriteArrayList eventListeners = (CopyOnWriteArrayList) source.eventDispatcher.listenerEntries;
        EventListenerEntry eventEntry = new EventListenerEntry();
        eventEntry.handler = handler;
        eventEntry.listener = listener;
        eventListeners.add(eventEntry);
        Handler drmHandler = BinarySearch.createHandler(null);
        CopyOnWriteArrayList drmListeners = source.drmDispatcher.listeners;
        DrmListenerEntry drmEntry = new DrmListenerEntry();
        drmEntry.handler = drmHandler;
        drmEntry.listener = listener;
        drmListeners.add(drmEntry);
        source.prepareSource(caller, (ExtraSupplier) this.hostContext, (DataListener) this.destination);
    }

    /**
     * Removes the holders in [i, i2) from the highest index down, so lower indices stay valid
     * while removing. Each removal lowers later firstIndex values by its window count: with A (0,
     * 3 windows), B (3) and C (5), removing A gives B 0 and C 2. When i2 <= i, nothing is removed.
     */
    public void removeRange(int i, int i2) {
        ArrayList arrayList = (ArrayList) this.entries;
        for (int i3 = i2 - 1; i3 >= i; i3--) {
            SourceHolder holder = (SourceHolder) arrayList.remove(i3);
            ((HashMap) this.registry).remove(holder.uid);
            int windowCount = -holder.source.timeline.inner.getWindowCount();
            for (int i4 = i3; i4 < arrayList.size(); i4++) {
                ((SourceHolder) arrayList.get(i4)).firstIndex += windowCount;
            }
            // Marking the holder removed is what lets releaseIfUnused free its child.
            holder.removed = true;
            if (this.attached) {
                releaseIfUnused(holder);
            }
        }
    }

    /**
     * On the first call only, it attaches the restorer, sets attached, attaches saved state when a
     * state owner exists, and restores from the saved Bundle. Every call then sets the registry to
     * whichever of currentState and version has the lower ordinal. Example: ordinals 4 and 3 give
     * version, and equal ordinals also give version.
     */
    public void updateState() {
        StateRestorer restorer = (StateRestorer) this.pendingEntries;
        if (!this.attached) {
            restorer.attach();
            this.attached = true;
            if (((NavAction) this.registry) != null) {
                NavEntryHelpers.attachSavedState((NavigationEntry) this.hostContext);
            }
            restorer.restore((Bundle) this.restoredState);
        }
        int iOrdinal = ((LifecycleState) this.currentState).ordinal();
        int iOrdinal2 = ((LifecycleState) this.version).ordinal();
        LifecycleStateRegistry lifecycleRegistry = (LifecycleStateRegistry) this.stateRegistry;
        if (iOrdinal < iOrdinal2) {
            lifecycleRegistry.setCurrentState((LifecycleState) this.currentState);
            return;
        }
        lifecycleRegistry.setCurrentState((LifecycleState) this.version);
    }

    /**
     * Variant 1 prints the entry's simple class name, the id in parentheses and the destination;
     * variant 0 uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.variant) {
            case 1:
                String name = ReflectionAccess.FACTORY.classOf(NavigationEntry.class).simpleName();
                String idPart = "(" + ((String) this.holders) + ")";
                return name + idPart + " destination=" + ((AnimationSpecs) this.destination);
            default:
                return super.toString();
        }
    }

    /**
     * Builds the variant 0 form with empty collections and a fresh ShuffleOrderImpl; attached
     * starts false.
     */
    public BackStackController(PendingOwner pendingOwner, EventCollector eventCollector, LoadContext loadContext, ExtraSupplier extraSupplier, DataListener dataListener) {
        this.variant = 0;
        this.hostContext = extraSupplier;
        this.destination = dataListener;
        this.restoredState = pendingOwner;
        this.shuffleOrder = new ShuffleOrderImpl();
        this.currentState = new IdentityHashMap();
        this.registry = new HashMap();
        this.entries = new ArrayList();
        this.stateRegistry = eventCollector;
        this.version = loadContext;
        this.holders = new HashMap();
        this.pendingEntries = new HashSet();
    }
}
