/*
 * Five log levels declared from DEBUG up to ERROR, with NONE last.
 */
package valvovia;

public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE;

    LogLevel() {
    }
}
