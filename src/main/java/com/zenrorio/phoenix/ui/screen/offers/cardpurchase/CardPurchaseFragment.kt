/*
 * Runs the card-selection step of an offer purchase. It reads purchase data from navigation
 * arguments, hands that data to CardPurchaseViewModel, and renders the model's screen state: the
 * price, the title, the saved payment methods, the action button and the footer texts. User
 * actions (picking a card, paying by a new card, tapping the pay button, pull-to-refresh) are
 * first reported to analytics and then forwarded to the view model. The view model replies with
 * one-shot UiEvents that navigate, finish the activity with a result or show errors. Errors are
 * turned into strings by exception type, and billing errors are also sent to analytics.
 */
package com.zenrorio.phoenix.ui.screen.offers.cardpurchase

import valvovia.PaymentAnalyticsViewModel as PurchaseAnalyticsViewModel
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import cards.PaymentMethodsAdapter
import com.zenrorio.google_billing.exceptions.BillingException
import com.zenrorio.google_billing.exceptions.ServerNotAvailableException
import com.zenrorio.google_billing.exceptions.WebSocketAppException
import com.zenrorio.google_billing.exceptions.WebSocketErrorException
import com.zenrorio.google_billing.exceptions.WebSocketUnauthorizedException
import com.zenrorio.network.configmanager.NoBaseUrlException
import com.zenrorio.network.payment.PaymentMethod
import valvovia.Offer
import com.zenrorio.phoenix.core.model.ui.userdata.PaymentUserData
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.screen.offers.cardpurchase.addcard.AddCardWithPurchaseData
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtCardPurchaseBinding
import com.zenrorio.util.architecture.UiText
import com.zenrorio.util.architecture.asString
import com.zenrorio.util.architecture.dynamicText
import com.zenrorio.util.architecture.resourceText
import com.zenrorio.walle.DrmException
import dialog.MessageDialog
import errorview.ErrorView
import events.PurchaseEvent
import events.ScreenName
import extensions.getNavigationResultFlow
import extensions.handleConfigurationChange
import extensions.handleResult
import extensions.isAdult
import extensions.navigate
import extensions.setHtmlOrHide
import extensions.setLegalText
import extensions.setNavIconForOnBackPressed
import extensions.setSingleClickAction
import extensions.setTextOrHide
import extensions.setUpOnBackPressedHandler
import extensions.takeIfNotBlank
import extensions.takeIfNotEmpty
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navargs.CardPurchaseFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import snackbar.SnackbarManager
import textutils.appendLineBreak
import textutils.appendWithLineBreak
import textutils.appendWithSpace
import viewutils.ScreenState
import by.kirich1409.viewbindingdelegate.viewBinding

class CardPurchaseFragment : Fragment(R.layout.fmt_card_purchase) {
    private val viewBinding by viewBinding(FmtCardPurchaseBinding::bind)

    private val purchaseArgs by navArgs<CardPurchaseFragmentArgs>()

    /**
     * The view model is built with purchaseData from the navigation arguments as its Koin
     * parameter, so the arguments must be present by the time the view model is first accessed.
     */
    private val viewModel: CardPurchaseViewModel by viewModel {
        parametersOf(purchaseArgs.purchaseData)
    }

    /**
     * The adapter is created once per fragment instance and outlives each view. The first lambda
     * handles the pay-by-new-card item. The second receives the method, an unused second value and
     * the position.
     */
    private val cardsAdapter = PaymentMethodsAdapter(
        ::payByNewCard
    ) { paymentMethod, _, position ->
        onCardSelected(paymentMethod, position)
    }

    /**
     * This is lazy because the activity is not attached when the fragment is constructed, so
     * requireActivity would throw at that point.
     */
    private val backPressedDispatcher by lazy {
        requireActivity().onBackPressedDispatcher
    }

    private val snackbarManager by inject<SnackbarManager>()
    private val analytics by viewModel<PurchaseAnalyticsViewModel>()

    private fun navigateToAddCard() = navigate(CardPurchaseFragmentDirections.actionToAddCard())

    /**
     * This rebuilds the purchase payload from the navigation arguments plus the user data from the
     * event. userData must be non-null here, because the `!!` throws otherwise.
     */
    private fun navigateToPaymentProcessing(userData: PaymentUserData?) = navigate(
        CardPurchaseFragmentDirections.actionToPaymentProcessing(
            AddCardWithPurchaseData(
                purchaseArgs.purchaseData.offer,
                userData!!,
                purchaseArgs.purchaseData.serviceName,
                purchaseArgs.purchaseData.purchaseFlowType
            )
        )
    )

    private fun navigateToErrorScreen(message: String?) = navigate(
        CardPurchaseFragmentDirections.actionToErrorScreen(message)
    )

