/*
 * Two access modes, read-only and mutable, as enum constants.
 */
package valvovia;

public enum AccessMode {
    READ_ONLY,
    MUTABLE
}
