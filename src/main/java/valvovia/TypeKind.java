/*
 * Two-value enumeration: SUPERTYPE and COMMON.
 */
package valvovia;

public enum TypeKind {
    SUPERTYPE,
    COMMON;

    TypeKind() {
    }
}
