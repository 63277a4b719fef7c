/*
 * Runs a task and reports failures to the ResultFuture held in state.value, with kind choosing the
 * behaviour. Kind 0 fails the future and rethrows the exception. Kind 1 fails it and swallows the
 * exception. Any other kind also completes the future with null after a normal run. Only Exception
 * is caught, so an Error passes through without touching the future.
 */
package valvovia;

public final class RunnableWrapper implements Runnable {
    public final int kind;
    public final Runnable task;
    public final ViewHolderState state;

    public RunnableWrapper(Runnable runnable, ViewHolderState state, int kind) {
        this.kind = kind;
        this.task = runnable;
        this.state = state;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ViewHolderState holderState = this.state;
        Runnable runnable = this.task;
        switch (kind) {
            case 0:
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((ResultFuture) holderState.value).fail(e);
                    throw e;
                }
            case 1:
                try {
                    runnable.run();
                } catch (Exception e) {
                    ((ResultFuture) holderState.value).fail(e);
                }
                return;
            default:
                BaseFuture future = (ResultFuture) holderState.value;
                try {
                    runnable.run();
                    future.complete(null);
                } catch (Exception e) {
                    future.fail(e);
                }
                return;
        }
    }
}
