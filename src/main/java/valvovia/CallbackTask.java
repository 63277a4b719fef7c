/*
 * Runnable that passes one stored exception to a callback: kind 0 calls d, and any other kind
 * calls c, both with the same exception.
 */
package valvovia;

public final class CallbackTask implements Runnable {
    public final int kind;
    public final yads.cl callback;
    public final Exception exception;

    public CallbackTask(yads.cl callback, Exception exception, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Exception exception = this.exception;
        yads.cl callback = this.callback;
        switch (i) {
            case 0:
                callback.d(exception);
                return;
            default:
                callback.c(exception);
                return;
        }
    }
}
