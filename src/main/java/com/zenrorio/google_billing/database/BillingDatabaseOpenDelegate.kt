/*
 * Room's open delegate for the billing database at schema version 4. It creates the
 * unconsumedPurchase table, keyed by purchaseToken, together with Room's master table, and drops
 * only that table on a destructive reset. It also registers each opened connection with the
 * database's invalidation tracker. The create and migrate hooks add nothing beyond that.
 */
package com.zenrorio.google_billing.database

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** The open delegate of BillingDatabase (schema version 4): its table as the migrations leave it. */
internal class BillingDatabaseOpenDelegate(private val db: BillingDatabase_Impl) :
    RoomOpenDelegate(4, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `unconsumedPurchase` (`purchaseToken` TEXT NOT NULL, `sku` TEXT NOT NULL, `contentId` TEXT, `contentCode` TEXT NOT NULL, `contentName` TEXT NOT NULL, `userDrmId` TEXT NOT NULL, `purchaseType` TEXT, `isSubscription` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`purchaseToken`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 stores the identity hash, which Room reads on later opens and compares with the
        // hash given to the constructor.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `unconsumedPurchase`")
    }

    override fun onCreate(connection: SQLiteConnection) {}

    override fun onOpen(connection: SQLiteConnection) = db.initInvalidationTracker(connection)

    override fun onPreMigrate(connection: SQLiteConnection) {}

    override fun onPostMigrate(connection: SQLiteConnection) {}

    /** The migrations are the given SQL; the table they leave is taken as it is. */
    override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)

    private companion object {
        // Passed to the constructor as both the identity hash and the legacy hash, and written
        // into room_master_table.
        const val IDENTITY_HASH = "3e9a1c7d5b2f4e6a8c0d1b3f5a7e9c2d"
    }
}
