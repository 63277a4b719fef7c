/*
 * Future base whose cancelled state is read from the type of its stored value.
 */
package valvovia;

public abstract class CancellableFuture extends BaseFuture implements ListenableResult {
    @Override
    public final boolean isCancelled() {
        return this.value instanceof CancellationState;
    }
}
