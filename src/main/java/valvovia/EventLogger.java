/*
 * Logs trace events for one tracked id through a shared java.util.logging logger, prefixing each
 * message with the id in brackets. Construction itself logs a "created" event carrying the given
 * time.
 */
package valvovia;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class EventLogger {
    public static final Logger LOGGER = Logger.getLogger(Preconditions.class.getName());
    public final Object lock = new Object();
    public final LogId tracker;

    public EventLogger(LogId logId, long j, String str) {
        this.tracker = logId;
        logEvent(new TraceEvent(str.concat(" created"), TraceSeverity.CT_INFO, j, null));
    }

    public static void log(LogId logId, Level level, String str) {
        Logger logger = LOGGER;
        // Skips building the record entirely when the level is filtered out.
        if (logger.isLoggable(level)) {
            LogRecord logRecord = new LogRecord(level, "[" + logId + "] " + str);
            // The logger's name also serves as the source class name, with "log" as the method.
            logRecord.setLoggerName(logger.getName());
            logRecord.setSourceClassName(logger.getName());
            logRecord.setSourceMethodName("log");
            logger.log(logRecord);
        }
    }

    public final void logEvent(TraceEvent traceEvent) {
        // Severity maps by ordinal: 2 gives FINER, 3 gives FINE and any other ordinal gives
        // FINEST.
        int ordinal = traceEvent.severity.ordinal();
        Level level = Level.FINEST;
        if (ordinal != 2) {
            if (ordinal == 3) {
                level = Level.FINE;
            }
        } else {
            level = Level.FINER;
        }
        synchronized (this.lock) {
        }
        log(this.tracker, level, traceEvent.description);
    }
}
