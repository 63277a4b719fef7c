/*
 * Uses the DAO from the BillingDatabase in the App's Koin graph. It saves two purchases, then
 * removes one by its token and the other by the entity itself, checking what is left after each
 * step.
 */
package valvovia

import com.zenrorio.google_billing.database.BillingDatabase
import com.zenrorio.phoenix.App
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The unconfirmed Google Play purchases kept in the app's billing database (bound by the real App). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BillingDatabaseTest {
    @Test
    fun unconfirmedPurchasesStayUntilTheirTokensAreConfirmed() = runBlocking {
        val dao = GlobalContext.get().get<BillingDatabase>().unconsumedPurchaseDao()
        val film = Subscription3("t1", "film_1", null, "F1", "Film", "drm1", "inapp", false)
        val subs = Subscription3("t2", "subs_1", "c2", "S1", "Pack", "drm1", "subs", true)
        dao.savePurchase(film)
        dao.savePurchase(subs)
        // Compared as sets, because the order getAll returns is not part of the check.
        assertEquals(setOf(film, subs), dao.getAll().toSet())
        // Only the listed token "t1" is removed, so the purchase with token "t2" stays.
        dao.removePurchasesForTokens(listOf("t1"))
        assertEquals(listOf(subs), dao.getAll())
        dao.removePurchase(subs)
        assertEquals(emptyList<Subscription3>(), dao.getAll())
    }
}
