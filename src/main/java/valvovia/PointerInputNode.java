/*
 * Compose pointer-input modifier node that feeds pointer events to suspended handler coroutines.
 * runPointerInput registers an entry holding a cancellable continuation. dispatchChanges later
 * resumes each entry whose pass matches the phase being delivered. onPointerEvent lazily launches
 * the handler job, records the event, and remembers it in pendingChanges if any change is out of
 * bounds. After layout, onLayoutComplete turns such a remembered event into a release sent through
 * all three phases. Reset, detach and cancel all cancel the job, so the next event starts a fresh
 * one.
 */
package valvovia;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputResetException;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PointerInputNode extends ModifierNode implements FragmentCallbacks, DensityScope2, PointerInputModifierNode {
    public LoadJob pointerJob;
    /**
     * Holds the last event that had a change outside bounds, or null when every change was inside.
     */
    public PointerEvent pendingChanges;
    public Object keyOne;
    public Object keyTwo;
    public PointerInputEventHandler handler;
    /**
     * Updated only in the Initial phase and by the synthetic release, so it reflects the start of
     * the most recent dispatch.
     */
    public PointerEvent lastChanges;
    public final MutableVector pendingPointers;
    public final MutableVector pointerLock;
    public final MutableVector pendingRemovals;
    public long lastTimestamp;

    public PointerInputNode(Object obj, Object obj2, PointerInputEventHandler pointerInputEventHandler) {
        this.keyOne = obj;
        this.keyTwo = obj2;
        this.handler = pointerInputEventHandler;
        this.lastChanges = PointerChangesDefaults.EMPTY;
        MutableVector mutableVector = new MutableVector(0, new PointerInputEntry[16]);
        this.pendingPointers = mutableVector;
        // The pending list also serves as its own lock. All adds and snapshots synchronize on this
        // one object.
        this.pointerLock = mutableVector;
        // Scratch buffer that receives a snapshot of the pending entries for a single dispatch. It
        // is cleared afterwards.
        this.pendingRemovals = new MutableVector(0, new PointerInputEntry[16]);
        this.lastTimestamp = 0L;
    }

    @Override
    public final void onReset() {
        resetPointerInput();
    }

    @Override
    public final void onDetach() {
        resetPointerInput();
    }

    public final Object runPointerInput(Function2 function2, Continuation continuation) {
        Continuation intercepted = ContinuationUtils.intercepted(continuation);
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1, intercepted);
        cancellableContinuationImpl.initCancellability();
        PointerInputEntry pointerInputEntry = new PointerInputEntry(this, cancellableContinuationImpl);
        synchronized (this.pointerLock) {
            // The new entry is added before the handler coroutine starts. Because of this
            // ordering, an event dispatched during that start can already reach it.
            this.pendingPointers.add(pointerInputEntry);
            Object state = ResumeWrapper.STATE;
            // The handler runs with the entry as both its receiver and its completion. It is
            // resumed right away while the lock is still held.
            Continuation coroutine = ContinuationUtils.intercepted(ContinuationUtils.createCoroutineUnintercepted(function2, pointerInputEntry, pointerInputEntry));
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResumeWrapper resumeWrapper = new ResumeWrapper(suspended, coroutine);
            DefaultScheduler defaultScheduler = Dispatchers2.DEFAULT;
            resumeWrapper.resumeWith(Unit.INSTANCE);
        }
        // Cancellation handling is attached only after the lock is released. The caller then gets
        // the continuation's result.
        cancellableContinuationImpl.invokeOnCancellation(new IndexedLambda(pointerInputEntry, 29));
        return cancellableContinuationImpl.getResult();
    }

    public final void dispatchChanges(PointerEvent pointerEvent, LaunchPhase launchPhase) {
        synchronized (this.pointerLock) {
            MutableVector mutableVector = this.pendingRemovals;
            MutableVector mutableVector2 = this.pendingPointers;
            // Entries are copied under the lock and walked outside it, so entries added while
            // continuations resume do not change this pass.
            mutableVector.addAll(mutableVector.size, mutableVector2);
        }
        try {
            int ordinal = launchPhase.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    // Ordinal 1 walks the snapshot from last to first. Ordinals 0 and 2 walk it
                    // from first to last. Any other ordinal throws.
                    int i2 = this.pendingRemovals.size - 1;
                    Object[] objArr = this.pendingRemovals.storage;
                    if (i2 < objArr.length) {
                        for (; i2 >= 0; i2--) {
                            PointerInputEntry pointerInputEntry = (PointerInputEntry) objArr[i2];
                            if (launchPhase == pointerInputEntry.pass) {
                                CancellableContinuationImpl cancellableContinuation = pointerInputEntry.continuation;
                                if (cancellableContinuation != null) {
                                    // The continuation is cleared before resuming, so each
                                    // continuation receives at most one event.
                                    pointerInputEntry.continuation = null;
                                    DefaultScheduler defaultScheduler = Dispatchers2.DEFAULT;
                                    cancellableContinuation.resumeWith(pointerEvent);
                                }
                            }
                        }
                    }
                    return;
                }
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException(0);
                }
            }
            Object[] objArr2 = this.pendingRemovals.storage;
            int i3 = this.pendingRemovals.size;
            for (int i4 = 0; i4 < i3; i4++) {
                PointerInputEntry pointerInputEntry2 = (PointerInputEntry) objArr2[i4];
                if (launchPhase == pointerInputEntry2.pass) {
                    CancellableContinuationImpl cancellableContinuation2 = pointerInputEntry2.continuation;
                    if (cancellableContinuation2 != null) {
                        pointerInputEntry2.continuation = null;
                        DefaultScheduler defaultScheduler2 = Dispatchers2.DEFAULT;
                        cancellableContinuation2.resumeWith(pointerEvent);
                    }
                }
            }
        } finally {
            // Clearing in finally keeps the buffer empty for the next dispatch even if a resume
            // throws.
            this.pendingRemovals.clear();
        }
    }

    public final void resetPointerInput() {
        CancellableJob job = this.pointerJob;
        if (job != null) {
            // Nulling the job after cancelling makes the next onPointerEvent launch a new handler
            // job.
            job.cancel(new PointerInputResetException("Pointer input was reset"));
            this.pointerJob = null;
        }
    }

    @Override
    public final float getDensity() {
        return ListUtils.requireLayoutNode(this).measureScope.getDensity();
    }

    @Override
    public final void onCancelPointerInput() {
        resetPointerInput();
    }

    @Override
    public final void onLayoutComplete() {
        PointerEvent pointerEvent = this.pendingChanges;
        if (pointerEvent == null) {
            return;
        }
        List list = pointerEvent.changes;
        int size = list.size();
        int i2 = 0;
        for (int i = 0; i < size; i++) {
            // Nothing is sent unless at least one change is still pressed. In that case
            // pendingChanges is kept.
            if (((EventData) list.get(i)).pressed) {
                // Any pointer still down: send every change again as released.
                ArrayList arrayList = new ArrayList<>(list.size());
                int size2 = list.size();
                for (; i2 < size2; i2++) {
                    EventData eventData = (EventData) list.get(i2);
                    long id = eventData.id;
                    long position = eventData.position;
                    long uptime = eventData.uptime;
                    float pressure = eventData.pressure;
                    boolean pressed = eventData.pressed;
                    int type = eventData.type;
                    // Each change keeps its id, uptime, position, pressure and type, with false
                    // passed in the pressed slot. For example, two pointers with one still down
                    // both get resent.
                    arrayList.add(new EventData(id, uptime, position, false, pressure, uptime, position, pressed, pressed, type, 0L, 1.0f, 0L));
                }
                PointerEvent pointerEvent2 = new PointerEvent(arrayList, null);
                this.lastChanges = pointerEvent2;
                // The synthetic release goes through Initial, Main and Final in that order, just
                // like a real event. After that the pending event is dropped.
                dispatchChanges(pointerEvent2, LaunchPhase.Initial);
                dispatchChanges(pointerEvent2, LaunchPhase.Main);
                dispatchChanges(pointerEvent2, LaunchPhase.Final);
                this.pendingChanges = null;
                return;
            }
        }
    }

    @Override
    public final float getFontScale() {
        return ListUtils.requireLayoutNode(this).measureScope.getFontScale();
    }

    @Override
    public final void onPointerEvent(PointerEvent pointerEvent, LaunchPhase launchPhase, long j) {
        this.lastTimestamp = j;
        if (launchPhase == LaunchPhase.Initial) {
            this.lastChanges = pointerEvent;
        }
        if (this.pointerJob == null) {
            // The job starts UNDISPATCHED, so it runs in the calling thread until its first
            // suspension, before this event is dispatched.
            this.pointerJob = BuildersKt.launch(getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, new ConfigurationLoader(this, null, 18));
        }
        dispatchChanges(pointerEvent, launchPhase);
        List list = pointerEvent.changes;
        int size = list.size();
        int i = 0;
        while (true) {
            // Scans for the first change that is out of bounds. If all changes are in bounds, the
            // loop sets pointerEvent to null, which clears pendingChanges.
            if (i >= size) {
                pointerEvent = null;
                break;
            } else if (!ChannelFactory.isInBounds((EventData) list.get(i))) {
                break;
            } else {
                i++;
            }
        }
        this.pendingChanges = pointerEvent;
    }
}
