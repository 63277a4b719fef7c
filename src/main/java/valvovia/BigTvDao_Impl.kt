/*
 * Reads and writes the counter settings rows of TnsConfigTable. insertAll upserts a whole list
 * through the adapter, and getByChannelId reads back one row for a channel. Both run through
 * Room's performSuspending: the insert as a write in a transaction, the lookup as a read-only call
 * without one.
 */
package valvovia

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/** TnsConfigDao over BigTvDatabase's TnsConfigTable (the insert is the first commit's batch insert). */
class BigTvDao_Impl(private val __db: RoomDatabase) : TnsConfigDao {

    val tnsConfigAdapter: TnsConfigInsertAdapter = object : TnsConfigInsertAdapter() {
        // OR REPLACE makes a row that conflicts with a stored one overwrite it instead of failing,
        // so loading the same settings list again does not throw.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `TnsConfigTable` (`id`,`catId`,`vcId`,`vcVersion`,`accountName`,`tmSec`,`channelId`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: TnsConfig) {
            statement.bindText(1, entity.id)
            // Placeholders are 1-based and follow the column order of the query. A catId of 12
            // binds 12L at index 2, and a null binds SQL NULL.
            entity.catId?.let { statement.bindLong(2, it.toLong()) } ?: statement.bindNull(2)
            entity.vcId?.let { statement.bindLong(3, it.toLong()) } ?: statement.bindNull(3)
            entity.vcVersion?.let { statement.bindLong(4, it.toLong()) } ?: statement.bindNull(4)
            entity.accountName?.let { statement.bindText(5, it) } ?: statement.bindNull(5)
            entity.tmSec?.let { statement.bindText(6, it) } ?: statement.bindNull(6)
            entity.channelId?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
        }
    }

    /**
     * Inside the transaction, a row that fails rolls back the rows of the batch before it.
     */
    override suspend fun insertAll(items: List<TnsConfig>) = performSuspending(__db, false, true) { _connection ->
        tnsConfigAdapter.insert(_connection, items)
    }

    override suspend fun getByChannelId(channelId: String): TnsConfig? = performSuspending(__db, true, false) { _connection ->
        val _stmt = _connection.prepare("SELECT * FROM TnsConfigTable WHERE channelId = ? LIMIT 1")
        try {
            _stmt.bindText(1, channelId)
            // No row for the channel gives null, and the tracker then counts nothing for it.
            if (!_stmt.step()) return@performSuspending null
            // Values bound from Int in bind come back from the long column unchanged.
            fun int(name: String) = getColumnIndexOrThrow(_stmt, name).let { if (_stmt.isNull(it)) null else _stmt.getLong(it).toInt() }
            fun text(name: String) = getColumnIndexOrThrow(_stmt, name).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
            // id is always bound as text, so the !! only throws on a row with a NULL id.
            TnsConfig(text("id")!!, int("catId"), int("vcId"), int("vcVersion"), text("accountName"), text("tmSec"), text("channelId"))
        } finally {
            // Runs on the early return above too, so the statement is closed on every path.
            _stmt.close()
        }
    }
}

/** The TnsConfigTable upsert, its row binding public (ActionHandler3's batch insert binds each row itself). */
abstract class TnsConfigInsertAdapter : EntityInsertAdapter<TnsConfig>() {
    public abstract override fun bind(statement: SQLiteStatement, entity: TnsConfig)
}
