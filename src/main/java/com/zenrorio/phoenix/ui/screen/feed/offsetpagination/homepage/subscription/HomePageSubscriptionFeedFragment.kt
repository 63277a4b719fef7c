package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.subscription

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.launch
import valvovia.AbstractPagedLoader
import valvovia.BaseChannelFragment
import valvovia.DialogActionEvent
import valvovia.ErrorStateView
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.HomePageSubscription
import valvovia.HomePageSubscriptionFeedViewModel
import valvovia.SubscriptionFeedCallback
import valvovia.ToolbarBinding
import valvovia.dimensionToInt
import valvovia.registerSubscriptionHandler
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Home page feed of subscriptions. Tapping an item hands its id to the ViewModel.
 */
class HomePageSubscriptionFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {
    private val viewBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)
    override val isTitleEnabled: Boolean = true
    /**
     * The fragment arguments go to the ViewModel, and requireArguments throws if the fragment was
     * created without them.
     */
    private val viewModel: HomePageSubscriptionFeedViewModel by viewModel {
        parametersOf(requireArguments())
    }

    private val subscriptionHandler = registerSubscriptionHandler(SubscriptionFeedCallback(this))

    /**
     * These are getters rather than lazy values, so each access reads the current binding. They
     * are valid only while the view exists.
     */
    override val errorView: ErrorStateView
        get() = viewBinding.errorView
    override val recyclerView: RecyclerView
        get() = viewBinding.recyclerView
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = viewBinding.swipeRefreshLayout
    override val columnCount: Int
        get() = dimensionToInt(resources, R.dimen.widget_film_horizontal_width)
    override val toolbarBinding: ToolbarBinding
        get() = viewBinding.toolbar
    override val listViewModel: AbstractPagedLoader
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.subscriptionState.observe(viewLifecycleOwner, ::renderSubscription)
    }

    override fun openEntity(entity: Entity) {
        if (entity is HomePageSubscription) {
            val feedViewModel = viewModel
            val subscriptionId = entity.subscriptionId
            // The call runs in viewModelScope, so it keeps going if the view is destroyed before
            // it finishes.
            feedViewModel.viewModelScope.launch { feedViewModel.setSubscription(subscriptionId) }
        }
    }

    override fun onDialogAction(event: DialogActionEvent) {
        super.onDialogAction(event)
        // Only a positive answer to the dialog with request code 3341 leads to the subscriptions
        // list. Every event still goes through the base handling first.
        if (event.resultCode == DialogInterface.BUTTON_POSITIVE && event.requestCode == 3341) {
            val args = bundleOf()
            val navController = findNavController()
            // Navigate only when the action is reachable from the current destination
            if (navController.currentDestination?.getAction(R.id.actionToSubscriptionsListFragment) != null) {
                navController.navigate(R.id.actionToSubscriptionsListFragment, args, null, null)
            }
        }
    }
}
