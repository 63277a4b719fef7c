/*
 * Declares the Room database for channels, categories and watch progress, and turns a list of
 * ChannelCategory models into category and channel rows. replaceCategoriesAndChannels maps the
 * whole list with the two companion converters first. It then has the category DAO and the channel
 * DAO replace their contents inside withWriteTransaction. The companion also lists the ten
 * one-step migrations that take the schema from version 1 to 11.
 */
package com.zenrorio.helpers.room

import java.util.concurrent.CancellationException
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import valvovia.CategoryDao
import valvovia.CategoryDb
import valvovia.ChannelCategoryDao
import valvovia.ChannelDao
import valvovia.ChannelDb
import valvovia.MigrationBody
import valvovia.MigrationScript
import valvovia.ChannelCategory
import valvovia.VersionMigration
import valvovia.WatchProgressDao
import valvovia.TvChannel
import valvovia.withWriteTransaction

abstract class AppDatabase : RoomDatabase() {

    abstract fun channelDao(): ChannelDao

    abstract fun channelCategoryDao(): ChannelCategoryDao

    abstract fun categoryDao(): CategoryDao

    abstract fun watchProgressDao(): WatchProgressDao

    suspend fun replaceCategoriesAndChannels(categories: ArrayList<ChannelCategory>) {
        // Failures other than cancellation are ignored.
        try {
            // Both arrays are built before the transaction starts, so the transaction block only
            // performs the two writes.
            val categoryEntities = AppDatabase.toCategoryEntities(categories)
            val channelEntities = AppDatabase.toChannelEntities(categories)
            // Within the block, categories are written before channels.
            val refresh: suspend () -> Unit = {
                categoryDao().replaceAll(categoryEntities)
                channelDao().replaceAll(channelEntities)
            }
            withWriteTransaction(this) { refresh() }
            Result.success(Unit)
        } catch (e: CancellationException) {
            // This catch must stay ahead of the Throwable catch; otherwise a cancelled coroutine's
            // exception would be swallowed there instead of propagating to stop the caller.
            throw e
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
    }

    companion object {
        private val TAG = AppDatabase::class.simpleName
        /**
         * One entry per version step, ten in all, each taking the schema from n to n+1. The
         * getters have no backing fields, so listing them ahead of their declarations still yields
         * real objects.
         */
        val migrations: Array<Migration> = arrayOf(
            migrationFrom1to2,
            migrationFrom2to3,
            migrationFrom3to4,
            migrationFrom4to5,
            migrationFrom5to6,
            migrationFrom6to7,
            migrationFrom7to8,
            migrationFrom8to9,
            migrationFrom9to10,
            migrationFrom10to11
        )

        /**
         * Produces exactly one CategoryDb per category, in input order; flatMap over a one-element
         * array acts as a plain map. An empty list gives an empty array.
         */
        fun toCategoryEntities(categories: List<ChannelCategory>): Array<CategoryDb> =
            categories.flatMap {
                arrayOf(
                    CategoryDb(
                        _id = it.id.toInt(),
                        position = it.position,
                        lcnName = it.name,
                        hidden = it.isHidden
                    )
                ).asIterable()
            }.toTypedArray()

        /**
         * Each category's channels are filtered to TvChannel instances, and each one becomes a row
         * tagged with that category's id as dbCategoryId. For example, category 5 holding a
         * TvChannel, a non-TvChannel and another TvChannel yields two rows, both with dbCategoryId
         * 5. A channel listed under two categories yields two rows. When snt is null, sValue,
         * nValue, tValue and serviceId are all null; otherwise serviceId is the string form of
         * sValue.
         */
        fun toChannelEntities(categories: List<ChannelCategory>): Array<ChannelDb> = categories.flatMap {
            it.channels.filterIsInstance<TvChannel>().flatMap { channel ->
                arrayOf(
                    ChannelDb(
                        null,
                        intId = channel.id.toInt(),
                        dbCategoryId = it.id.toInt(),
                        number = channel.number,
                        sValue = channel.snt?.serviceId,
                        nValue = channel.snt?.originalNetworkId,
                        tValue = channel.snt?.transportId,
                        contentId = channel.contentId,
                        streamUrl = channel.streamUrl,
                        name = channel.name,
                        lcn = channel.lcn,
                        isRadio = channel.isRadio,
                        listId = channel.listId,
                        bannerUrl = channel.bannerUrl,
                        iconUrl = channel.iconUrl,
                        catchUpUrl = channel.catchUpUrl,
                        serviceId = channel.snt?.serviceId?.toString(),
                        isNew = channel.isNew,
                        feedPosition = channel.feedPosition,
                    ),
                ).asIterable()
            }
        }.toTypedArray()

        /**
         * Each getter builds a new VersionMigration on every read; the companion's array reads
         * each one once during initialization.
         */
        private val migrationFrom1to2: Migration
            get() = VersionMigration(1, 2, MigrationBody(21))

        private val migrationFrom2to3: Migration
            get() = VersionMigration(2, 3, MigrationBody(22))

        private val migrationFrom3to4: Migration
            get() = VersionMigration(3, 4, MigrationBody(23))

        private val migrationFrom4to5: Migration
            get() = VersionMigration(4, 5, MigrationBody(24))

        private val migrationFrom5to6: Migration
            get() = VersionMigration(5, 6, MigrationBody(25))

        private val migrationFrom6to7: Migration
            get() = VersionMigration(6, 7, MigrationBody(26))

        private val migrationFrom7to8: Migration
            get() = VersionMigration(7, 8, MigrationBody(27))

        private val migrationFrom8to9: Migration
            get() = VersionMigration(8, 9, MigrationBody(28))

        private val migrationFrom9to10: Migration
            get() = VersionMigration(9, 10, MigrationBody(29))

        /**
         * Unlike the earlier steps, this last step wraps a MigrationScript rather than a
         * MigrationBody.
         */
        private val migrationFrom10to11: Migration
            get() = VersionMigration(10, 11, MigrationScript(0))
    }
}
