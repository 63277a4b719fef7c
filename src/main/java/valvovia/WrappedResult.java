/*
 * Error result that carries only the wrapped payload.
 */
package valvovia;

public final class WrappedResult extends ErrorResult2 {

    public final ResultPayload delegate;

    public WrappedResult(ResultPayload delegate) {
        this.delegate = delegate;
    }
}
