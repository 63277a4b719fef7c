/*
 * Continuation frame for a MutableStateFlow collect call, keeping its locals across suspensions.
 * When resumed, it stores the result, sets the top bit of labelBits and calls collect again with
 * itself.
 */
package valvovia;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResultContinuation extends ResumableContinuation {
    public FlowCollector flowState;
    public FlowSlot collector;
    public Marker3 emitter;
    public Object firstValue;
    public Object secondValue;
    public Object result;
    public int labelBits;
    public final MutableStateFlow owner;

    public ResultContinuation(final MutableStateFlow mutableStateFlow, final Continuation continuation) {
        super(continuation);
        this.owner = mutableStateFlow;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        this.owner.collect(null, this);
        // Always reports suspension, whatever collect returned.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
