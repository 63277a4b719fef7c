/*
 * Continuation for the content loader's suspending load. It stores the resumed value, flags its
 * state as a resumption and re-enters load with a null first argument and itself.
 */
package valvovia;

public final class LoadContinuation3 extends ResumableContinuation {
    public LoaderState savedState;
    public Object result;
    public int state;
    public final ContentLoader this$0;

    public LoadContinuation3(ContentLoader loader, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.this$0 = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks the call as a resumption
        this.state |= 0x80000000;
        return this.this$0.load(null, this);
    }
}
