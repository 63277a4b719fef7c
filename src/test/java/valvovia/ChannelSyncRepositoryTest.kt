/*
 * Checks ChannelSyncRepository from the Koin graph, with MdsBackend pointing its Mds address at a
 * fresh local backend. One test syncs, then reads the result back through the repository's
 * channels flow and pendingIds. The other counts rows in the channel table across a second sync,
 * whose categories call answers 204 with an empty body. Each test calls syncChannels before it
 * reads any state.
 */
package valvovia

import com.zenrorio.phoenix.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The line-up synced into the database and read back with the DRM statuses (the App's Koin ChannelSyncRepository against the local backend). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChannelSyncRepositoryTest {
    @get:Rule
    val mds = MdsBackend()

    @Test
    fun aSyncStoresTheVisiblePlayableChannelsOfEachGroupAndKeepsTheOthersIds() = runBlocking {
        val repository = GlobalContext.get().get<ChannelSyncRepository>()
        repository.syncChannels()
        // channels can emit null or an empty list before the sync lands, so the test waits for the
        // first non-empty emission and fails after 10 seconds.
        val stored = withTimeout(10_000) { repository.channels.first { !it.isNullOrEmpty() } }!!
        // Channel 102 is stored under both General and News, and Radio is kept as a category with
        // no channels.
        assertEquals(
            listOf("General" to listOf("101", "102", "103"), "Kids" to listOf("104"), "News" to listOf("102"), "Radio" to emptyList()),
            stored.map { category -> category.name to category.channels.map { (it as TvChannel).id } },
        )
        // 105 is in no stored category, yet its id stays in pendingIds.
        assertEquals(setOf("105"), repository.pendingIds.value)
    }

    @Test
    fun aCategoryAnswerWithoutBodyKeepsTheStoredLineUp() = runBlocking {
        val repository = GlobalContext.get().get<ChannelSyncRepository>()
        // The count query runs on Dispatchers.IO rather than on the runBlocking thread, and use
        // closes the cursor afterwards.
        suspend fun storedChannels() = withContext(Dispatchers.IO) {
            repository.database.query("SELECT count(*) FROM channel", null).use { it.moveToFirst(); it.getInt(0) }
        }
        repository.syncChannels()
        val before = storedChannels()
        // Only the categories route is overridden, and only after the first sync, so that first
        // sync fills the table normally.
        mds.backend.route("/mds/api/v1/categories/") { it.respond(204, "") }
        repository.syncChannels()
        // before > 0 ensures the equality below compares a filled table, not two empty ones.
        assertTrue(before > 0)
        assertEquals(before, storedChannels())
    }
}
