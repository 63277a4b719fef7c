/*
 * Handler callback acting on a LoggerHost. Cancellation releases the host's handler. A fatal error
 * that isIgnored does not filter out runs the base handling, replaces the host's job with an
 * ErrorHandlingJob, resets, clears and fails the bounds, and sets up the player's retry policy.
 */
package valvovia;

public final class ExceptionAwareHandler extends BaseHandlerCallback {

    public final LoggerHost owner;

    public ExceptionAwareHandler(LoggerHost loggerHost) {
        super(loggerHost);
        this.owner = loggerHost;
    }

    @Override // valvovia.BaseHandlerCallback
    public final void onCancelled() {
        this.owner.handler.release();
    }

    @Override // valvovia.BaseHandlerCallback
    public final void onFatalError(Throwable throwable) {
        LoggerHost loggerHost = this.owner;
        HandlerJob job = loggerHost.job;
        ThreeBounds threeBounds = loggerHost.bounds;
        String str = LoggerHost.TAG;
        if (isIgnored(throwable)) {
            return;
        }
        super.onFatalError(throwable);
        loggerHost.job = new ErrorHandlingJob(loggerHost);
        // ParentalStopException errors leave FLAG alone; every other error sets it to true.
        if (!(throwable instanceof ParentalStopException)) {
            loggerHost.setFlag(LoggerHost.FLAG, true);
        }
        threeBounds.reset();
        threeBounds.clear();
        threeBounds.fail(throwable);
        ((PlayerImpl) loggerHost.playerView).setupRetryPolicy();
    }
}
