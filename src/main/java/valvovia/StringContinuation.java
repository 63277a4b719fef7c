/*
 * Resumption state for migrate: it stores the result, sets the label's sign bit to mark a resumed
 * call, and re-enters migrate with itself.
 */
package valvovia;

public final class StringContinuation extends ResumableContinuation {
    public String L$0;
    public Object result;
    public int label;
    public final WatchProgressMigration this$0;

    public StringContinuation(WatchProgressMigration owner, ResumableContinuation completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this$0.migrate(null, this);
    }
}
