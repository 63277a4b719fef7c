/*
 * Saves a watch position of 600 seconds for item "1003" and syncs it. It then checks that no local
 * position is left for that item. It also checks that the remote point service returns exactly one
 * point for the item, holding 600 seconds.
 */
package progress

import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.WatchProgressPoint
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import valvovia.ApiConfig
import valvovia.SignedInBackend
import valvovia.StartParam
import valvovia.WatchProgressMigration

/** The kept positions' sync (WatchProgressMigration) as the App's Koin joins it, signed in, on the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WatchProgressSyncTest {
    @get:Rule
    val signedIn = SignedInBackend()

    @Test
    fun keptPositionsReachTheWatchPointServiceAndLeaveTheDevice() {
        val koin = GlobalContext.get()
        // The MDS_URL start parameter must point at the local backend's /mds/ path before save and
        // sync run, because sync sends the position there.
        koin.get<ApiConfig>().startParams.updateAndGet { it + (StartParam.MDS_URL to "${signedIn.backend.baseUrl}/mds/") }
        val progress = koin.get<WatchProgressInteractor>()
        runBlocking {
            progress.save(WatchProgressPoint("1003", progressSeconds = 600))
            progress.sync()
            // After sync the interactor has no position for "1003", so the saved point left the
            // device.
            assertNull(progress.getWatchProgress("1003"))
            // fetchPointById returns a list, so comparing with listOf(600L) checks both that one
            // point arrived and that its seconds match.
            assertEquals(listOf(600L), koin.get<WatchProgressMigration>().fetchPointById("1003").map { it.progressSeconds })
        }
    }
}
