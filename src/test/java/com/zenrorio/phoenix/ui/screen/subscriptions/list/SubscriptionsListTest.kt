package com.zenrorio.phoenix.ui.screen.subscriptions.list

import android.os.Looper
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

/** The subscriber's subscriptions, as the list's view model (from the App's Koin) sorts them into tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SubscriptionsListTest {
    @get:Rule
    val signedIn = SignedInBackend()

    private fun loaded(): Resource<List<SubscriptionsData>> {
        val viewModel = GlobalContext.get().get<SubscriptionsListViewModel>()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.subscriptionsState.value?.takeIf { it !is Resource.Loading }?.let { return it }
            Thread.sleep(20)
        }
        return viewModel.subscriptionsState.value!!
    }

    @Test
    fun endedSubscriptionsAreApartFromActiveAndBuyableOnesAndBlockedOnesAreLeftOut() {
        val tabs = (loaded() as Resource.Success).data!!.associate { tab -> tab.tabType to tab.entities.map { it.title } }
        assertEquals(mapOf(TabType.INACTIVE to listOf("Сериалы"), TabType.ACTIVE to listOf("Кино", "Детский")), tabs)
    }

    @Test
    fun withoutTheBackendTheListIsAnError() {
        signedIn.backend.stop()
        assertEquals(true, loaded() is Resource.Error)
    }
}
