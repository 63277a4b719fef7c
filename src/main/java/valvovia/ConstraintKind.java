/*
 * Three constants for a constraint kind: subtyping, incorporation, or from an expression.
 */
package valvovia;

public enum ConstraintKind {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;

}
