/*
 * Keeps the state of DetailsRepository.load across suspensions, including a string and a
 * repository saved between steps. On resume it stores the result, sets the label's sign bit and
 * calls load with a null first argument and itself.
 */
package valvovia;

public final class SuspendContinuationWithString extends ResumableContinuation {
    public String savedString;
    public DetailsRepository savedRepository;
    public Object result;
    public int label;
    public final DetailsRepository owner;

    public SuspendContinuationWithString(DetailsRepository detailsRepository, ResumableContinuation continuation) {
        super(continuation);
        this.owner = detailsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
