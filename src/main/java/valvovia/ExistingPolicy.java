/*
 * Four alternatives for what to do when a matching entry already exists.
 */
package valvovia;

public enum ExistingPolicy {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE;
}
