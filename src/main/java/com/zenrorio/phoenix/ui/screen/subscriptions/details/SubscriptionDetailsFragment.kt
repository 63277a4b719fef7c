package com.zenrorio.phoenix.ui.screen.subscriptions.details

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.launch
import valvovia.BackPressHandler
import valvovia.DialogActionEvent
import valvovia.FilterAnalytics
import valvovia.FmtSubscriptionDetailsBinding
import valvovia.FragmentRouter
import valvovia.ParamsAdapter
import valvovia.RetryableFragment
import valvovia.ScreenSource
import valvovia.ScreenType
import valvovia.State
import valvovia.SubscriptionDetails
import valvovia.SubscriptionDetailsFragmentArgs
import valvovia.SubscriptionDetailsViewModel
import valvovia.doOnRetry
import valvovia.onClick
import valvovia.restartFragment
import valvovia.startActivitySafely
import valvovia.statusBarColor
import by.kirich1409.viewbindingdelegate.viewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class SubscriptionDetailsFragment : RetryableFragment(R.layout.fmt_subscription_details) {
    private val viewBinding by viewBinding(FmtSubscriptionDetailsBinding::bind)
    /**
     * Created on first back click, not with the fragment.
     */
    private val backPressHandler by lazy { BackPressHandler(this) }
    private val params: SubscriptionDetailsFragmentArgs by navArgs()
    /**
     * The nav args are passed to the view model's constructor, so arguments must be present on
     * first access.
     */
    private val detailsViewModel: SubscriptionDetailsViewModel by viewModel {
        parametersOf(params)
    }
    private val analytics: FilterAnalytics by viewModel()
    private val router: FragmentRouter by inject()
    private val offersAdapter = ParamsAdapter(ScreenType.ActiveSubscriptionScreen)

    override fun onResume() {
        super.onResume()
        val tracker = analytics
        val id = params.id
        val screenType = params.screenType
        // The screen opening is tracked only once per fragment instance
        if (!tracker.isScreenTracked) {
            tracker.trackScreen(id, screenType, ScreenSource.Subscriptions)
            tracker.isScreenTracked = true
        }
    }

    override fun onStop() {
        super.onStop()
        // Must stay paired with register in onStart; EventBus rejects registering the same
        // subscriber twice, so an unbalanced pair breaks the next onStart.
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        val viewModel = detailsViewModel
        // Runs on every start, so details reload each time the screen comes back. Launched in
        // viewModelScope, so stopping the fragment does not cancel it.
        viewModel.viewModelScope.launch { viewModel.loadDetails() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        statusBarColor(darkTextColor = false)
        viewBinding.vBackPressHandler.onClick(backPressHandler::onBackPressed)
        viewBinding.rvOfferList.adapter = offersAdapter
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
            is State.Data -> setProgressVisible(false)
            is State.Loading -> setProgressVisible(uiState.isRefresh)
            is State.Error -> setProgressVisible(false)
        }
    }

    private fun setProgressVisible(isVisible: Boolean) {
        viewBinding.progressLayout.root.isVisible = isVisible
    }

    private fun changeAdditionalParamsExpandState(state: SubscriptionDetailsViewModel.AdditionalParamsState) {
        viewBinding.apply {
            tvActionAdditionalParams.setText(state.titleResId)
            vgAdditionalParams.isGone = !state.isExpanded
        }
    }

    private fun navigateToOffers(subscriptionDetails: SubscriptionDetails) {
        router.navigateToOffers(subscriptionDetails)
    }

    override fun onRetry() {
        // Tracks again on every retry, ignoring and not setting isScreenTracked.
        analytics.trackScreen(params.id, params.screenType, ScreenSource.Subscriptions)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        restartFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Events for other dialogs, or other buttons of this one, are ignored.
        if (action.dialogId == DIALOG_ID && action.action == DialogInterface.BUTTON_POSITIVE) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
            // Any failure to launch the store page is swallowed, including no app to handle the
            // intent.
            runCatching { startActivitySafely(intent, activityLauncher) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.rvOfferList.adapter = null
    }

    companion object {
        /**
         * Must equal the id the dialog is shown with, or onDialogAction never matches.
         */
        const val DIALOG_ID = 3223

        // Returns "<prefix> dd.MM.yyyy" in the system time zone, or null if the date is missing or can't be parsed
        @JvmStatic
        fun formatDate(date: String?, prefix: String?): String? {
            // A null prefix is not skipped: the template yields "null dd.MM.yyyy".
            if (date != null) {
                val formattedDate = runCatching {
                    val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
                    val zoneId = ZoneId.systemDefault()
                    // Input needs an ISO offset or zone; a bare date fails to parse and gives
                    // null. Converting can shift the day: 23:30 at UTC+0 shows as the next day in
                    // UTC+3.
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
