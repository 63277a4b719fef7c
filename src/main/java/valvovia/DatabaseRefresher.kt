/*
 * Replaces the stored channel and channel-category rows: both tables are cleared first, then the
 * given channels and category sources are inserted, in that order.
 */
package valvovia

import com.zenrorio.helpers.room.AppDatabase

class DatabaseRefresher(
    private val database: AppDatabase,
) {

    suspend operator fun invoke(
        vararg channels: PurchaseDb,
        channelSources: Array<out ChannelDb>,
    ) {
        val deleted = database.channelDao().deleteAll()
        val deletedCategories = database.channelCategoryDao().deleteAll()

        database.channelDao().insert(*channels)

        database.channelCategoryDao().insert(*channelSources)
    }
}
