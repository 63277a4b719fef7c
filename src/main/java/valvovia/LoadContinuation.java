/*
 * Coroutine frame for LoadOperations.load that keeps the request and source between suspensions.
 * Resuming stores the result, sets the top bit of labelBits and calls load again with this frame.
 */
package valvovia;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public LoadRequest request;
    public LoadSource source;

    public LoadContinuation(final CoroutineContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return LoadOperations.load(null, this);
    }
}
