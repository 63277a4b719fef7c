/*
 * Shows the user's films screen, a list whose entries are FeedTab values, each opening a feed in
 * FeedActivity. Creating the view reports the user screen through reportScreenOnce and wires both
 * the system back button and the toolbar arrow to navigate up. The adapter is created with the
 * fragment and outlives each view, so onDestroyView detaches it from the RecyclerView.
 */
package com.zenrorio.phoenix.ui.screen.profile.films

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts

import androidx.fragment.app.Fragment

import com.zenrorio.tricoloronline.mobile.R

import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.favoriteVod.WatchLaterVodFragment
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.watchingHistory.WatchingHistoryFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.purchases.PurchasesFeedFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import valvovia.FeedTab
import valvovia.MultiTypeAdapter
import valvovia.UiCallbackDispatcher
import valvovia.FmtMyFilmsBinding as MyFilmsBinding
import valvovia.PlaybackTracker as ScreenStateViewModel
import valvovia.StatisticsScreen
import valvovia.addBackHandler

class MyFilmsFragment : Fragment(R.layout.fmt_my_films) {
    val viewModelLazy = viewModel<ScreenStateViewModel>()
    val viewBindingDelegate by viewBinding(MyFilmsBinding::bind)
    val adapter: MultiTypeAdapter
    val screen: StatisticsScreen
    /**
     * The launcher is registered during construction because activity result launchers must be
     * registered before the fragment starts; the returned result is ignored.
     */
    val feedLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    init {
        // Each clicked item is cast to FeedTab, so the adapter must only deliver tabs.
        adapter = MultiTypeAdapter(UiCallbackDispatcher { onItemClick(it as FeedTab) })
        screen = StatisticsScreen.UserScreen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModelLazy.value.reportScreenOnce(screen)
        addBackHandler { findNavController().navigateUp() }

        // The back arrow goes back as the back button does.
        getViewBinding().barBack.setNavigationOnClickListener { findNavController().navigateUp() }

        getViewBinding().recyclerView.adapter = adapter
    }

    fun getViewBinding(): MyFilmsBinding = viewBindingDelegate

    /** Entries open, by position, the purchases, watch later and watching history feeds. */
    fun onItemClick(tab: FeedTab) {
        val context = requireContext()
        // Each tab builds its own feed arguments from the context before FeedActivity is started
        // with the launcher.
        val feed = when (tab) {
            FeedTab.Purchases -> PurchasesFeedFragment.createFeedArgs(context)
            FeedTab.WatchLaterVod -> WatchLaterVodFragment.createFeedArgs(context)
            FeedTab.WatchingHistory -> WatchingHistoryFragment.createFeedArgs(context)
        }
        FeedActivity.start(this, feed, feedLauncher)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives as long as the fragment, so clearing it lets the destroyed
        // RecyclerView be garbage collected.
        getViewBinding().recyclerView.adapter = null
    }
}
