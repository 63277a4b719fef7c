/*
 * Transaction operations: end, rollback, and three begin modes.
 */
package valvovia;

public enum TransactionType {
    END,
    ROLLBACK,
    BEGIN_EXCLUSIVE,
    BEGIN_IMMEDIATE,
    BEGIN_DEFERRED
}
