/*
 * BaseHandler whose start and stop do nothing when mode is 0. For every other mode value,
 * including negatives, both calls are forwarded to the superclass.
 */
package valvovia;

public final class LoggingHandler extends BaseHandler {
    public final int mode;

    public LoggingHandler(LoggerHost loggerHost, int i) {
        super(loggerHost);
        this.mode = i;
    }

    @Override
    public void start() {
        switch (this.mode) {
            case 0:
                // Mode 0 ignores the call.
                String str = LoggerHost.TAG;
                break;
            default:
                // Every mode except 0 reaches the superclass behaviour.
                super.start();
                break;
        }
    }

    @Override
    public void stop() {
        switch (this.mode) {
            case 0:
                // Mode 0 ignores the call.
                String str = LoggerHost.TAG;
                break;
            default:
                super.stop();
                break;
        }
    }
}
