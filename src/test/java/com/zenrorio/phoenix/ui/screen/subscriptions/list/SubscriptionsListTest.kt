/*
 * Checks the subscriptions list against a signed-in backend: how the view model groups
 * subscriptions into tabs, what the fragment renders, which screen a card opens, what a guest
 * sees, how a Play Store purchase changes what is for sale, and what happens when the backend is
 * down. Loading runs off the main thread, so both helpers poll. Each round runs the main looper's
 * queued tasks, checks the result and then sleeps 20 ms, for up to 200 rounds. Cards are clicked
 * by their position among the list's children, so the titles must be read in display order.
 */
package com.zenrorio.phoenix.ui.screen.subscriptions.list

import valvovia.subscriptionTitles
import valvovia.offerRows
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.R
import org.robolectric.Robolectric
import valvovia.OffersArguments
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.screen.subscriptions.SubscriptionsData
import com.zenrorio.phoenix.ui.screen.subscriptions.SubscriptionsData.TabType
import common.Resource
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.SignedInBackend
import com.android.billingclient.api.BillingClient
import stubs.billing.PlayStoreStandIn
import auth.AuthInteractor
import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import kotlinx.coroutines.runBlocking

/** The subscriber's subscriptions, as the list's view model (from the App's Koin) sorts them into tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h1200dp")
class SubscriptionsListTest {
    @get:Rule
    val signedIn = SignedInBackend()

    /**
     * Returns the first state that is not Loading, whether Success or Error. After 200 rounds,
     * roughly 4 seconds of sleep, it returns whatever is there, even Loading, and the !! throws if
     * the state is still null.
     */
    private fun loaded(): Resource<List<SubscriptionsData>> {
        val viewModel = GlobalContext.get().get<SubscriptionsListViewModel>()
        repeat(200) {
            // Idling first applies results posted to the main thread, so the state read just after
            // is current.
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.subscriptionsState.value?.takeIf { it !is Resource.Loading }?.let { return it }
            Thread.sleep(20)
        }
        return viewModel.subscriptionsState.value!!
    }

    /** The subscriptions list screen, once its rows have come. */
    private fun shownList(): Pair<AppCompatActivity, RecyclerView> {
        // A plain AppCompatActivity hosts the fragment. The AppCompat theme is set on the built
        // activity before setup() runs onCreate, because AppCompat views need such a theme when
        // they are created.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        // commitNow attaches the fragment synchronously, so the RecyclerView can be looked up on
        // the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SubscriptionsListFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.rvSubscriptionsList)
        // Stops waiting as soon as any title shows. If none arrive within 200 rounds it returns
        // anyway, and the assertions report the failure.
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (subscriptionTitles(list).isNotEmpty()) break; Thread.sleep(20) }
        return activity to list
    }

    @Test
    fun endedSubscriptionsAreApartFromActiveAndBuyableOnesAndBlockedOnesAreLeftOut() {
        // associate keys each tab by its type, so if two tabs shared a type only the last one's
        // titles would be kept.
        val tabs = (loaded() as Resource.Success).data!!.associate { tab -> tab.tabType to tab.entities.map { it.title } }
        assertEquals(mapOf(TabType.INACTIVE to listOf("Документальное"), TabType.ACTIVE to listOf("Кино", "Сериалы", "Детский", "Музыка")), tabs) // Сериалы ended, but is sold again
    }

    @Test
    fun theScreenListsTheTabsAndACardOpensTheOffersOfItsSubscription() {
        val (activity, list) = shownList()
        fun texts() = subscriptionTitles(list)
        // Tab headers and titles in display order. The tall h1200dp screen leaves room for every
        // row to be laid out, so an index in this list can serve as a child position.
        assertEquals(listOf("Завершённые", "Документальное", "Доступные", "Кино", "Сериалы", "Детский", "Музыка"), texts())

        // Assumes subscriptionTitles yields exactly one entry per child, in child order. Otherwise
        // getChildAt would click a different card.
        list.getChildAt(texts().indexOf("Кино")).performClick()
        // nextStartedActivityForResult is null, and the chain throws, if the card started its
        // screen without asking for a result.
        val offers = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.zenrorio.phoenix.ui.screen.offers.OffersActivity", offers.component!!.className)
        // The chosen subscription travels as the OffersArguments parcelable under
        // OffersArguments.KEY, and its id ties the card to the subscription.
        assertEquals("s-kino", IntentCompat.getParcelableExtra(offers, OffersArguments.KEY, OffersArguments::class.java)!!.subscription!!.id)
    }

    @Test
    fun aGuestSeesTheSubscriptionsOnSaleAndOneChosenAsksToSignIn() {
        runBlocking { GlobalContext.get().get<AuthInteractor>().logout() } // Профиль → Выйти: a guest
        val (activity, list) = shownList()
        fun texts() = subscriptionTitles(list)
        assertEquals("Доступные", texts().first()) // on sale, none held or ended
        assertEquals(true, texts().containsAll(listOf("Кино", "Детский")))

        list.getChildAt(texts().indexOf("Детский")).performClick()
        // The intent the card started is replayed into a real OffersActivity, so its offer rows
        // exist and can be clicked.
        val offers = Robolectric.buildActivity(OffersActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        offerRows(offers).first().performClick()
        // A guest who picks an offer is sent to the authentication screen instead of checkout.
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(offers).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aContentBoughtOnGooglePlayIsNotForSaleAndItsPurchaseIsConsumed() {
        // The purchase is made before anything loads, so the first loaded state already reflects
        // it.
        val bought = PlayStoreStandIn.buy("kino_month", BillingClient.ProductType.SUBS)
        // reset runs in finally so a failed assertion cannot leave the purchase for later tests.
        try {
            val purchasable = (loaded() as Resource.Success).data!!.flatMap { it.entities }
                .associate { it.title to (it as com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity.Subscription).purchasable }
            assertEquals(mapOf("Документальное" to false, "Кино" to false, "Сериалы" to true, "Детский" to true, "Музыка" to false), purchasable)
            // Polls up to 100 rounds for the store to stop returning the purchase, which shows it
            // was consumed after the list loaded.
            for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (PlayStoreStandIn.purchase(bought.purchaseToken) == null) break; Thread.sleep(20) }
            assertEquals(null, PlayStoreStandIn.purchase(bought.purchaseToken))
        } finally {
            PlayStoreStandIn.reset()
        }
    }

    @Test
    fun withoutTheBackendTheListIsAnError() {
        // Stopping the backend before the first load makes the request fail, so loaded() must end
        // in Error.
        signedIn.backend.stop()
        assertEquals(true, loaded() is Resource.Error)
    }
}
