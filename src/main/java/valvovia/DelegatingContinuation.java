/*
 * Carries resumption state for DetailsRepository.fetch and re-enters that method with itself when
 * resumed.
 */
package valvovia;

public final class DelegatingContinuation extends ResumableContinuation {

    public final DetailsRepository repository;

    public int label;

    public Object result;

    public DetailsRepository state;

    public String key;

    public DelegatingContinuation(DetailsRepository delegatingCache, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.repository = delegatingCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping its lower bits; fetch then gets null as its
        // first argument on this path.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetch(null, this);
    }
}
