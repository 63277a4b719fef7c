/*
 * Creates and drops the single TnsConfigTable, keyed by a text id and holding the counter's
 * numeric and text settings. It also writes the schema's identity hash into Room's master table,
 * so that a later open can compare it.
 */
package com.zenrorio.android.bigtv.data

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** The open delegate of BigTvDatabase (version 1): the TNS counter's channel settings, columns as BigTvDao_Impl's insert names them. */
internal class BigTvDatabaseOpenDelegate(private val db: BigTvDatabase_Impl) :
    RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TnsConfigTable` (`id` TEXT NOT NULL, `catId` INTEGER, `vcId` INTEGER, `vcVersion` INTEGER, `accountName` TEXT, `tmSec` TEXT, `channelId` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only TnsConfigTable; the master table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `TnsConfigTable`")
    }

    override fun onCreate(connection: SQLiteConnection) {}

    /**
     * Starts the database's invalidation tracking on each open.
     */
    override fun onOpen(connection: SQLiteConnection) = db.initInvalidationTracker(connection)

    override fun onPreMigrate(connection: SQLiteConnection) {}

    override fun onPostMigrate(connection: SQLiteConnection) {}

    /**
     * Reports the schema as valid without inspecting the tables.
     */
    override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)

    private companion object {
        const val IDENTITY_HASH = "5b1d7f3a9c2e4d6b8a0c2e4f6a8b0d1c"
    }
}
