package com.zenrorio.phoenix.ui.screen.player.vod

import android.app.Application
import android.os.Looper
import com.zenrorio.phoenix.core.model.ui.player.vod.PlayerVideoConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend
import valvovia.ApiConfig
import valvovia.FeedModule
import valvovia.NetworkModule
import valvovia.NetworkStatusProvider
import valvovia.StartParam

/** The film player's similar-content row, as the app's FeedModule builds it over the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerSimilarContentFeedViewModelTest {
    private lateinit var backend: LocalBackend
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        val config = ApiConfig().apply { startParams.set(mapOf(StartParam.MDS_URL to "${backend.baseUrl}/mds/")) }
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(NetworkModule.INSTANCE, FeedModule.INSTANCE, module {
                single<OkHttpClient> { OkHttpClient() }
                single { config }
                single { NetworkStatusProvider(androidContext()) }
            })
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun model(trailer: Boolean) = koin.get<PlayerSimilarContentFeedViewModel> {
        parametersOf(PlayerVideoConfig("Film", null, "stream-1005", "1005", trailer, true, false, null, null, null, null))
    }

    @Test
    fun aFilmLoadsItsSimilarItemsOnceATrailerNone() {
        val film = model(trailer = false)
        film.loadIfEnabled()
        val until = System.currentTimeMillis() + 10_000
        while (film.feedLiveData.value?.isLoading != false && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        val loaded = film.feedLiveData.value
        assertEquals(setOf("Summer in Tbilisi", "Little Inventors"), loaded!!.data!!.items.map { it.title }.toSet())
        film.loadIfEnabled()
        assertEquals(loaded, film.feedLiveData.value)

        val trailer = model(trailer = true)
        trailer.loadIfEnabled()
        assertNull(trailer.feedLiveData.value)
    }
}
