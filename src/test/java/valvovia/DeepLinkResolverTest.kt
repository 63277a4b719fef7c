package valvovia

import org.junit.Rule
import com.zenrorio.phoenix.App
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The items a deep link names, looked up through the resolver the App's Koin binds, on the local backend. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkResolverTest {
    @get:Rule
    val mds = MdsBackend()
    private val backend get() = mds.backend
    private val koin get() = GlobalContext.get()

    @Test
    fun linkedProgrammeComesWithItsDescriptionAndChannelOnceTheAppIsReady() = runBlocking {
        val resolver = koin.get<DeepLinkResolver>()
        koin.get<App>().foregroundState.value = true
        (koin.get<ChannelLineup>() as ChannelCatalog).load()
        val minute = Instant.now().truncatedTo(ChronoUnit.DAYS).plus(Duration.ofMinutes(540)).epochSecond / 60
        val programme = resolver.resolveContent("101-$minute")!!
        assertEquals("Northern Lights" to "Documentary.", programme.title to programme.description)
        assertEquals("First Local", programme.channel?.name)
        // no programme of that channel starts a minute later
        assertNull(resolver.resolveContent("101-${minute + 1}"))
    }

    @Test
    fun filmsAndCollectionsAreFoundByIdAndMixedFeedsOpenNoFeed() = runBlocking {
        val resolver = koin.get<DeepLinkResolver>()
        koin.get<App>().foregroundState.value = true
        (koin.get<ChannelLineup>() as ChannelCatalog).load()
        assertEquals("1001", resolver.resolveEntity("1001")?.id)
        assertNull(resolver.resolveEntity("no-such-film"))
        assertEquals("Stories of storms", resolver.resolveCollection("c-storms")?.title)
        // films and series in one feed: no one feed type stands for it
        assertNull(resolver.resolveFeed("f-new"))
    }
}
