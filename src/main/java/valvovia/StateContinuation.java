/*
 * Suspension frame for VitrineRepository.fetchVitrine: it stores the value it is resumed with,
 * sets the sign bit of the label and calls fetchVitrine again with null arguments and itself as
 * continuation.
 */
package valvovia;

public final class StateContinuation extends ResumableContinuation {
    public Object result;
    public int label;
    public final VitrineRepository repository;

    public StateContinuation(VitrineRepository vitrineRepository, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.repository = vitrineRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchVitrine(null, null, this);
    }
}
