package valvovia

import androidx.room.migration.Migration
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteDatabase

/** Room's Migration(startVersion, endVersion) { body }. */
fun VersionMigration(startVersion: Int, endVersion: Int, body: (SupportSQLiteDatabase) -> Unit): Migration =
    Migration(startVersion, endVersion, body)

/** Room's withTransaction on [db]. */
suspend fun <R> withWriteTransaction(db: androidx.room.RoomDatabase, block: suspend () -> R): R =
    db.withTransaction(block)
