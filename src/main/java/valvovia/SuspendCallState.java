/*
 * Holds the suspended state of HttpClientHolder.fetch: collector, context, flow, label and the
 * last result. invokeSuspend stores the result, sets label's sign bit and re-enters fetch with
 * null arguments and this object, so the call's data must come from these fields.
 */
package valvovia;

import kotlin.coroutines.CoroutineContext;

public final class SuspendCallState extends ResumableContinuation {
    public FlowCollector collector;
    public CoroutineContext context;
    public int label;
    public final HttpClientHolder owner;
    public ItemConsumer flow;
    public Object value;

    public SuspendCallState(HttpClientHolder httpClientHolder, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.owner = httpClientHolder;
    }

    @Override // valvovia.ResumableContinuation
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, null, null, null, this);
    }
}
