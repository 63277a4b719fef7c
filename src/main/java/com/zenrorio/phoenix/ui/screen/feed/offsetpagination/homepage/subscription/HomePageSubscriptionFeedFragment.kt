/*
 * Shows a home page feed of subscriptions and turns a tap on one into a subscribe request by its
 * id. The view model is built with toolbarData as a Koin parameter. The view model's subscription
 * state is observed from onViewCreated and rendered by renderSubscription. Success navigates to
 * the subscription details screen, and a failure shows an action dialog whose kind depends on the
 * exception type. Only the dialog with request code 3341 leads anywhere further: its positive
 * button goes to the subscriptions list through onDialogAction.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.subscription

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.tricoloronline.mobile.R
import common.Resource
import kotlinx.coroutines.launch
import valvovia.ActionToSubscriptionDetailsFragment
import valvovia.BaseChannelFragment
import valvovia.DialogActionEvent
import valvovia.ErrorStateView
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.HomePageSubscription
import valvovia.ToolbarBinding
import valvovia.actionDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HomePageSubscriptionFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {
    private val viewBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)
    override fun isTitleEnabled(): Boolean = true
    /**
     * The feed of the arguments goes to the ViewModel.
     */
    private val viewModel: HomePageSubscriptionFeedViewModel by viewModel {
        // The delegate is lazy, so toolbarData is read when the view model is first accessed and
        // must be available by then.
        parametersOf(toolbarData)
    }

    override fun getStateView(): ErrorStateView = viewBinding.errorView
    override fun getRecyclerView(): RecyclerView = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout
    /**
     * The span count is read from resources on every call rather than cached.
     */
    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)
    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getListViewModel(): BaseOffsetFeedViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the subscription to the view's lifecycle, so it
        // ends in onDestroyView and starts again when the view is recreated.
        viewModel.getSubscriptionState().observe(viewLifecycleOwner, ::renderSubscription)
    }

    override fun openEntity(entity: Entity) {
        if (entity is HomePageSubscription) {
            // Other entity types are ignored, and the outcome comes back asynchronously through
            // renderSubscription.
            viewModel.subscribeWithCode(entity.id)
        }
    }

    /** The subscription's details open on success; a failure shows its dialog (SubscriptionFeedCallback's error kind). */
    private fun renderSubscription(state: Resource<FullSubscriptionDetails>) {
        // Data wins over error: a state that carries both navigates, and a state that carries
        // neither shows nothing.
        state.data?.let { return navigateToSubscriptionDetails(it.subscriptionDetails.name, it.subscriptionDetails.id, it) }
        val error = state.error ?: return
        val dialog = when (error) {
            is EntityListException -> actionDialog(3341, (error.message ?: "") + "\n\n" + getString(R.string.subscription_error_open_from_recommendation)) {
                positiveButtonText = getString(R.string.go_to_subscriptions)
                negativeButtonText = getString(R.string.action_close)
            }
            is NoInternetException -> actionDialog(0, getString(R.string.guide_string1)) { positiveButtonText = getString(R.string.action_ok) }
            else -> actionDialog(0, getString(R.string.err_gsop_srv_unavailable)) { positiveButtonText = getString(R.string.action_ok) }
        }
        dialog.show(childFragmentManager, "ActionDialogFragment")
    }

    fun navigateToSubscriptionDetails(name: String, id: String, details: FullSubscriptionDetails) {
        findNavController().navigate(ActionToSubscriptionDetailsFragment(name, id, details))
    }

    override fun onDialogAction(event: DialogActionEvent) {
        super.onDialogAction(event)
        // Both checks are needed, because the code-0 dialogs also have positive buttons.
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
