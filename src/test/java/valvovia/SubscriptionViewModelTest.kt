/*
 * Obtains SubscriptionViewModel from Koin with a film purchase flow as its parameter. It then
 * reloads the offers and checks the film's playback URL and the view model's playlist state.
 * "1003" serves as the film's ids in VodPlayerData, as the flow's id and as the offer type the
 * view model reports.
 */
package valvovia

import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.EncryptionType
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The offers' activity view model as PaymentModule binds it (App's Koin, local backend). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SubscriptionViewModelTest {
    @get:Rule
    val mds = MdsBackend()

    @Test
    fun reloadedTargetActionsReachTheFilmFlowsPlayerData() {
        val film = VodPlayerData(null, 0, "Фильм", "1003", "1003", null, 0L, DrmType.GS_DRM, EncryptionType.HLS_AES, null, emptyList(), false, false)
        val flow = PurchaseFlowType.FilmPurchaseFlow(emptyList(), "1003", null, null, film)
        // parametersOf hands the flow to the Koin definition that builds the view model.
        val viewModel = GlobalContext.get().get<SubscriptionViewModel> { parametersOf(flow) }
        assertEquals("1003", viewModel.offerType)
        runBlocking { viewModel.updateOffers("1003") }
        // The playback URL is read from the same VodPlayerData instance that went into the flow,
        // after updateOffers has run.
        assertTrue(film.playbackUrl().endsWith("/media/vod/1003/master.m3u8"))
        assertTrue(viewModel.playlistState is UpdatedAction)
    }
}
