/*
 * Shows the user's subscriptions as tabbed cards in a grid and sends a tap either to the item's
 * offers or to its details screen. The view model's state drives the pull-to-refresh indicator,
 * the error text and the adapter. A refresh runs on each start, on a pull, and whenever an
 * activity launched through the offers launcher returns. A subscription passed in the arguments
 * opens its offers at once. The analytics view model's flag keeps the screen from being reported
 * again after a configuration change.
 */
package com.zenrorio.phoenix.ui.screen.subscriptions.list

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtSubscriptionsListBinding
import valvovia.PaymentAnalyticsViewModel
import valvovia.BaseFragment
import valvovia.FeatureFlags
import valvovia.OffersArguments
import valvovia.PaymentAnalyticsScreen
import valvovia.SubscriptionDetails
import valvovia.SubscriptionItemDecoration
import valvovia.SubscriptionsAdapter
import valvovia.SubscriptionsSpanSizeLookup
import valvovia.ToSubscriptionDetailsAction
import valvovia.navigate
import valvovia.getIntResource
import valvovia.openOffers
import valvovia.refreshFragmentLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import common.Resource
import androidx.core.view.isVisible
import com.zenrorio.phoenix.ui.screen.subscriptions.SubscriptionsData
import valvovia.getErrorMessage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SubscriptionsListFragment :
    BaseFragment(R.layout.fmt_subscriptions_list) {

    /**
     * Any result, whatever its code, reloads the list, so a purchase made in the offers flow shows
     * up on return.
     */
    val detailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.refresh() }

    val viewBinding by viewBinding(FmtSubscriptionsListBinding::bind)

    private val viewModel: SubscriptionsListViewModel by viewModel()

    /**
     * Used only for the item source handed to the adapter.
     */
    private val subscriptionsSource: FeatureFlags by inject()

    /**
     * Kept alongside the RecyclerView's own reference so renderState can push tabs. It is null
     * from onDestroyView until the next applyConfiguration, and tab updates in that window are
     * dropped.
     */
    private var adapter: SubscriptionsAdapter? = null

    val screenTracker: PaymentAnalyticsViewModel by viewModel()

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background, so the list reloads each
        // time it becomes visible. A return through the launcher may trigger a second refresh.
        viewModel.refresh()
    }

    override fun onViewCreated(root: View, savedState: Bundle?) {
        // Lets the layout draw edge to edge behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        viewBinding.toolBar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // When the arguments carry a subscription under this key, its offers open at once through
        // the launcher, so returning from them refreshes this list.
        arguments?.let { BundleCompat.getParcelable(it, "SUBSCRIPTION_DETAILS_KEY", SubscriptionDetails::class.java) }?.let { subscription ->
            openOffers(
                OffersArguments(
                    subscription = subscription
                ),
                detailsLauncher
            )
        }

        // Must run before the state is observed, because renderState passes tabs only to an
        // existing adapter and otherwise drops them.
        viewBinding.rvSubscriptionsList.applyConfiguration()

        viewModel.subscriptionsState.observe(viewLifecycleOwner, ::renderState)

        viewBinding.refresh.setOnRefreshListener { viewModel.refresh() }

        // The flag lives in a view model that outlives the view. After onConfigurationChanged sets
        // it, one view creation skips the report, and the flag is then cleared so later ones
        // report again.
        if (!screenTracker.skipNextStartScreen) {
            screenTracker.tracker.trackScreen(PaymentAnalyticsScreen.SubscriptionListScreen, null)
        }
        screenTracker.skipNextStartScreen = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // the screen is not reported again after a configuration change
        screenTracker.skipNextStartScreen = true
        super.onConfigurationChanged(newConfig)
        refreshFragmentLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter with the view so the fragment keeps none bound to a destroyed view;
        // the next onViewCreated builds a new one.
        adapter = null
    }

    /** Loading shows the pull indicator, an error its text, the tabs their cards. */
    private fun renderState(state: Resource<List<SubscriptionsData>>) {
        viewBinding.refresh.isRefreshing = state.isLoading
        viewBinding.tvError.isVisible = state.isError
        // The text is cleared when the state carries no error.
        viewBinding.tvError.text = state.error?.getErrorMessage(requireContext())
        // A state without data leaves the current tabs in place, so the old cards stay visible
        // while loading or after an error.
        state.data?.let { tabs -> adapter?.setTabs(tabs) }
    }

    /** A subscription that can be bought opens its offers; any other its details. */
    private fun onItemClick(subscription: Entity.Subscription) {
        val details = subscription.details
        // A non-purchasable item goes to the details screen by name and id, with null as the third
        // argument, and nothing after this runs.
        if (!subscription.purchasable) return navigate(ToSubscriptionDetailsAction(details.name, details.id, null))
        // Opening through the launcher means the list refreshes when the offers close.
        openOffers(
            OffersArguments(
                subscription = subscription.details
            ),
            detailsLauncher
        )
    }

    private fun RecyclerView.applyConfiguration() {
        // column count derived from the item width dimension
        val columnCount = this@SubscriptionsListFragment.resources.getIntResource(R.dimen.subscription_details_width)

        val subscriptionsAdapter = SubscriptionsAdapter(subscriptionsSource.itemSource, ::onItemClick)
        // Qualified with the fragment because inside this RecyclerView extension a bare adapter
        // means the RecyclerView's property, which the next line sets.
        this@SubscriptionsListFragment.adapter = subscriptionsAdapter

        this.adapter = subscriptionsAdapter

        val manager = layoutManager

        // Span count, span lookup and the item decoration apply only to a grid layout manager; any
        // other manager keeps its own layout.
        if (manager is GridLayoutManager) {
            manager.spanCount = columnCount

            manager.spanSizeLookup = SubscriptionsSpanSizeLookup(this@SubscriptionsListFragment, columnCount)
            addItemDecoration(SubscriptionItemDecoration())
        }
    }

    companion object {
        private val TAG = SubscriptionsListFragment::class.simpleName
    }

}
