/*
 * Continuation frame that re-enters LazyCachedFetcher.fetchWithRetry, holding the resumed result
 * and label between suspensions.
 */
package valvovia;

public final class ContinuationWrapper3 extends ResumableContinuation {
    public Object result;
    public int label;
    public final LazyCachedFetcher fetcher;

    public ContinuationWrapper3(LazyCachedFetcher lazyCachedFetcher, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.fetcher = lazyCachedFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label as a resumption of this existing frame.
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.fetchWithRetry(null, this);
    }
}