    private fun navigateToSuccessScreen() = navigate(
        CardPurchaseFragmentDirections.actionToSuccessScreen()
    )

    /**
     * This sets a result on the whole activity, using a fixed code and the message under
     * "purchase_message_result_key", and then finishes the activity rather than just popping this
     * fragment.
     */
    private fun finishWithResult(message: String) {
        with(requireActivity()) {
            setResult(2, Intent().apply {
                putExtra("purchase_message_result_key", message)
            })
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses are routed to onScreenLeft. The handler is registered in onCreate, so it is
        // installed once per fragment instance and not once per recreated view.
        setUpOnBackPressedHandler(viewModel::onScreenLeft)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because cardsAdapter lives as long as the fragment, detaching it here lets the destroyed
        // view hierarchy be released.
        viewBinding.list.adapter = null
    }

    override fun onResume() {
        super.onResume()
        // The data is refreshed on every resume, so coming back from another screen, such as
        // add-card, reloads the payment methods.
        viewModel.refresh()
    }

    override fun onStart() {
        super.onStart()
        // This is tracked in onStart, so the screen-shown event fires again each time the fragment
        // becomes visible, not only once.
        analytics.trackScreenShown(ScreenName.SELECT_PAYMENT_SCREEN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.apply {
            // The toolbar icon goes through the dispatcher, so it reaches the same handler as the
            // system back button.
            toolbar.setNavIconForOnBackPressed(backPressedDispatcher::onBackPressed)
            refreshLayout.setOnRefreshListener { viewModel.refresh() }

            setupCardsList()
        }
        collectViewModelFlow(viewModel.state)
        collectMessages()

        observeEmailResult()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleConfigurationChange()
    }

    private fun observeEmailResult() {
        // The email result is read from the back stack entry card_purchase_fragment under
        // "EMAIL_KEY", and each value is forwarded to the view model.
        val email = getNavigationResultFlow<String>(R.id.card_purchase_fragment, "EMAIL_KEY")
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels
            // collection on stop, so no emails are handled while the fragment is in the
            // background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                email.collectLatest { viewModel.onEmailReceived(it) }
            }
        }
    }

    private fun onCardSelected(card: PaymentMethod, cardPosition: Int) {
        analytics.trackCardSelected(
            cardPosition,
            PurchaseEvent.Params.Source.PURCHASE_METHOD_SCREEN
        )
        // Only the card id goes to the view model. The position is used solely for analytics.
        viewModel.selectCard(card.id)
    }

    private fun payByNewCard() {
        analytics.trackPayByNewCard(PurchaseEvent.Params.Source.PURCHASE_METHOD_SCREEN)
        viewModel.payByNewCard()
    }

    /**
     * The when is exhaustive over UiEvent. Both error variants report the error to analytics
     * before showing anything. ShowErrorMessage ignores its payload and shows a fixed snackbar
     * text.
     */
    private fun renderUiEvent(event: CardPurchaseViewModel.UiEvent) = when (event) {
        CardPurchaseViewModel.UiEvent.OpenAddCard -> navigateToAddCard()
        CardPurchaseViewModel.UiEvent.OpenSuccessScreen -> navigateToSuccessScreen()
        is CardPurchaseViewModel.UiEvent.OpenPaymentProcessing -> navigateToPaymentProcessing(event.userData)
        is CardPurchaseViewModel.UiEvent.Finish -> finishWithResult(event.message)
        is CardPurchaseViewModel.UiEvent.ShowErrorScreen -> {
            trackBillingError(event.error)
            navigateToErrorScreen(event.error.message)
        }

        is CardPurchaseViewModel.UiEvent.ShowErrorDialog -> {
            trackBillingError(event.error)
            showErrorDialog(event.error)
        }

        is CardPurchaseViewModel.UiEvent.ShowErrorMessage -> showMessage()
    }

    private fun startCardAddition() {
        viewModel.startCardAddition()
    }

