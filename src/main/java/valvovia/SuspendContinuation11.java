/*
 * Continuation frame for AnimatedValue.process. It holds the result passed in on resumption plus
 * the saved locals, and resuming calls process again with this frame.
 */
package valvovia;

public final class SuspendContinuation11 extends ResumableContinuation {
    public ItemSource savedList;
    public Object result;
    public final AnimatedValue this$0;
    public int label;
    public HttpResponseBase savedItem;
    public int savedCount;
    public int savedIndex;

    public SuspendContinuation11(AnimatedValue animatedValue, oy1 continuation) {
        super(continuation);
        this.this$0 = animatedValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption, so process continues from
        // its saved state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(this);
    }
}
