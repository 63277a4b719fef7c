/*
 * Distinguishes two kinds of reference, SOURCE and BINARY, which carry no extra data.
 */
package valvovia;

public enum ReferenceKind {
    SOURCE,
    BINARY
}
