/*
 * Checks how OffersBottomSheetViewModel turns offer groups into OfferGroupsState. A subscription
 * group and a rental group are listed as separate categories, each with its own offers. A lone
 * subscription is reported as single and can be selected. No groups gives an empty state. Koin is
 * stopped after each test so the next App start can start it again.
 */
package com.zenrorio.phoenix.viewmodel.offers

import android.os.Looper
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import com.zenrorio.phoenix.core.model.api.offers.Subscription
import com.zenrorio.phoenix.core.model.ui.synthetic.OfferGroupsState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.Offer

/** Offers (SVOD/TVOD): what a content's offer groups come to in the offers bottom sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OffersTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * One subscription with one offer, o1, used by both tests.
     */
    private val month = Subscription(serviceId = "s1", serviceName = "Кино", offers = listOf(Offer("o1", price = 299.0, totalPrice = 299.0)))
    /**
     * A TVOD rental group with offer o2, which must land under products rather than subscriptions.
     */
    private val rent = OfferGroup("TVOD", "Аренда", 199.0, offers = listOf(Offer("o2", price = 199.0, totalPrice = 199.0)))

    /**
     * Resolves the view model with false as its Koin parameter, feeds it the groups and polls
     * until the state has data. After 100 rounds it returns the view model either way.
     */
    private fun stateOf(groups: List<OfferGroup>): OffersBottomSheetViewModel {
        val viewModel = GlobalContext.get().get<OffersBottomSheetViewModel> { parametersOf(false) }
        viewModel.updateOfferGroups(groups)
        repeat(100) { if (viewModel.stateLiveData.value?.data != null) return viewModel; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return viewModel
    }

    @Test
    fun subscriptionsAndProductsAreListedApartWithTheirOffers() {
        val state = stateOf(listOf(OfferGroup("SVOD", "Подписки", 299.0, subscriptions = listOf(month)), rent)).stateLiveData.value!!.data
        val categories = (state as OfferGroupsState.Categories).data
        assertEquals(listOf("o1"), categories.subscriptions.offers.map { it.id })
        assertEquals(listOf("o2"), categories.products.offers.map { it.id })
        // findSubscription finds the subscription by its service name and must return one equal to
        // month.
        assertEquals(month, state.findSubscription("Кино"))
    }

    @Test
    fun aSingleSubscriptionIsShownAloneAndNoGroupsIsAnEmptyState() {
        val single = stateOf(listOf(OfferGroup("SVOD", "Подписки", 299.0, subscriptions = listOf(month))))
        assertTrue(single.hasSingleSubscription())
        single.selectSubscription(month)
        assertEquals("Кино", single.selectedSubscriptionName)
        // An empty group list must give an Empty state with the NO_OFFER_GROUPS error, not a null
        // state.
        assertEquals(OfferGroupsState.Empty(OfferGroupsState.OfferGroupsError.NO_OFFER_GROUPS), stateOf(emptyList()).stateLiveData.value!!.data)
    }
}
