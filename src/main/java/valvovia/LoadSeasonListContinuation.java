/*
 * Continuation state for a suspended loadSeasonList call. The fields keep values across
 * suspension, and each resume stores the result and calls loadSeasonList again with null
 * arguments, passing this continuation as the last argument.
 */
package valvovia;

public final class LoadSeasonListContinuation extends ResumableContinuation {
    public String name;
    public TargetActionMetaData info;
    public Object result;
    public int label;
    public final ShowRepository repository;

    public LoadSeasonListContinuation(ShowRepository showRepository, ResumableContinuation continuation) {
        super(continuation);
        this.repository = showRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit tells the suspended call that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadSeasonList(null, null, null, null, this);
    }
}
