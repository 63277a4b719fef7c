/*
 * Drives the older card purchase screen. Refresh loads the subscriber's data and bound bank cards
 * into a ScreenState, selecting a card rebuilds the State from those cards, and one-shot UiEvents
 * tell the fragment where to go. Paying with a bound card sends the card, offer, contacts and
 * token to the PaymentCoordinator and marks the state as processing. The result arrives later on
 * the coordinator's event flow, collected from init, which clears processing and emits the
 * matching event. Contacts come from the fetched user data, with the entered receipt e-mail as a
 * fallback, so refresh must succeed before paying can use them.
 */
package com.zenrorio.phoenix.ui.screen.offers.cardpurchase

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.google_billing.exceptions.BillingException
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.ui.cardpurchase.CardOrSbpPurchaseResult
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData
import com.zenrorio.phoenix.core.model.ui.userdata.PaymentUserData
import com.zenrorio.tricoloronline.mobile.R
import common.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import valvovia.MessageTemplates
import valvovia.AuthRepository
import valvovia.BankCardId
import valvovia.Offer
import valvovia.PaymentCoordinator
import valvovia.PaymentMethodResolver
import valvovia.PaymentMethodService
import valvovia.UserData
import viewutils.ScreenState

/**
 * The older card purchase screen's view model ([CardPurchaseFragment]): the offer of [purchaseData], the user's bound
 * cards (the payment methods service), the chosen card paid through the Esb ([PaymentCoordinator]); a new card goes to
 * the new-card-with-purchase screen, adding a card to the add-card screen.
 */
