/*
 * Declares the billing Room database with one DAO accessor and lists its one-step schema
 * migrations from version 1 up to 4.
 */
package com.zenrorio.google_billing.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import valvovia.BillingDao
import valvovia.MigrationScript
import valvovia.VersionMigration

abstract class BillingDatabase : RoomDatabase() {
    abstract fun unconsumedPurchaseDao(): BillingDao

    companion object {

        /**
         * The three migration properties are getters without backing fields, so this array can
         * read them before their declarations without getting null; each read builds a fresh
         * VersionMigration.
         */
        val migrations: Array<Migration> = arrayOf(
            migrationFrom1to2,
            migrationFrom2to3,
            migrationFrom3to4,
        )

        private val migrationFrom1to2: Migration
            get() = VersionMigration(1, 2, MigrationScript(12))

        private val migrationFrom2to3: Migration
            get() = VersionMigration(2, 3, MigrationScript(13))

        private val migrationFrom3to4: Migration
            get() = VersionMigration(3, 4, MigrationScript(14))
    }
}
