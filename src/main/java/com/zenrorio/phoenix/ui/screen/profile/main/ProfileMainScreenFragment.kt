/*
 * Shows the profile's main screen in Compose and turns taps on its cards into navigation. It also
 * locks or unlocks the hosting activity's drawer as the screen starts and stops. From onCreate it
 * watches the navigation back stack and sends a screen-opened statistic each time the
 * auth-via-code destination becomes current. The Compose content receives navigateToScreen as its
 * card callback, together with the view model.
 */
package com.zenrorio.phoenix.ui.screen.profile.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import profilestatistics.ProfileStatisticsManager
import valvovia.BaseSessionActivity
import valvovia.ProfileMainScreenActions
import valvovia.creatingComposeView

class ProfileMainScreenFragment : Fragment() {

    /**
     * Resolved through Koin with this fragment as owner, so the same instance lasts across view
     * recreation.
     */
    val viewModel by viewModel<ProfileMainViewModel>()
    private val profileStatistics: ProfileStatisticsManager by inject()

    // The drawer stays locked closed while this screen is stopped
    override fun onStop() {
        super.onStop()

        getDrawerLayout()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onStart() {
        super.onStart()

        // Unlocking in onStart undoes the lock that onStop sets, so the drawer opens only while
        // this screen is started.
        getDrawerLayout()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Returns null when the host is not a MainActivity or has no drawer binding, and then both
     * lifecycle calls do nothing.
     */
    fun getDrawerLayout(): DrawerLayout? = (activity as? MainActivity)?.getDrawerBinding()?.drawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // currentBackStackEntryFlow emits the current entry, and then a new entry on every
        // destination change. Only entries for the auth-via-code destination pass the filter.
        val backStackEntries = findNavController().currentBackStackEntryFlow
            .filter { it.destination.id == R.id.authViaCodeFragment }
        // Collected in the fragment's lifecycleScope, not the view's. Collection therefore
        // continues while another destination covers this one, which is when the auth-via-code
        // entry arrives.
        backStackEntries.onEach(::logAuthViaCodeScreenOpening).launchIn(lifecycleScope)
    }

    private fun logAuthViaCodeScreenOpening(entry: NavBackStackEntry) {
        // The entry is not used, and every emission sends the same fixed event name.
        profileStatistics.sendScreenOpened("UiAuthViaCodeScreenShown")
    }

    /** Opens the screen of a card; the account card asks to sign in first when no one is signed in. */
    fun navigateToScreen(type: ProfileCardType, authorized: Boolean) {
        // The when covers each card type. Account without sign-in and MyShop return early, so only
        // the other branches reach the navigate call below.
        val action = when (type) {
            // The sign-in path needs the host activity to be a BaseSessionActivity, because the
            // cast throws otherwise.
            ProfileCardType.Account -> if (authorized) R.id.actionToProfileAccountFragment else {
                (requireActivity() as BaseSessionActivity).launchSession()
                return
            }
            ProfileCardType.Subscriptions -> R.id.actionToSubscriptionsListFragment
            ProfileCardType.MyFilm -> R.id.actionToMyFilmsFragment
            ProfileCardType.MyShop -> {
                val feed = FeedData("", getString(R.string.settings_purchases), EntityFeedType.PURCHASES)
                // Purchases open in a separate FeedActivity, with the feed passed under the
                // "feed_key" extra, instead of through the nav graph.
                startActivity(Intent(requireContext(), FeedActivity::class.java).putExtra("feed_key", feed))
                return
            }
            ProfileCardType.PaymentMethods -> R.id.actionToPaymentMethodsFragment
            ProfileCardType.AuthViaCode -> R.id.actionToAuthViaCodeFragment
            ProfileCardType.ActivateCode -> R.id.actionToPinCodeActivationInputFragment
            ProfileCardType.Settings -> R.id.actionToSettingsFragment
            ProfileCardType.Support -> R.id.actionToProfileSupportFragment
        }
        findNavController().navigate(action)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return creatingComposeView {
            ProfileMainScreen(ProfileMainScreenActions(this, 0), ::navigateToScreen, ProfileMainScreenActions(this, 1), viewModel)
        }
    }
}
