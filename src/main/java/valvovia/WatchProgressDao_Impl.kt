/*
 * Implements WatchProgressDao over Room's SQLite connection API. Every method runs its statement
 * inside performSuspending: the two selects run read-only, and insert and delete run in a write
 * transaction. Rows are built by read, which finds each column by name. Inserts go through one
 * shared EntityInsertAdapter whose INSERT OR REPLACE overwrites any row that collides on a key.
 */
package valvovia

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

class WatchProgressDao_Impl(private val __db: RoomDatabase) : WatchProgressDao {

    private val __insertAdapterOfWatchProgress = object : EntityInsertAdapter<WatchProgress>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `watchProgress` (`progressInSeconds`,`metadataId`,`domainCode`) VALUES (?,?,?)"

        // Bind positions follow the column list in createQuery: 1 is progressInSeconds, 2 is
        // metadataId, 3 is domainCode.
        override fun bind(statement: SQLiteStatement, entity: WatchProgress) {
            statement.bindLong(1, entity.progressInSeconds)
            statement.bindText(2, entity.metadataId)
            statement.bindText(3, entity.domainCode)
        }
    }

    override suspend fun insert(item: WatchProgress) = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfWatchProgress.insert(_connection, item)
    }

    /**
     * step returns true once per row, so every row is read. An empty table yields an empty list.
     */
    override suspend fun getAll(): List<WatchProgress> = performSuspending(__db, true, false) { _connection ->
        val _stmt = _connection.prepare("SELECT * FROM watchProgress")
        try {
            val _result = mutableListOf<WatchProgress>()
            while (_stmt.step()) _result.add(read(_stmt))
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * userId fills the domainCode placeholder. When no row matches, step is false and the result
     * is null; if several rows match, only the first is read.
     */
    override suspend fun get(userId: String, metadataId: String): WatchProgress? =
        performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM watchProgress WHERE domainCode = ? AND metadataId = ?")
            try {
                _stmt.bindText(1, userId)
                _stmt.bindText(2, metadataId)
                if (_stmt.step()) read(_stmt) else null
            } finally {
                _stmt.close()
            }
        }

    /**
     * The SQL is built outside the transaction because its placeholder count depends on the list.
     * For example, two ids give "IN (?,?)", with userId bound at 1 and the ids at 2 and 3.
     */
    override suspend fun deleteByIds(userId: String, ids: List<String>) {
        val _stringBuilder = StringBuilder("DELETE FROM watchProgress WHERE domainCode = ? AND metadataId IN (")
        appendPlaceholders(_stringBuilder, ids.size)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, userId)
                // The offset of 2 skips past position 1, which userId already holds, since SQLite
                // parameters start at 1.
                ids.forEachIndexed { i, id -> _stmt.bindText(i + 2, id) }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * getColumnIndexOrThrow throws when a column is missing. Because lookup is by name, the column
     * order in SELECT * does not matter; the lookup is repeated for every row.
     */
    private fun read(_stmt: SQLiteStatement) = WatchProgress(
        domainCode = _stmt.getText(getColumnIndexOrThrow(_stmt, "domainCode")),
        metadataId = _stmt.getText(getColumnIndexOrThrow(_stmt, "metadataId")),
        progressInSeconds = _stmt.getLong(getColumnIndexOrThrow(_stmt, "progressInSeconds")),
    )
}
