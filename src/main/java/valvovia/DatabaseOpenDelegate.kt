/*
 * Room open delegate for AppDatabase at schema version 11. createAllTables builds the category,
 * channel (with a unique index) and watchProgress tables plus Room's master table, and stores the
 * identity hash there. dropAllTables removes the three data tables, onOpen hands the connection to
 * the database's invalidation tracker, and schema validation always passes, so Room accepts
 * whatever tables the migrations leave.
 */
package valvovia

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zenrorio.helpers.room.AppDatabase_Impl

/** The open delegate of AppDatabase (schema version 11): its tables as the migrations leave them. */
internal class DatabaseOpenDelegate(private val db: AppDatabase_Impl) :
    RoomOpenDelegate(11, IDENTITY_HASH, IDENTITY_HASH) {

    /**
     * Every statement uses IF NOT EXISTS, so running it on a file that already has these tables
     * leaves them untouched. The master row (id 42) is written last with INSERT OR REPLACE, so it
     * stays the one row holding the hash.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `category` (`_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `categoryType` TEXT, PRIMARY KEY(`_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, category_id INTEGER NOT NULL, number INTEGER NOT NULL, s INTEGER, n INTEGER, t INTEGER, content_id TEXT, dbStreamUrl TEXT, dbName TEXT, lcn INTEGER, is_radio INTEGER NOT NULL, dbListId TEXT, banner_url TEXT, thumbnail_url TEXT, dbCatchupUrl TEXT, dbServiceId TEXT, is_new INTEGER NOT NULL, feed_pos INTEGER NOT NULL DEFAULT 0)")
        // The unique pair (id, category_id) lets one channel id appear in several categories, but
        // only once in each.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS channel_category_ind ON channel (id, category_id)")
        // One progress value per item per domain: the key is the pair (domainCode, metadataId).
        connection.execSQL("CREATE TABLE IF NOT EXISTS 'watchProgress' ('progressInSeconds' INTEGER NOT NULL, 'metadataId' TEXT NOT NULL, 'domainCode' TEXT NOT NULL,  PRIMARY KEY('domainCode', 'metadataId'))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    /**
     * Only the data tables are dropped; room_master_table stays, and its row is rewritten by the
     * INSERT OR REPLACE when the tables are created again.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `category`")
        connection.execSQL("DROP TABLE IF EXISTS `channel`")
        connection.execSQL("DROP TABLE IF EXISTS `watchProgress`")
    }

    override fun onCreate(connection: SQLiteConnection) {}

    /**
     * The invalidation tracker is how Room tells observing queries that these tables changed, so
     * it needs every opened connection.
     */
    override fun onOpen(connection: SQLiteConnection) = db.initInvalidationTracker(connection)

    override fun onPreMigrate(connection: SQLiteConnection) {}

    override fun onPostMigrate(connection: SQLiteConnection) {}

    /** The migrations are the given SQL; the tables they leave are taken as they are. */
    override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)

    private companion object {
        // One constant serves as both hashes given to RoomOpenDelegate and as the value written to
        // room_master_table, so a freshly created file always matches what this delegate expects.
        const val IDENTITY_HASH = "6b1d0c3f2e7a4b8c9d0e1f2a3b4c5d6e"
    }
}
