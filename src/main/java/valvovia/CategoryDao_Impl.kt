/*
 * Room's implementation of CategoryDao runs each method's SQL on a suspending connection from the
 * database. replaceAll wraps the interface's default body in a transaction, so its delete and
 * insert commit together.
 */
package valvovia

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL

class CategoryDao_Impl(private val __db: RoomDatabase) : CategoryDao {

    private val __insertAdapterOfCategoryDb = object : EntityInsertAdapter<CategoryDb>() {
        // With OR ABORT, a duplicate _id throws, which rolls back replaceAll's whole transaction.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `category` (`_id`,`position`,`name`,`hidden`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: CategoryDb) {
            statement.bindLong(1, entity._id.toLong())
            statement.bindLong(2, entity.position.toLong())
            statement.bindText(3, entity.lcnName)
            // SQLite has no boolean type, so hidden is stored as 1 or 0.
            statement.bindLong(4, if (entity.hidden) 1L else 0L)
        }
    }

    override suspend fun deleteAll() = performSuspending(__db, false, true) { _connection ->
        _connection.execSQL("DELETE FROM category")
    }

    override suspend fun insert(items: Array<CategoryDb>) = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfCategoryDb.insert(_connection, items)
    }

    override suspend fun replaceAll(items: Array<CategoryDb>) = performInTransactionSuspending(__db) {
        super.replaceAll(items)
    }
}
