/*
 * Shows the details of one subscription, whose navigation arguments are handed to the view model
 * as its construction parameter. onStart registers on the EventBus and starts loadDetails; onStop
 * unregisters, so dialog results are received only while the fragment is started. uiState drives
 * the loader, the error layout and content rendering through SubscriptionDetailsHandler. The
 * additional-params state expands or collapses a list, and a navigation event opens offers.
 * Cancelling auto-renewal shows a dialog whose positive answer comes back as a DialogActionEvent
 * and opens the store's subscriptions page.
 */
package com.zenrorio.phoenix.ui.screen.subscriptions.details

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.launch
import com.zenrorio.tricoloronline.mobile.databinding.FmtSubscriptionDetailsBinding
import valvovia.PaymentAnalyticsViewModel
import valvovia.OffersArguments
import valvovia.PaymentAnalyticsScreen
import valvovia.StringUtils3
import valvovia.SubscriptionDetailsState
import valvovia.actionDialog
import valvovia.backPressedHandler
import valvovia.getErrorMessage
import valvovia.handleBackPressed
import valvovia.openOffers
import valvovia.DialogActionEvent
import valvovia.ParamsAdapter
import valvovia.RetryableFragment
import valvovia.ScreenType
import valvovia.State
import valvovia.SubscriptionDetails
import valvovia.SubscriptionDetailsHandler
import valvovia.SubscriptionDetailsFragmentArgs
import valvovia.SubscriptionDetailsViewModel
import valvovia.doOnRetry
import valvovia.onClick
import valvovia.restartFragment
import valvovia.statusBarColor
import by.kirich1409.viewbindingdelegate.viewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class SubscriptionDetailsFragment : RetryableFragment(R.layout.fmt_subscription_details) {
    private val viewBinding by viewBinding(FmtSubscriptionDetailsBinding::bind)
    val binding: FmtSubscriptionDetailsBinding get() = viewBinding
    private val backPressHandler by backPressedHandler {}
    private val params: SubscriptionDetailsFragmentArgs by navArgs()
    /**
     * parametersOf(params) passes the navigation arguments into the view model's Koin definition,
     * so the fragment's arguments must be present when the view model is first accessed.
     */
    private val detailsViewModel: SubscriptionDetailsViewModel by viewModel {
        parametersOf(params)
    }
    val analytics: PaymentAnalyticsViewModel by viewModel()
    /**
     * Registered in a property initializer, so it runs at construction, before the fragment is
     * created, as the Activity Result API requires; the returned result is ignored.
     */
    private val offersLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    val offersAdapter = ParamsAdapter(ScreenType.ActiveSubscriptionScreen)

    override fun onResume() {
        super.onResume()
        val tracker = analytics
        // The screen opening is tracked only once per fragment instance
        if (!tracker.isScreenTracked) {
            tracker.tracker.trackScreen(PaymentAnalyticsScreen.SubscriptionDetailsScreen)
            tracker.isScreenTracked = true
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop keeps the EventBus subscription
        // balanced; greenrobot EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
        val viewModel = detailsViewModel
        // Runs on every onStart, so returning to the screen reloads the details; it is launched in
        // viewModelScope, which outlives the fragment's stop.
        viewModel.viewModelScope.launch { viewModel.loadDetails() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        statusBarColor(darkTextColor = false)
        viewBinding.toolbar.handleBackPressed(backPressHandler::onBackPressed)
        viewBinding.additionalParamsRv.adapter = offersAdapter
        viewBinding.additionalParamButton.onClick(detailsViewModel::toggleAdditionalParams)
        viewBinding.detailsButton.onClick(detailsViewModel::openOffers)
        viewBinding.cancelAutoRenewalButton.onClick(::showCancelAutoRenewalDialog)
        detailsViewModel
            .uiState
            .observe(viewLifecycleOwner, ::renderUiState)
        detailsViewModel
            .additionalParamsState
            .observe(viewLifecycleOwner, ::changeAdditionalParamsExpandState)
        detailsViewModel
            .navigateToOffersEvent
            .observe(viewLifecycleOwner, ::navigateToOffers)
        doOnRetry { onRetry() }
    }

    private fun renderUiState(uiState: State<*>) {
        when (uiState) {
            is State.Data -> {
                setProgressVisible(false)
                // Content rendering is delegated to SubscriptionDetailsHandler with this fragment;
                // the same class with 2 configures the cancel dialog.
                SubscriptionDetailsHandler(this, 1).invoke(uiState.content as SubscriptionDetailsState)
                // With zero offers the details button is hidden, so openOffers can't be triggered
                // from it.
                viewBinding.detailsButton.isVisible = (uiState.content as SubscriptionDetailsState).info.subscriptionDetails.offers.isNotEmpty()
            }
            is State.Loading -> setProgressVisible(uiState.isRefresh)
            is State.Error -> {
                setProgressVisible(false)
                // The message is resolved with the current context, and tapping the error layout
                // calls retry.
                viewBinding.errorLayout.update(true, uiState.error.getErrorMessage(requireContext()), null)
                viewBinding.errorLayout.onClick(::retry)
            }
        }
    }

    fun setProgressVisible(isVisible: Boolean) {
        viewBinding.loaderLayout.root.isVisible = isVisible
    }

    /** Auto-renewal of a subscription paid on Google Play is cancelled in the store: the dialog asks, its positive button opens the store. */
    private fun showCancelAutoRenewalDialog() {
        // The dialog is shown only once the current state is Data holding a
        // SubscriptionDetailsState; otherwise the tap does nothing.
        val details = (detailsViewModel.uiState.value as? State.Data)?.content as? SubscriptionDetailsState ?: return
        // A parseable endDate gives the store prefix followed by the local day; a missing or
        // unparseable date falls back to the undated store string.
        val date = formatDate(details.info.subscriptionDetails.endDate, getString(R.string.disable_subscription_store))
            ?: getString(R.string.disable_subscription_store_date)
        actionDialog(DIALOG_ID, getString(R.string.subscription_cancel_auto_renewal)) {
            // The message is the date line, a blank line, and then the consent question.
            message = date + "\n\n" + getString(R.string.consent_question)
            SubscriptionDetailsHandler(this@SubscriptionDetailsFragment, 2).invoke(this)
        }.show(childFragmentManager, "ActionDialogFragment")
    }

    private fun changeAdditionalParamsExpandState(state: SubscriptionDetailsViewModel.AdditionalParamsState) {
        viewBinding.apply {
            additionalParamsTitle.setText(state.titleResId)
            additionalParamsRv.isGone = !state.isExpanded
        }
    }

    /**
     * The subscription's contents (the first commit's open-category click, ScreenActionFunction):
     * its cards open only for a subscription that is active.
     */
    fun openContent() {
        // Returns silently while no details are loaded; the last argument is true only when the
        // subscription code equals Active.
        val details = ((detailsViewModel.uiState.value as? State.Data)?.content as? SubscriptionDetailsState)?.info?.subscriptionDetails ?: return
        com.zenrorio.phoenix.ui.screen.offers.SubscriptionContentCategoryActivity.start(requireContext(),
            valvovia.SubscriptionContentCategoryArgs(details.name, details.id, details.code == valvovia.SubscriptionCode.Active))
    }

    private fun navigateToOffers(subscriptionDetails: SubscriptionDetails) {
        openOffers(OffersArguments(subscriptionDetails), offersLauncher)
    }

    override fun onRetry() {
        analytics.tracker.trackScreen(PaymentAnalyticsScreen.SubscriptionDetailsScreen)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        restartFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Both the request code and the positive button must match, so events on the bus from
        // other dialogs or other buttons are ignored.
        if (action.requestCode == DIALOG_ID && action.resultCode == DialogInterface.BUTTON_POSITIVE) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
            // runCatching swallows any exception here, including requireContext throwing
            // IllegalStateException when the fragment is detached.
            runCatching { StringUtils3.startActivitySafely(requireContext(), intent) {} }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a field that outlives the view, so it is detached from the destroyed
        // RecyclerView.
        viewBinding.additionalParamsRv.adapter = null
    }

    companion object {
        /**
         * Ties the cancel dialog in showCancelAutoRenewalDialog to its DialogActionEvent in
         * onDialogAction.
         */
        const val DIALOG_ID = 3223

        // Returns "<prefix> dd.MM.yyyy" in the system time zone, or null if the date is missing or can't be parsed
        @JvmStatic
        fun formatDate(date: String?, prefix: String?): String? {
            if (date != null) {
                val formattedDate = runCatching {
                    val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
                    val zoneId = ZoneId.systemDefault()
                    // ZonedDateTime.parse expects an ISO date-time with an offset, and other
                    // formats throw DateTimeParseException, which becomes null. Converting to the
                    // system zone shows the local day, so an instant late in the evening in UTC
                    // can format as the next day in a zone east of UTC.
                    ZonedDateTime.parse(date).withZoneSameInstant(zoneId).format(formatter)
                }.getOrNull()
                if (formattedDate != null) {
                    return "$prefix $formattedDate"
                }
            }
            return null
        }
    }
}
