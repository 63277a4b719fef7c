/*
 * Holds two function objects that each apply one schema step to a SupportSQLiteDatabase, the step
 * picked by the integer given to the constructor. Each call runs its execSQL statements in the
 * order written, and only step 28 wraps them in an explicit transaction. An id that no branch
 * names falls to the else step, so it still changes the schema.
 */
package valvovia

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The steps of AppDatabase's migrations 1 to 10 (the merged AppStartupAction's cases 21 to 29,
 * whose SQL this is): [id] picks the step.
 */
class MigrationBody(private val id: Int) : (SupportSQLiteDatabase) -> Unit {

    override fun invoke(db: SupportSQLiteDatabase) {
        // Any id other than 21 to 28 runs the else branch, so 29, and also 0, add feed_pos to
        // channel.
        when (id) {
            21 -> {
                // IF EXISTS lets this step run on a database where some of these tables are
                // already gone.
                db.execSQL("DROP TABLE IF EXISTS category_channel_join")
                db.execSQL("DROP TABLE IF EXISTS entity")
                db.execSQL("DROP TABLE IF EXISTS notification")
                db.execSQL("DROP TABLE IF EXISTS popular_channels")
            }
            22 -> db.execSQL("ALTER TABLE category ADD COLUMN categoryType TEXT")
            23 -> db.execSQL("DROP TABLE IF EXISTS mds_program")
            // SQLite only accepts a NOT NULL added column when it has a non-null default, so
            // existing channel rows get 0.
            24 -> db.execSQL("ALTER TABLE channel ADD COLUMN is_new INTEGER NOT NULL DEFAULT 0")
            // With the key on domainCode alone, this table holds at most one row per domainCode.
            25 -> db.execSQL("CREATE TABLE IF NOT EXISTS 'watchProgress' ('progressInSeconds' INTEGER NOT NULL, 'metadataId' TEXT NOT NULL, 'domainCode' TEXT NOT NULL,  PRIMARY KEY('domainCode'))")
            26 -> {
                // Dropping and recreating moves the key to (domainCode, metadataId), and any rows
                // in watchProgress are lost because nothing copies them.
                db.execSQL("DROP TABLE IF EXISTS 'watchProgress'")
                db.execSQL("CREATE TABLE IF NOT EXISTS 'watchProgress' ('progressInSeconds' INTEGER NOT NULL, 'metadataId' TEXT NOT NULL, 'domainCode' TEXT NOT NULL,  PRIMARY KEY('domainCode', 'metadataId'))")
            }
            27 -> db.execSQL("CREATE TABLE IF NOT EXISTS 'seriesWatchProgress' ('progressInSeconds' INTEGER NOT NULL, 'episodeId' TEXT NOT NULL, 'seasonId' TEXT NOT NULL, 'seriesId' TEXT NOT NULL, 'domainCode' TEXT NOT NULL, PRIMARY KEY('domainCode', 'seriesId'))")
            28 -> {
                db.beginTransaction()
                try {
                    // SQLite cannot redefine a table in place, so rows are copied to a temporary
                    // table, channel is rebuilt with the same columns, and the rows are copied
                    // back with their _id values.
                    db.execSQL("CREATE TEMPORARY TABLE channelBackup (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, category_id INTEGER NOT NULL, number INTEGER NOT NULL, s INTEGER, n INTEGER, t INTEGER, content_id TEXT, dbStreamUrl TEXT, dbName TEXT, lcn INTEGER, is_radio INTEGER NOT NULL, dbListId TEXT, banner_url TEXT, thumbnail_url TEXT, dbCatchupUrl TEXT, dbServiceId TEXT, is_new INTEGER NOT NULL)")
                    db.execSQL("INSERT INTO channelBackup SELECT _id, id, category_id, number, s, n, t, content_id, dbStreamUrl, dbName, lcn, is_radio, dbListId, banner_url, thumbnail_url, dbCatchupUrl, dbServiceId, is_new FROM channel")
                    db.execSQL("DROP INDEX channel_category_ind")
                    db.execSQL("DROP TABLE channel")
                    db.execSQL("CREATE TABLE channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, category_id INTEGER NOT NULL, number INTEGER NOT NULL, s INTEGER, n INTEGER, t INTEGER, content_id TEXT, dbStreamUrl TEXT, dbName TEXT, lcn INTEGER, is_radio INTEGER NOT NULL, dbListId TEXT, banner_url TEXT, thumbnail_url TEXT, dbCatchupUrl TEXT, dbServiceId TEXT, is_new INTEGER NOT NULL)")
                    // The unique index exists before the rows return, so a duplicate (id,
                    // category_id) pair makes the insert throw and the transaction roll back.
                    db.execSQL("CREATE UNIQUE INDEX channel_category_ind ON channel (id, category_id)")
                    db.execSQL("INSERT INTO channel SELECT _id, id, category_id, number, s, n, t, content_id, dbStreamUrl, dbName, lcn, is_radio, dbListId, banner_url, thumbnail_url, dbCatchupUrl, dbServiceId, is_new FROM channelBackup")
                    db.execSQL("DROP TABLE channelBackup")
                    // Without this call, endTransaction in the finally block rolls back every
                    // statement above.
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            else -> db.execSQL("ALTER TABLE channel ADD COLUMN feed_pos INTEGER NOT NULL DEFAULT 0")
        }
    }
}

/**
 * The merged CaseFunction1's migration cases: 0 is AppDatabase's last step (10 to 11, the series
 * progress table goes); 12 to 14 are BillingDatabase's steps 1 to 4.
 */
class MigrationScript(private val id: Int) : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(db: SupportSQLiteDatabase) {
        when (id) {
            12 -> {
                db.execSQL("ALTER TABLE unconsumedPurchase ADD COLUMN purchaseType TEXT DEFAULT null")
                // After this step the table is empty, whatever rows it held.
                db.execSQL("DELETE FROM unconsumedPurchase")
            }
            13 -> {
                db.execSQL("CREATE TABLE IF NOT EXISTS 'unconsumedPurchaseTmp' ( 'purchaseToken' TEXT NOT NULL, 'sku' TEXT NOT NULL, 'contentId' TEXT, 'contentCode' TEXT NOT NULL, 'contentName' TEXT NOT NULL, 'userDrmId' TEXT NOT NULL, 'purchaseType' TEXT, PRIMARY KEY('purchaseToken') )")
                db.execSQL("INSERT OR IGNORE INTO 'unconsumedPurchaseTmp' ('purchaseToken', 'sku', 'contentId', 'contentCode', 'contentName', 'userDrmId', 'purchaseType') SELECT 'purchaseToken', 'sku', 'contentId', 'contentCode', 'contentName', 'userDrmId', 'purchaseType' FROM 'unconsumedPurchase'")
                // The old table must be dropped before the rename, since the rename needs its name
                // free.
                db.execSQL("DROP TABLE 'unconsumedPurchase'")
                db.execSQL("ALTER TABLE 'unconsumedPurchaseTmp' RENAME TO 'unconsumedPurchase'")
            }
            // Existing purchases get isSubscription 0.
            14 -> db.execSQL("ALTER TABLE unconsumedPurchase ADD COLUMN isSubscription INTEGER NOT NULL DEFAULT 0")
            else -> db.execSQL("DROP TABLE `seriesWatchProgress`")
        }
    }
}
