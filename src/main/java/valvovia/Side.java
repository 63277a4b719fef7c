/*
 * Two-valued enum naming a left or a right side.
 */
package valvovia;

public enum Side {
    Left,
    Right
}
