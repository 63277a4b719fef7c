/*
 * Asks EpisodeRepository from the Koin graph for series 2001's seasons, against the local backend
 * that MdsBackend serves. It checks the season numbers, each season's episode names in order, and
 * one duration.
 */
package valvovia

import org.junit.Rule
import com.zenrorio.phoenix.App
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A series' seasons and each season's episodes (the App's Koin EpisodeRepository against the local backend). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EpisodeRepositoryTest {
    @get:Rule
    val mds = MdsBackend()
    private val backend get() = mds.backend

    @Test
    fun aSeriesListsItsSeasonsAndEachSeasonItsEpisodes() = runBlocking {
        // Seasons come back in order 1, 2, each already holding its episodes, so a single
        // getSeasons call is enough.
        val seasons = GlobalContext.get().get<EpisodeRepository>().getSeasons("2001")
        assertEquals(listOf(1, 2), seasons.map { it.seasonNumber })
        assertEquals(listOf("The Storm Warning", "Low Tide", "The Harbour Master"), seasons[0].episodes!!.map { it.name })
        assertEquals(listOf("New Crew", "Fog Bank"), seasons[1].episodes!!.map { it.name })
        // The first episode of season 2 carries the duration 2820 from the backend.
        assertEquals(2820L, seasons[1].episodes!![0].duration)
    }
}
