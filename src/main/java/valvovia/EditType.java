/*
 * Enumerates three edit kinds: Insert, Delete and Replace.
 */
package valvovia;

public enum EditType {
    Insert,
    Delete,
    Replace
}