    private fun collectViewModelFlow(flow: StateFlow<ScreenState<CardPurchaseViewModel.State>>) {
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Because the StateFlow replays its latest value, every restart re-renders the current
            // state. collectLatest drops a render that is still running when a newer state
            // arrives.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collectLatest { renderState(it) }
            }
        }
    }

    private fun collectMessages() {
        // The one-shot events are observed against the view lifecycle, so they are tied to the
        // current view and not to the fragment instance.
        viewModel.uiEvent.observe(viewLifecycleOwner, ::renderUiEvent)
    }

    private fun setLoading(isLoading: Boolean) {
        with(viewBinding) {
            // Finishing a load always clears the pull-to-refresh spinner. For example, if
            // isLoading is true and the user pulled, the content stays visible and the loader
            // stays hidden. If isLoading is true without a pull, the content is hidden and the
            // loader is shown.
            if (!isLoading) refreshLayout.isRefreshing = false
            // Pull-to-refresh shows its own indicator, so the page loader stays hidden then
            val showLoading = isLoading && !refreshLayout.isRefreshing
            content.isVisible = !showLoading
            loading.root.isVisible = showLoading
        }
    }

    private fun submitCards(cards: List<PaymentMethod>) {
        cardsAdapter.submitList(cards)
    }

    private fun renderState(state: ScreenState<CardPurchaseViewModel.State>) {
        // Content rendering first clears any error shown on the message view. A null content value
        // leaves the previously bound views unchanged.
        state.handleResult(
            onLoading = { setLoading(true) },
            onIdle = { setLoading(false) },
            onError = ::showContentError,
            onContent = {
                viewBinding.message.clearError()
                it?.let(::renderContent)
            }
        )
    }

    private fun renderContent(state: CardPurchaseViewModel.State) {
        // The price and the title come from the navigation arguments and not from the state, so a
        // refresh does not change them.
        bindPrice()
        renderActionButton(state.buttonState)
        submitCards(state.paymentMethods)
        setPaymentProcessingVisible(state.isPaymentProcessed)
        bindFooterTexts(state)
    }

    private fun bindFooterTexts(state: CardPurchaseViewModel.State) {
        with(viewBinding) {
            addCardText.setTextOrHide(state.addCardText)
            legallyActionInfo.setLegalText(purchaseArgs.purchaseData.offer.legalText, state.legalLinks)
            autoSub.setTextOrHide(state.autoSubText)
            aboutCheck.setHtmlOrHide(state.aboutCheckText)
        }
    }

    private fun renderActionButton(buttonState: CardPurchaseViewModel.ButtonState) {
        with(viewBinding) {
            // Disabled and Enabled carry their own text, while Hidden clears the label.
            val buttonTextContent = when (buttonState) {
                is CardPurchaseViewModel.ButtonState.Disabled -> buttonState.text
                is CardPurchaseViewModel.ButtonState.Enabled -> buttonState.text
                CardPurchaseViewModel.ButtonState.Hidden -> null
            }

            buttonText.text = buttonTextContent

            setContentAlpha(buttonState)

            // The click action is re-set on every render. Whether a tap can reach
            // startCardAddition depends on isEnabled and isVisible, which are set below.
            button.setSingleClickAction {
                analytics.trackPayButtonClick(PurchaseEvent.Params.Source.PURCHASE_METHOD_SCREEN)
                startCardAddition()
            }
            button.isEnabled = buttonState is CardPurchaseViewModel.ButtonState.Enabled
            button.isVisible = buttonState !is CardPurchaseViewModel.ButtonState.Hidden
        }
    }

    private fun setContentAlpha(buttonState: CardPurchaseViewModel.ButtonState) {
        with(viewBinding) {
            // Only Disabled dims the content. Its icon, its text and removeSubscriptionTitle drop
            // to 0.16 opacity, while Enabled and Hidden keep full opacity.
            val alpha = when (buttonState) {
                is CardPurchaseViewModel.ButtonState.Disabled -> 0.16f
                is CardPurchaseViewModel.ButtonState.Enabled -> 1f
                CardPurchaseViewModel.ButtonState.Hidden -> 1f
            }

            listOf(
                buttonIcon,
                buttonText,
                removeSubscriptionTitle
            ).forEach {
                it.alpha = alpha
            }
        }
    }

    private fun setPaymentProcessingVisible(isPaymentProcessed: Boolean) {
        with(viewBinding) {
            // The payment progress overlay is shown for exactly as long as the state reports that
            // a payment is being processed.
            paymentProgressLayout.root.isVisible = isPaymentProcessed
        }
    }

    private fun bindPrice() {
        with(viewBinding) {
            purchasePrice.bindPriceText(purchaseArgs.purchaseData.offerGroupName, purchaseArgs.purchaseData.offer)
            subscriptionTitle.text = purchaseArgs.purchaseData.offer.formatOfferTitle()
        }
    }

    private fun TextView.bindPriceText(offerGroupName: String?, offer: Offer) {
        // Adult offers use a fixed resource string as the prefix. Every other offer requires a
        // non-null offerGroupName, because checkNotNull throws IllegalStateException otherwise.
        val priceTitle: UiText =
            if (offer.isAdult) {
                resourceText(R.string.errormsg_error_age)
            } else {
                dynamicText(checkNotNull(offerGroupName))
            }
        // The result has the form "<prefix> <price title> <formatted full price>", with the parts
        // joined by single spaces.
        text = priceTitle.asString(context) +
            " " + getString(R.string.purchase_price_title) + " " +
            viewModel.formatPrice(offer.fullPrice)
    }

    private fun Offer.formatOfferTitle(): String {
        // Offers whose type is exactly "SVOD" get a service-based title. All other offers get
        // their name, the separator string and their rentalPeriod.
        return if (type == "SVOD") {
            formatSvodTitle()
        } else {
            StringBuilder().apply {
                append(name)
                appendWithSpace(getString(R.string.purchase_title_separator))
            }.append(rentalPeriod).toString()
        }
    }

    private fun Offer.formatSvodTitle(): String {
        // formattedDescription is checked only for null, and its value is never used. Both
        // branches build their text from description.
        return if (formattedDescription != null) {
            // An offer counts as free only when price is exactly 0.0.
            formatSvodDescription(isFreeOffer = price == 0.0)
        } else {
            StringBuilder().apply {
                append(purchaseArgs.purchaseData.serviceName)
                appendWithSpace(getString(R.string.purchase_title_separator))
            }.append(description).toString()
        }
    }

    private fun Offer.formatSvodDescription(isFreeOffer: Boolean): String {
        return StringBuilder().apply {
            appendWithSpace(getString(R.string.res_included_in))
            appendWithSpace("«${purchaseArgs.purchaseData.serviceName}»")
            appendWithSpace(getString(R.string.res_duration))
            appendWithSpace(description)

            // A free offer gets the trial text in place of the price line. Either way, that part
            // ends with a line break before the recurrence line.
            if (isFreeOffer) {
                appendWithLineBreak(getString(R.string.res_trial))
            } else {
                appendWithSpace(getString(R.string.res_price))
                appendWithLineBreak(viewModel.formatPrice(price))
            }

            appendWithSpace(getString(R.string.res_recurrency))
            // The recurring amount is npvrServicePrice, not price. Conditions are appended last,
            // after a line break.
            append(viewModel.formatPrice(npvrServicePrice))
            appendLineBreak()
        }.append(conditions).toString()
    }

    private fun setupCardsList() {
        viewBinding.list.adapter = cardsAdapter
    }

    private fun showContentError(throwable: Throwable) {
        // The content is hidden entirely, and the message view shows the load-specific text chosen
        // by resolveLoadErrorMessage.
        viewBinding.apply {
            content.isVisible = false
            ErrorView.Renderer.show(message, true, resolveLoadErrorMessage(throwable))
        }
    }

    private fun showErrorDialog(throwable: Throwable) {
        // The error text comes from resolveErrorMessage. The dialog offers try-again and exit
        // buttons.
        val dialogConfig = MessageDialog.Config.build(3230, resolveErrorMessage(throwable)) {
            setPositiveButtonText(getString(R.string.res_try_again))
            setNegativeButtonText(getString(R.string.res_exit))
        }
        MessageDialog.show(childFragmentManager, dialogConfig)
    }

    private fun resolveErrorMessage(throwable: Throwable): String {
        // Three exception types map to fixed strings, and WebSocketErrorException and DrmException
        // pass their own message. A null or blank result from any branch falls back to
        // purchase_other_error_title.
        return when (throwable) {
            is ServerNotAvailableException -> getString(R.string.billing_error_service_not_available)
            is WebSocketUnauthorizedException -> getString(R.string.billing_error_unauthorized)
            is WebSocketAppException -> getString(R.string.billing_error_unknown_app_error)
            is WebSocketErrorException -> {
                throwable.message
            }

            is DrmException -> {
                throwable.message
            }

            else -> null
        }.takeIfNotBlank()
            ?: getString(R.string.purchase_other_error_title)
    }

    private fun resolveLoadErrorMessage(throwable: Throwable): String {
        // This is used for load failures, unlike resolveErrorMessage, which covers purchase
        // failures. The DrmException branch applies its own empty check with
        // purchase_other_error_title as the fallback, before the shared check that falls back to
        // errormsg_general.
        return when (throwable) {
            is NoInternetException -> getString(R.string.error_no_internet_connection)
            is DrmException -> {
                throwable.message.takeIfNotEmpty()
                    ?: getString(R.string.purchase_other_error_title)
            }

            is NoBaseUrlException -> getString(R.string.errormsg_error_try_later)
            else -> null
        }.takeIfNotBlank()
            ?: getString(R.string.errormsg_general)
    }

    private fun showMessage() {
        snackbarManager.error(R.string.errormsg_purchase_error)
    }

    private fun trackBillingError(exception: Throwable) {
        // Only a BillingException is reported; any other throwable is ignored here. The report
        // includes the flow type, the offer, the error code, the message and the service name from
        // the navigation arguments.
        if (exception is BillingException) {
            val offer = purchaseArgs.purchaseData.offer
            val serviceName = purchaseArgs.purchaseData.serviceName
            val code = exception.errorCode
            val message = exception.message
            analytics.trackPurchaseError(purchaseArgs.purchaseData.purchaseFlowType, offer, code, message, serviceName)
        }
    }

    companion object
}
