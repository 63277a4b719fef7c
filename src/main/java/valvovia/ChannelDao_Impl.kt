/*
 * Implements ChannelDao over a RoomDatabase. deleteAll runs a plain DELETE, and insert writes each
 * ChannelDb through one insert adapter. replaceAll runs the interface's default body inside a
 * single transaction, so the delete and the inserts commit or fail together.
 */
package valvovia

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL

class ChannelDao_Impl(private val __db: RoomDatabase) : ChannelDao {

    private val __insertAdapterOfChannelDb = object : EntityInsertAdapter<ChannelDb>() {
        // The nineteen columns match the bind indexes 1 to 19 below, in order. OR ABORT makes a
        // row with an existing key fail the insert.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `channel` (`_id`,`id`,`category_id`,`number`,`s`,`n`,`t`,`content_id`,`dbStreamUrl`,`dbName`,`lcn`,`is_radio`,`dbListId`,`banner_url`,`thumbnail_url`,`dbCatchupUrl`,`dbServiceId`,`is_new`,`feed_pos`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ChannelDb) {
            // A null Kotlin value binds SQL NULL. Ints are widened to long, and text binds as it
            // is.
            fun long(i: Int, v: Int?) = if (v == null) statement.bindNull(i) else statement.bindLong(i, v.toLong())
            fun text(i: Int, v: String?) = if (v == null) statement.bindNull(i) else statement.bindText(i, v)
            long(1, entity.dbId)
            long(2, entity.intId)
            long(3, entity.dbCategoryId)
            long(4, entity.number)
            long(5, entity.sValue)
            long(6, entity.nValue)
            long(7, entity.tValue)
            text(8, entity.contentId)
            text(9, entity.streamUrl)
            text(10, entity.name)
            long(11, entity.lcn)
            // Booleans are stored as 1 or 0, as is the flag at index 18.
            long(12, if (entity.isRadio) 1 else 0)
            text(13, entity.listId)
            text(14, entity.bannerUrl)
            text(15, entity.iconUrl)
            text(16, entity.catchUpUrl)
            text(17, entity.serviceId)
            long(18, if (entity.isNew) 1 else 0)
            long(19, entity.feedPosition)
        }
    }

    /**
     * The false flag asks for a writable connection, and the true flag runs the block inside a
     * transaction.
     */
    override suspend fun deleteAll() = performSuspending(__db, false, true) { _connection ->
        _connection.execSQL("DELETE FROM channel")
    }

    override suspend fun insert(items: Array<ChannelDb>) = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfChannelDb.insert(_connection, items)
    }

    override suspend fun replaceAll(items: Array<ChannelDb>) = performInTransactionSuspending(__db) {
        // super.replaceAll calls this class's deleteAll and insert, which run inside the
        // transaction opened here.
        super.replaceAll(items)
    }
}
