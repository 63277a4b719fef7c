/*
 * Lists three variance values, INVARIANT, IN and OUT, with no added data.
 */
package valvovia;

public enum Variance2 {
    INVARIANT,
    IN,
    OUT
}
