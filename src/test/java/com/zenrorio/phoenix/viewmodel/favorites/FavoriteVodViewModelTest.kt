/*
 * Checks FavoriteVodViewModel's watch-later toggle for film 1003 against a local backend's
 * favourites list. setUp points the app's server and start parameters at that backend and opens a
 * DRM session. A signed-in toggle adds the film and removes it again. A signed-out toggle raises
 * NoAuthException and flips the button back. toggle() polls until the view model reflects the new
 * state or reports an error, and the test then reads the backend's list directly.
 */
package com.zenrorio.phoenix.viewmodel.favorites

import android.os.Looper
import auth.AuthInteractor
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.ui.global.exceptions.NoAuthException
import com.zenrorio.walle.Walle
import favoritebutton.FavoriteButtonState
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.ApiConfig
import valvovia.StartParam
import valvovia.AppBackend

/** A film's watch-later toggle (FavoriteVodViewModel from the App's Koin) against the backend's list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FavoriteVodViewModelTest {
    @get:Rule val app = AppBackend()
    /**
     * Read from the rule when the test instance is built, so it is the same backend setUp
     * configures.
     */
    private val backend = app.backend

    @Before
    fun setUp() {
        System.setProperty(ServerSettings.PROPERTY, backend.baseUrl)
        // The MDS URL must end with a slash under the backend's base URL, and it matches the path
        // watchLater reads.
        GlobalContext.get().get<ApiConfig>().startParams.set(mapOf(StartParam.MDS_URL to "${backend.baseUrl}/mds/"))
        runBlocking { app.newDrmSession() }
    }

    @After
    fun tearDown() {
        Walle.reset() // the library keeps a sign-in across runs: leave it signed out
        Walle.finish()
    }

    /**
     * The backend's favourites as raw JSON text, checked only by substring.
     */
    private fun watchLater() = URL("${backend.baseUrl}/mds/api/favorite-items").readText()

    /**
     * Returns once the live value equals the requested state or an error has been set. After 100
     * rounds it returns silently, and the assertions report the failure.
     */
    private fun toggle(viewModel: FavoriteVodViewModel, checked: Boolean) {
        viewModel.setFavorite(checked, "1003")
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.favoriteLiveData.value == checked || viewModel.errorEvent.value != null) return
            Thread.sleep(20)
        }
    }

    @Test
    fun toggleAddsTheFilmToWatchLaterAndRemovesIt() {
        val auth = GlobalContext.get().get<AuthInteractor>()
        // Signs in through the SMS code flow before the view model is resolved.
        runBlocking { auth.requestSmsCode("79990001122"); auth.signInWithSmsCode("79990001122", "1234") }
        val viewModel = GlobalContext.get().get<FavoriteVodViewModel>()

        toggle(viewModel, true)
        assertTrue(watchLater().contains("\"id\":\"1003\""))
        toggle(viewModel, false)
        assertFalse(watchLater().contains("\"id\":\"1003\""))
    }

    @Test
    fun signedOutToggleIsRefusedAndTheButtonFlipsBack() {
        val viewModel = GlobalContext.get().get<FavoriteVodViewModel>()
        toggle(viewModel, true)
        // With no sign-in, the error must be NoAuthException, the button state must go back to
        // unchecked, and the backend list must stay without the film.
        assertTrue(viewModel.errorEvent.value is NoAuthException)
        assertEquals(FavoriteButtonState.Toggled(false), viewModel.favoriteButtonState.value)
        assertFalse(watchLater().contains("\"id\":\"1003\""))
    }
}
