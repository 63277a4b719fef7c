/*
 * Runs failure handling for a LoggerHost. After the base handler, the error goes to the host's
 * delegate between beginUpdate and endUpdate, and then the host's error listener is told. onEnd
 * calls finish, and pause has no visible effect.
 */
package valvovia;

public final class ErrorHandlingJob extends BaseJob {
    public final LoggerHost host;

    public ErrorHandlingJob(LoggerHost loggerHost) {
        super(loggerHost);
        this.host = loggerHost;
    }

    @Override // valvovia.BaseJob
    public final void onFailure(Throwable th) {
        LoggerHost loggerHost = this.host;
        EventLogger eventLogger = loggerHost.eventLogger;
        BoundDelegate boundDelegate = loggerHost.delegate;
        String tag = LoggerHost.TAG;
        // An error that isIgnoredError accepts, or any failure after the host reaches
        // FinishedState, is dropped before the base handler, delegate or listener see it.
        if (isIgnoredError(th) || loggerHost.state instanceof FinishedState) {
            return;
        }
        super.onFailure(th);
        boundDelegate.beginUpdate();
        boundDelegate.handleError(th);
        boundDelegate.endUpdate();
        ((ErrorListener) loggerHost.errorListener).onErrorHandled();
    }

    @Override // valvovia.BaseJob
    public final void onEnd() {
        EventLogger eventLogger = this.host.eventLogger;
        String tag = LoggerHost.TAG;
        finish();
    }

    @Override // valvovia.BaseJob
    public final void pause() {
        EventLogger eventLogger = this.host.eventLogger;
        String tag = LoggerHost.TAG;
    }
}
