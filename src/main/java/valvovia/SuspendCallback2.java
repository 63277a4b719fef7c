/*
 * Two-argument suspend lambda that passes a value to callback in one of three kinds. invoke makes
 * a copy through create, with the first argument as value, and runs it at once. Kinds 0 and 1 read
 * a StateSnapshot and return callback's result for what it reads; any other kind passes the
 * PreferenceStore itself and returns Unit. The two-argument constructor always gives kind 2, and
 * the three-argument one takes the kind.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SuspendCallback2 extends SuspendLambdaBase implements Function2 {
    public final int kind;
    public final Function1 callback;
    /**
     * Argument stored by create on the copy; only invokeSuspend reads it.
     */
    public Object value;

    public SuspendCallback2(Function1 function1, SuspendContinuation completion) {
        super(2, completion);
        this.kind = 2;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Each call runs on its own copy that holds value, so this instance is left
                // unchanged.
                return ((SuspendCallback2) create((StateSnapshot) obj, (SuspendContinuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SuspendCallback2) create((StateSnapshot) obj, (SuspendContinuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendCallback2) create((PreferenceStore) obj, (SuspendContinuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        switch (this.kind) {
            case 0:
                SuspendCallback2 copy = new SuspendCallback2(0, this.callback, continuation);
                copy.value = obj;
                return copy;
            case 1:
                SuspendCallback2 copy2 = new SuspendCallback2(1, this.callback, continuation);
                copy2.value = obj;
                return copy2;
            default:
                SuspendCallback2 copy3 = new SuspendCallback2(this.callback, continuation);
                copy3.value = obj;
                return copy3;
        }
    }

    public SuspendCallback2(int i, Function1 function1, SuspendContinuation continuation) {
        super(2, continuation);
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when the resume value is a failed Result, before
                // callback is reached.
                kotlin.ResultKt.throwOnFailure(obj);
                StateSnapshot snapshot = (StateSnapshot) this.value;
                snapshot.getClass();
                // The snapshot must be a StateSnapshotImpl, or the cast throws ClassCastException.
                return this.callback.invoke(((StateSnapshotImpl) snapshot).read());
            }
            case 1: {
                SuspendMarker marker2 = SuspendMarker.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                StateSnapshot snapshot2 = (StateSnapshot) this.value;
                snapshot2.getClass();
                return this.callback.invoke(((StateSnapshotImpl) snapshot2).read());
            }
            default: {
                SuspendMarker marker3 = SuspendMarker.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                this.callback.invoke((PreferenceStore) this.value);
                return Unit.INSTANCE;
            }
        }
    }
}
