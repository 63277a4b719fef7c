/*
 * Shows the details of one saved payment card and lets the user switch auto-payment or delete the
 * card, confirming each through a dialog. View-model state draws the card info, switch, terms text
 * and delete button. Dialog button presses arrive as EventBus events only between onStart and
 * onStop. The negative button asks the view model to disable auto-payment or delete the card.
 * Results of those operations come back on a flow. Success shows a message, or for deletion pops
 * back with a navigation result, failure shows an error dialog, and each outcome is tracked
 * through the events view model.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.carddetails

import analytics.CardDetailsEventsViewModel
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import backpress.handleOnBackPressed
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.phoenix.interactors.payment.cards.BindingCardInteractor
import com.zenrorio.phoenix.ui.screen.license.LicenseActivity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtUserCardDetailsBinding
import valvovia.DialogActionEvent
import dialogs.AlertDialogFragment
import extensions.onChange
import extensions.onClick
import extensions.refreshOnConfigurationChange
import extensions.registerActivityLauncher
import extensions.resolveThemeColor
import valvovia.setNavigationResult
import extensions.setupNavigation
import extensions.withClickablePart
import kotlinx.coroutines.launch
import license.LicenseType
import messages.MessageDisplayer
import navigation.UserCardDetailsFragmentArgs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.bindPaymentSystem
import spans.ClickableTextSpan
import tracking.AnalyticsEvent
import tracking.DialogScreen
import com.google.android.material.transition.MaterialContainerTransform
import by.kirich1409.viewbindingdelegate.viewBinding

class UserCardDetailsFragment : Fragment(R.layout.fmt_user_card_details) {
    private val viewBinding by viewBinding(FmtUserCardDetailsBinding::bind)
    private val cardParams: UserCardDetailsFragmentArgs by navArgs()

    /**
     * The card from the navigation arguments is passed to the view model through Koin parameters,
     * so its state starts from that card.
     */
    private val cardDetailsViewModel: UserCardDetailsViewModel by viewModel { parametersOf(cardParams.card) }

    /**
     * Every use of this view model in this class is an analytics tracking call.
     */
    private val cardInteractor: CardDetailsEventsViewModel by viewModel()

    private val messageDisplayer: MessageDisplayer by inject()

    /**
     * Lazy because the activity is only reachable once the fragment is attached, not at
     * construction.
     */
    private val backPressedDispatcher by lazy { requireActivity().onBackPressedDispatcher }

    /**
     * Runs when the license screen started from onAgreementClick returns, recording that it was
     * closed.
     */
    private val licenseLauncher = registerActivityLauncher {
        cardInteractor.trackLicenseClosed(DialogScreen.CARD_DIALOG_SCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the enter transition is in place before the fragment's view appears.
        setupTransition()
    }

    override fun onStart() {
        super.onStart()
        // EventBus requires a @Subscribe method on the registered object; here that is
        // onDialogAction.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // After unregistering, dialog events sent while the fragment is stopped are not delivered
        // here.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including return from the license activity, so one visit can
        // record several resumes.
        cardInteractor.trackScreenResumed(cardParams.cardId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Routing the toolbar through the dispatcher sends it through the back callback below, so
        // toolbar navigation is tracked like a hardware back press.
        viewBinding.toolbar.setupNavigation(backPressedDispatcher::onBackPressed)

        // Without LinkMovementMethod the clickable span set by bindAutoPaymentText would not
        // receive taps.
        viewBinding.autoPaymentDescription.apply { movementMethod = LinkMovementMethod.getInstance() }
        // Bound to the view lifecycle so updates stop when the view is destroyed, and the latest
        // state is redrawn when it is recreated.
        cardDetailsViewModel.uiState.observe(viewLifecycleOwner, ::renderUiState)

        //Start collecting events
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED, so messages,
            // dialogs and navigation are not triggered while it is stopped.
            cardDetailsViewModel.cardInteractionResults
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderCardInteractionResult)
        }


        // The callback removes itself after tracking, so only one back press is tracked, and then
        // hands the press on, so the same press goes back.
        handleOnBackPressed {
            cardInteractor.trackBackPressed(AnalyticsEvent.BackPress.Source.CARD_DETAILS)
            remove()
            backPressedDispatcher.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshOnConfigurationChange()
    }


    /**
     * MAIN delivery runs the view-model calls and fragment lookups on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Only the negative button acts; the positive button just closes the dialog. Dialogs with
        // CARD_FAILED_REQUEST_CODE match no branch, so they never trigger an action.
        if (action.button == DialogInterface.BUTTON_NEGATIVE) {

            when (action.requestCode) {
                AUTO_PAYMENT_REQUEST_CODE -> {
                    cardInteractor.trackAutoPaymentDisabled(cardParams.cardId)
                    cardDetailsViewModel.disableAutoPayment()
                }

                DELETE_CARD_REQUEST_CODE -> {
                    // Deletion is requested before tracking. The auto-payment flag is read from
                    // whatever state the view model holds at that moment, and a missing state
                    // counts as false.
                    cardDetailsViewModel.deleteCard()
                    cardInteractor.trackCardDeleteConfirmed(
                        cardParams.cardId,
                        isAutoPaymentEnabled = cardDetailsViewModel.uiState
                            .value
                            ?.card
                            ?.isAutoPayment ?: false
                    )
                }
            }
        }
    }

    private fun renderCardInteractionResult(cardInteractionResult: BindingCardInteractor.CardInteractionResult) {
        // The status picks success or failure, then each helper switches on the result subtype
        // (Expired, Unlinked or Deleted) to choose the text and the tracked event.
        when (val state = cardInteractionResult.status) {
            is BindingCardInteractor.InteractionStatus.Success -> {
                // For Deleted this pops the back stack first, and notifyCardAction then still
                // reads the view-model state.
                showInteractionMessage(cardInteractionResult)
                notifyCardAction(cardInteractionResult)
            }

            is BindingCardInteractor.InteractionStatus.Failure -> {
                showCardErrorDialog(cardInteractionResult)
                handleCardError(cardInteractionResult, state.errorText, state.errorCode)
            }
        }
    }

    private fun notifyCardAction(cardInteractionResult: BindingCardInteractor.CardInteractionResult) {
        // Expects the state to be set; the auto-payment flag is used only for the Deleted event.
        val cardDetails = cardDetailsViewModel.uiState
            .value!!
        val isAutoPaymentEnabled = cardDetails.card.isAutoPayment
        when (cardInteractionResult) {
            is BindingCardInteractor.CardInteractionResult.Expired -> cardInteractor.trackExpired(cardParams.cardId)
            is BindingCardInteractor.CardInteractionResult.Unlinked -> cardInteractor.trackUnlinked(cardParams.cardId)
            is BindingCardInteractor.CardInteractionResult.Deleted -> cardInteractor.trackDeleted(
                cardParams.cardId,
                isAutoPaymentEnabled
            )
        }
    }

    private fun handleCardError(
        cardInteractionResult: BindingCardInteractor.CardInteractionResult,
        errorText: String,
        errorCode: String
    ) {
        // Each tracking call takes the error code before the error text, the reverse of this
        // method's parameter order.
        when (cardInteractionResult) {
            is BindingCardInteractor.CardInteractionResult.Expired -> cardInteractor.trackExpiredError(errorCode, errorText)
            is BindingCardInteractor.CardInteractionResult.Unlinked -> cardInteractor.trackUnlinkedError(errorCode, errorText)
            is BindingCardInteractor.CardInteractionResult.Deleted -> cardInteractor.trackDeletedError(
                errorCode,
                errorText
            )
        }
    }

    private fun showInteractionMessage(cardInteractionResult: BindingCardInteractor.CardInteractionResult) {
        when (cardInteractionResult) {
            is BindingCardInteractor.CardInteractionResult.Expired -> messageDisplayer.show(getString(R.string.card_expired))
            is BindingCardInteractor.CardInteractionResult.Unlinked -> messageDisplayer.show(getString(R.string.card_unlinked))
            is BindingCardInteractor.CardInteractionResult.Deleted -> showCardDeletedToast(cardInteractionResult.card)
        }
    }

    private fun showCardErrorDialog(cardInteractionResult: BindingCardInteractor.CardInteractionResult) {
        // The chosen message is followed by the card title without a question mark, e.g. name
        // "Card" and expiry "12/27" give "<message> Card 12/27".
        val errorMsg = when (cardInteractionResult) {
            is BindingCardInteractor.CardInteractionResult.Expired -> R.string.card_expired_error_msg
            is BindingCardInteractor.CardInteractionResult.Unlinked -> R.string.card_unlinked_error_msg
            is BindingCardInteractor.CardInteractionResult.Deleted -> R.string.card_deleted_error_msg
        }
        // No branch in onDialogAction handles this request code, so pressing OK only closes the
        // dialog.
        AlertDialogFragment.show(
            childFragmentManager,
            AlertDialogFragment.Config.build(CARD_FAILED_REQUEST_CODE, getString(errorMsg) + " " + cardInteractionResult.card.buildCardTitle()) {
                setTitle(getString(R.string.alert_something_went_wrong))
                setPosText(getString(R.string.ok))
            }
        )

    }

    /**
     * Called on every state change, so all views and listeners are bound again each time.
     */
    private fun renderUiState(state: UserCardDetailsViewModel.UserCardDetailsState) {
        viewBinding.cardInfo.apply {
            autoPaymentMarker.isVisible = state.card.isAutoPayment
            cardText.text = state.card.expirationDate
            bindPaymentSystem(
                method = state.card,
                paymentSystemImage = paymentSystemImage,
                paymentSystemText = paymentSystemText,
                questionSign = true
            )
        }

        viewBinding.autoPaymentSwitch.apply {
            // The listener is rebound on every state so the lambda captures the latest card; the
            // old one is dropped first, so setting the state does not count as a user's toggle.
            setOnCheckedChangeListener(null)
            isChecked = state.card.isAutoPayment
            onChange { onAutoPaymentToggled(state.card) }
            // Enabled after the listener is attached, so a disabled switch still shows the current
            // state.
            isEnabled = state.isAutoPaymentSwitchEnabled
        }

        bindAutoPaymentText(state.autoPaymentText)

        viewBinding.deleteCardButton.apply {
            isEnabled = state.isDeleteEnabled
            // Rebound on each state so the confirmation uses the latest card.
            onClick { showDeleteConfirmation(state.card) }
        }
    }

    private fun showCardDeletedToast(paymentMethod: PaymentMethod) {
        // Built as "<card> <name expiry> <deleted>", e.g. "<card> Card 12/27 <deleted>", with no
        // question mark.
        val cardDeletedTitle = getString(R.string.card) + " " +
                paymentMethod.buildCardTitle(questionMark = false) + " " +
                getString(R.string.deleted)
        // The previous destination reads this title under the key and shows it after popBackStack
        // closes this screen.
        setNavigationResult("SUCCESS_CARD_DELETED_TOAST_TITLE_KEY", cardDeletedTitle)
        androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
    }

    private fun bindAutoPaymentText(autoPaymentText: String?) {
        // A null text clears the description, leaving no terms link to tap.
        if (autoPaymentText == null) {
            viewBinding.autoPaymentDescription.text = null
        } else {
            val requiredTermsTitle = getString(R.string.alert_required_terms)
            // A new span is created on each bind. Tapping it opens the user agreement through
            // onAgreementClick.
            val agreementClickSpan = ClickableTextSpan { onAgreementClick() }
            viewBinding.autoPaymentDescription.text = autoPaymentText.withClickablePart(
                requiredTermsTitle,
                agreementClickSpan
            )
        }
    }

    /**
     * A null or empty expiry gives just the name. With name "Card", expiry "12/27" and
     * questionMark true, the result is "Card 12/27" followed by the question_mark string.
     */
    private fun PaymentMethod.buildCardTitle(questionMark: Boolean = false): String {
        return buildString {
            append(name)
            if (!expirationDate.isNullOrEmpty()) append(" $expirationDate")
            if (questionMark) append(getString(R.string.question_mark))
        }
    }

    private fun onAutoPaymentToggled(card: PaymentMethod) {
        // The card comes from the state at render time, so it holds the value from before the
        // toggle. If auto-payment was on, the user turned it off and must confirm. If it was off,
        // it is enabled at once and tracked.
        if (card.isAutoPayment) showAutoPaymentConfirmation(card)
        else {
            cardDetailsViewModel.enableAutoPayment()
            cardInteractor.trackAutoPaymentEnabled(cardParams.cardId)
        }
    }

    private fun showDeleteConfirmation(card: PaymentMethod) {
        // With no context the color is null, and that null is passed to setNegTextColor.
        val negativeTextColor = context?.resolveThemeColor(R.attr.dialogDestructiveColor, R.color.dialog_destructive)
        val titleText = buildString {
            // Cards with auto-payment get the remove-auto-renewal question instead of the delete
            // question.
            append(getString(if (card.isAutoPayment) R.string.question_remove_auto_renewal else R.string.question_delete_card))
            append(" ${card.buildCardTitle(questionMark = true)}")
        }

        AlertDialogFragment.show(
            childFragmentManager,
            AlertDialogFragment.Config.build(DELETE_CARD_REQUEST_CODE, titleText) {
                setPosText(getString(R.string.dialog_positive_action))
                // The negative button is the one onDialogAction treats as confirming deletion
                // under DELETE_CARD_REQUEST_CODE.
                setNegText(getString(R.string.delete))
                setNegTextColor(negativeTextColor)
            })
    }

    private fun showAutoPaymentConfirmation(card: PaymentMethod) {
        val questionTitle = "${getString(R.string.question_cancel_autopayment_for)} ${card.buildCardTitle(questionMark = true)}"

        AlertDialogFragment.show(
            childFragmentManager,
            AlertDialogFragment.Config.build(AUTO_PAYMENT_REQUEST_CODE, questionTitle) {
                setPosText(getString(R.string.dialog_positive_action))
                // A negative press here reaches onDialogAction under AUTO_PAYMENT_REQUEST_CODE,
                // which disables auto-payment. A positive press changes nothing.
                setNegText(getString(R.string.enable))
            }
        )
    }

    private fun onAgreementClick() {
        // Passing the fragment and licenseLauncher routes the activity's return to the launcher
        // callback, which records the close.
        LicenseActivity.start(
            requireContext(),
            LicenseType.USER_AGREEMENT,
            this,
            licenseLauncher
        )
    }


    private fun setupTransition() {
        val transitionColor = requireContext().resolveThemeColor(R.attr.transitionColor, R.color.transition_color)
        // A null exit transition means nothing is animated when this fragment leaves for another
        // screen.
        exitTransition = null
        enterTransition = MaterialContainerTransform().apply {
            setTransitionDirection(MaterialContainerTransform.TRANSITION_DIRECTION_AUTO)
            setScrimColor(transitionColor)
            setFadeMode(MaterialContainerTransform.FADE_MODE_CROSS)
            // Thresholds 0.35 to 1.0 run the crossfade over the last 65% of the container
            // transform.
            setFadeProgressThresholds(MaterialContainerTransform.ProgressThresholds(0.35F, 1.0F))
        }
    }


    companion object {

        /**
         * These codes tell dialogs apart in onDialogAction and must stay distinct from each other.
         */
        private const val AUTO_PAYMENT_REQUEST_CODE: Int = 3227
        private const val DELETE_CARD_REQUEST_CODE: Int = 3228
        private const val CARD_FAILED_REQUEST_CODE: Int = 3226
    }
}
