/*
 * Coroutine frame for FlowProducer.collect that keeps the iterator, size, count and original
 * collector across suspensions. On resume it stores the result, sets the top bit of labelBits and
 * calls collect again with this frame.
 */
package valvovia;

import java.util.Iterator;

public final class IteratingContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public ItemCollector originalEmit;
    public Iterator iterator;
    public int size;
    public final FlowProducer us;
    public int count;

    public IteratingContinuation(final FlowProducer us, final CoroutineContinuation completion) {
        super(completion);
        this.us = us;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.us.collect(null, this);
    }
}
