/*
 * Forwards log records to a shared sink, accepting every level and resolving a logger name before
 * publishing with the default metadata keys and formatter.
 */
package valvovia;

import java.util.Set;
import java.util.logging.Level;

public final class LogBridge extends BasePresenter {
    public final Set metadataKeys;
    public final LogFormatter formatter;

    public LogBridge(String str) {
        super(str);
        this.metadataKeys = LogSinkSupport.DEFAULT_KEYS;
        this.formatter = LogSinkSupport.DEFAULT_FORMATTER;
    }

    @Override
    public final boolean isLoggable(Level level) {
        return true;
    }

    /**
     * The name comes from the record's logger-name metadata, else target, else the call site's
     * class; for example a.b.Outer$Inner becomes a.b.Outer. Without a call site it reports an
     * illegal state and publishes nothing.
     */
    @Override
    public final void reportError(LogRecord2 logRecord2) {
        String str = (String) logRecord2.getMetadata().findValue(LogKeys.LOGGER_NAME);
        if (str == null) {
            str = (String) this.target;
        }
        String name = str;
        if (name == null) {
            CallSite callSite = logRecord2.logSite;
            if (callSite == null) {
                DispatchAdapter.throwIllegalState("cannot request log site information prior to postProcess()");
                return;
            }
            name = callSite.getClassName();
            // Strip the nested class suffix ('$') that follows the last '.'
            int indexOf = name.indexOf(36, name.lastIndexOf(46));
            if (indexOf >= 0) {
                name = name.substring(0, indexOf);
            }
        }
        Level level = Level.ALL;
        FeedNavigator.checkLoggerName(name);
        LogSinkSupport.publish(logRecord2, level, this.metadataKeys, this.formatter);
    }
}
