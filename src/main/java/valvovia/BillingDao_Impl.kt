/*
 * Carries out BillingDao by hand on Room's SQLite connection. The adapters bind a Subscription3's
 * fields to numbered placeholders, and getAll rebuilds each row by column name. Every call runs
 * inside performSuspending: writes in a transaction, reads read-only.
 */
package valvovia

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

class BillingDao_Impl(private val __db: RoomDatabase) : BillingDao {

    private val __insertAdapterOfSubscription3 = object : EntityInsertAdapter<Subscription3>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `unconsumedPurchase` (`purchaseToken`,`sku`,`contentId`,`contentCode`,`contentName`,`userDrmId`,`purchaseType`,`isSubscription`) VALUES (?,?,?,?,?,?,?,?)"

        // Eight placeholders in the order of the column list; only contentId and purchaseType can
        // be NULL.
        override fun bind(statement: SQLiteStatement, entity: Subscription3) {
            statement.bindText(1, entity.purchaseToken)
            statement.bindText(2, entity.sku)
            entity.contentId?.let { statement.bindText(3, it) } ?: statement.bindNull(3)
            statement.bindText(4, entity.contentCode)
            statement.bindText(5, entity.contentName)
            statement.bindText(6, entity.userDrmId)
            entity.purchaseType?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
            // The Boolean is stored as 1 or 0; getAll reads any nonzero value back as true.
            statement.bindLong(8, if (entity.isSubscription) 1L else 0L)
        }
    }

    /**
     * Matches by purchaseToken alone, so a Subscription3 with the same token deletes the stored
     * row even if its other fields differ.
     */
    private val __deleteAdapterOfSubscription3 = object : EntityDeleteOrUpdateAdapter<Subscription3>() {
        override fun createQuery(): String = "DELETE FROM `unconsumedPurchase` WHERE `purchaseToken` = ?"

        override fun bind(statement: SQLiteStatement, entity: Subscription3) {
            statement.bindText(1, entity.purchaseToken)
        }
    }

    /**
     * Columns are looked up by name, so the table's column order does not matter to the mapping.
     */
    override suspend fun getAll(): List<Subscription3> = performSuspending(__db, true, false) { _connection ->
        val _stmt = _connection.prepare("SELECT * FROM unconsumedPurchase")
        try {
            val _result = mutableListOf<Subscription3>()
            // step turns false after the last row; an empty table gives an empty list.
            while (_stmt.step()) {
                _result.add(
                    Subscription3(
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "purchaseToken")),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "sku")),
                        getColumnIndexOrThrow(_stmt, "contentId").let { if (_stmt.isNull(it)) null else _stmt.getText(it) },
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "contentCode")),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "contentName")),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "userDrmId")),
                        getColumnIndexOrThrow(_stmt, "purchaseType").let { if (_stmt.isNull(it)) null else _stmt.getText(it) },
                        _stmt.getLong(getColumnIndexOrThrow(_stmt, "isSubscription")).toInt() != 0,
                    )
                )
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    override suspend fun savePurchase(purchase: Subscription3) = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfSubscription3.insert(_connection, purchase)
    }

    override suspend fun removePurchase(purchase: Subscription3) = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfSubscription3.handle(_connection, purchase)
        // handle yields the number of deleted rows; Unit drops it so the method returns nothing.
        Unit
    }

    override suspend fun removePurchasesForTokens(tokens: List<String>) {
        val _stringBuilder = StringBuilder("DELETE FROM unconsumedPurchase WHERE purchaseToken IN (")
        // One placeholder per token: three tokens give "IN (?,?,?)".
        appendPlaceholders(_stringBuilder, tokens.size)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        // The SQL is built before the block, since it depends only on the list's size.
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // Token i goes to placeholder i + 1, because binding is 1-based.
                tokens.forEachIndexed { i, token -> _stmt.bindText(i + 1, token) }
                // A single step runs the DELETE.
                _stmt.step()
            } finally {
                // Closed even when binding throws.
                _stmt.close()
            }
        }
    }
}
