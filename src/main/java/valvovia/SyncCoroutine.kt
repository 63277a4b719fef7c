/*
 * Collects the set of changed tables from a TableChangeTracker inside an immediate transaction. An
 * empty set comes back when a transaction is already open on the connection or when the work
 * throws SQLException.
 */
package valvovia

import android.database.SQLException

internal class SyncCoroutine(
    private val tracker: TableChangeTracker,
) : suspend (ConnectionHandle) -> Set<*> {

    override suspend fun invoke(connection: ConnectionHandle): Set<*> {
        // Nothing is collected while a transaction is already open
        if (connection.isInTransaction()) {
            return emptySet<Any?>()
        }
        return try {
            connection.runInTransaction(TransactionMode.IMMEDIATE) { transaction: TransactionHandle ->
                tracker.collectChangedTables(transaction)
            } as Set<*>
        } catch (e: SQLException) {
            emptySet<Any?>()
        }
    }
}