internal class CardPurchaseViewModel(
    private val purchaseData: CardPurchaseData,
    private val paymentCoordinator: PaymentCoordinator,
    private val authRepository: AuthRepository,
    private val drmManager: DrmManager,
    private val methods: PaymentMethodService,
    private val texts: MessageTemplates,
    private val context: Context,
) : ViewModel() {

    sealed interface ButtonState {
        data class Enabled(val text: String) : ButtonState
        data class Disabled(val text: String) : ButtonState
        object Hidden : ButtonState
    }

    data class State(
        val paymentMethods: List<PaymentMethod>,
        val selectedCardId: String?,
        val buttonState: ButtonState,
        val isPaymentProcessed: Boolean,
        val addCardText: String?,
        val legalLinks: Map<String, String>,
        val autoSubText: String?,
        val aboutCheckText: String?,
    )

    sealed interface UiEvent {
        object OpenAddCard : UiEvent
        object OpenSuccessScreen : UiEvent
        data class OpenPaymentProcessing(val userData: PaymentUserData?) : UiEvent
        data class Finish(val message: String) : UiEvent
        data class ShowErrorScreen(val error: Throwable) : UiEvent
        data class ShowErrorDialog(val error: Throwable) : UiEvent
        object ShowErrorMessage : UiEvent
    }

    /**
     * Starts as Loading, so content() returns null and selectCard, startCardAddition and
     * setProcessing do nothing until a refresh succeeds.
     */
    private val mutableState = MutableStateFlow<ScreenState<State>>(ScreenState.Loading)
    val state: StateFlow<ScreenState<State>> = mutableState

    private val events = SingleLiveEvent<UiEvent>()
    val uiEvent: LiveData<UiEvent> get() = events

    private var userData: UserData? = null
    /** The receipt e-mail the user gave (the account's contacts come first). */
    private var email: String? = null
    /**
     * Set only by a successful payment result; it stops onScreenLeft from clearing the e-mail
     * after a purchase.
     */
    private var isPurchaseCompleted = false

    init {
        // Collected in viewModelScope, so payment results are handled even during a refresh, and
        // collection ends when the view model is cleared.
        paymentCoordinator.eventFlow.onEach(::onPaymentResult).launchIn(viewModelScope)
    }

    /** Loads the user's contacts and bound cards; a failed load is the screen's error. */
    fun refresh() {
        viewModelScope.launch {
            // The selection is read before Loading replaces the state, because content() returns
            // null after that.
            val selected = content()?.selectedCardId
            mutableState.value = ScreenState.Loading
            mutableState.value = try {
                val info = drmManager.syncState()
                userData = authRepository.fetchResult(info.abonentId)
                // Only bank cards are kept; any other payment method from the service is dropped.
                val cards = methods.getPaymentMethods(info.abonentId, info.token).filterIsInstance<PaymentMethod.BankCard>()
                // The earlier selection survives only if the reloaded cards still contain that id.
                // For example, if the selected card was removed elsewhere, nothing is selected and
                // the pay button is disabled.
                ScreenState.Content(buildState(cards, selected?.takeIf { id -> cards.any { it.id == id } }))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ScreenState.Error(e)
            }
        }
    }

    fun selectCard(id: String) {
        val current = content() ?: return
        // Rebuilds the whole State from the current cards, so isPaymentProcessed goes back to
        // false and the button gets the enabled pay label.
        mutableState.value = ScreenState.Content(buildState(current.paymentMethods, id))
    }

    /** The pay button: the chosen card pays; without bound cards one is added first. */
    fun startCardAddition() {
        val current = content() ?: return
        // With no selection the pay button opens the add-card screen. This includes an empty card
        // list, where buildState labels the button for adding a card.
        if (current.selectedCardId == null) {
            events.value = UiEvent.OpenAddCard
            return
        }
        // Without a phone or e-mail no payment starts, and the fragment is told to show an error
        // message instead.
        val contacts = contacts() ?: return run { events.value = UiEvent.ShowErrorMessage }
        // Processing is set before the coroutine starts, so the state shows it at once;
        // onPaymentResult clears it.
        setProcessing(true)
        viewModelScope.launch {
            // The token comes from a new syncState call made at payment time, not from the call
            // made during refresh.
            paymentCoordinator.sendPaymentEvent(BankCardId(current.selectedCardId), purchaseData.offer, contacts, drmManager.syncState().token)
        }
    }

    /** A new card: its page binds it and pays, with the user's contacts for the receipt. */
    fun payByNewCard() {
        val contacts = contacts() ?: return run { events.value = UiEvent.ShowErrorMessage }
        // No payment starts here; the fragment opens the processing page and passes the contacts
        // for the receipt.
        events.value = UiEvent.OpenPaymentProcessing(PaymentUserData.create(contacts.description, contacts.accountNumber))
    }

    fun onEmailReceived(email: String) {
        this.email = email
    }

    /** Leaving without a purchase forgets the receipt e-mail given for it. */
    fun onScreenLeft() {
        // After a completed purchase the e-mail is kept; otherwise it is cleared and no longer
        // counts as a contact.
        if (!isPurchaseCompleted) email = null
    }

    fun formatPrice(price: Double): String = context.getString(R.string.card_purchase_price, price)

    private fun content() = (mutableState.value as? ScreenState.Content)?.data

    private fun contacts(): PaymentMethodResolver? {
        val phone = userData?.phone?.takeIf { it.isNotEmpty() }
        // Empty strings count as missing, and the account's e-mail wins over the entered one. For
        // example, a phone with no account e-mail gives a resolver with the phone and, if one was
        // entered, the typed e-mail. There is no resolver only when both are absent.
        val mail = userData?.email?.takeIf { it.isNotEmpty() } ?: email?.takeIf { it.isNotEmpty() }
        return if (phone == null && mail == null) null else PaymentMethodResolver(phone, mail)
    }

    private fun setProcessing(isProcessed: Boolean) {
        val current = content() ?: return
        // Only the processing flag changes; the cards, selection, button and texts stay as they
        // were.
        mutableState.value = ScreenState.Content(current.copy(isPaymentProcessed = isProcessed))
    }

    private fun buildState(cards: List<PaymentMethod>, selected: String?): State {
        val offer = purchaseData.offer
        // No cards gives an enabled add-card label, cards with nothing selected give a disabled
        // pay label, and a selection enables pay.
        val button = when {
            cards.isEmpty() -> ButtonState.Enabled(context.getString(R.string.card_purchase_add_card))
            selected == null -> ButtonState.Disabled(context.getString(R.string.card_purchase_pay))
            else -> ButtonState.Enabled(context.getString(R.string.card_purchase_pay))
        }
        // Only the SVOD monetization type counts as a subscription and gets the renewal text.
        val isSubscription = offer.type == "SVOD"
        return State(
            paymentMethods = cards,
            selectedCardId = selected,
            buttonState = button,
            isPaymentProcessed = false,
            addCardText = texts.getString("ott.payment.addcard.text"),
            legalLinks = emptyMap(),
            autoSubText = if (isSubscription) texts.getString("ott.payment.renewalinfo") else null,
            aboutCheckText = texts.getString("ott.payment.receipt.text"),
        )
    }

    private fun onPaymentResult(result: CardOrSbpPurchaseResult) {
        // Processing is cleared whatever the result, so the screen leaves its processing state
        // after a failure as well.
        setProcessing(false)
        events.value = when (result) {
            is CardOrSbpPurchaseResult.Success -> {
                isPurchaseCompleted = true
                // A success that carries a message finishes with that message; a success without
                // one opens the success screen.
                result.message?.let { UiEvent.Finish(it) } ?: UiEvent.OpenSuccessScreen
            }
            is CardOrSbpPurchaseResult.Failure -> UiEvent.ShowErrorScreen(BillingException(result.message, result.errorCode))
            // This screen opens no bank page for a bound card: the payment did not go through.
            is CardOrSbpPurchaseResult.BankPage -> UiEvent.ShowErrorMessage
        }
    }
}

/** The offer's texts as the older card screens name them. */
internal val Offer.type: String get() = monetizationModelDescription
internal val Offer.name: String get() = contentName
internal val Offer.rentalPeriod: String? get() = duration
internal val Offer.formattedDescription: String? get() = offerText
internal val Offer.fullPrice: Double get() = totalPrice
/** The price of each renewal: the auto-prolonged offer's, else the offer's own. */
internal val Offer.npvrServicePrice: Double get() = autoProlongOfferPrice ?: price
internal val Offer.conditions: String? get() = campaignDetailDescription
internal val Offer.legalText: String? get() = campaignDescription
