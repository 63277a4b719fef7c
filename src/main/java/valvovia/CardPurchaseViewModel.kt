package valvovia

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.ui.cardpurchase.CardOrSbpPurchaseResult
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType
import common.Resource
import common.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** One-off events of the purchase screen. */
sealed interface PurchaseUiEvent
/** Neither phone nor e-mail is known: the screen asks for the e-mail the receipt goes to. */
object UserDataRequired : PurchaseUiEvent
object InsufficientBalance : PurchaseUiEvent
/** A new card or SBP method: the screen opens the bank's page that binds it while paying. */
data class PaymentStarted(val contacts: PaymentMethodResolver, val type: PaymentMethodType) : PurchaseUiEvent
/** The Esb's answer to the order. */
data class PaymentResult(val result: CardOrSbpPurchaseResult) : PurchaseUiEvent

/**
 * Builds the payment-method screen state and starts a payment for the chosen binding: the order goes
 * over the Esb socket (PaymentCoordinator), its answer comes back on the coordinator's event flow.
 */
internal class CardPurchaseViewModel(
    val purchaseData: CardPurchaseData,
    private val paymentCoordinator: PaymentCoordinator,
    private val billingEventHandler: BillingEventHandler,
    private val profileSource: AuthRepository,
    private val cards: CardBindingInteractor,
    private val drmManager: DrmManager,
    private val methods: PaymentMethodService,
    private val localStrings: MessageTemplates,
) : ViewModel() {

    var isPurchaseCompleted: Boolean = false

    var selectedMethod: BindingId? = null

    /** How the older purchase screen shows prices. */
    val config = PurchaseScreenConfig(java.util.Locale.getDefault())

    /** The older purchase screen's actions: the methods are loaded again when opened; a card or SBP is chosen. */
    fun onAction(action: PurchaseAction) {
        when (action) {
            OpenPaymentMethods -> viewModelScope.launch { reload() }
            is SelectCardPayment -> selectedMethod = BankCardId(action.id)
            is SelectWalletPayment -> selectedMethod = SbpIdAlt
        }
    }

    /** Set when the screen is left for the bank's page, so coming back loads the methods again. */
    var reloadPending: Boolean = false

    val state: MutableStateFlow<Resource<PaymentMethodsPurchaseState>> = MutableStateFlow(Resource.loading())

    private val eventChannel = SingleLiveEvent<PurchaseUiEvent>()
    val events: LiveData<PurchaseUiEvent> get() = eventChannel

    init {
        viewModelScope.launch { reload() }
        // Each payment result clears the loading flag before it is forwarded as an event.
        paymentCoordinator.eventFlow.onEach(::processPaymentMessage).launchIn(viewModelScope)
    }

    /** Loads the user's contacts, balance and bound methods; a failed load shows its error. */
    suspend fun reload() {
        state.value = Resource.loading(state.value.data)
        state.value = try {
            val info = drmManager.syncState()
            token = info.token
            val userData = requestUserData(info.abonentId)
            Resource.success(buildUiState(cards.fetchUserBalance(info), methods.getPaymentMethods(info.abonentId, info.token), userData))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Resource.error(e)
        }
    }

    fun setLoading(isLoading: Boolean) {
        val content = state.value.data ?: return
        state.value = Resource.success(content.copy(isPaymentProcessed = isLoading))
    }

    /** The e-mail the user entered for the receipt: the chosen payment goes on with it. */
    fun setEmail(email: String) {
        if (selectedMethod != null) startPayment(null, UserData(null, email, null, null))
    }

    /** Leaving the screen drops a choice waiting for the e-mail. */
    fun onScreenLeft() {
        if (!isPurchaseCompleted) selectedMethod = null
    }

    /** The user's token, once the screen's data is loaded (an SBP order is sent with it). */
    var token: String? = null

    /** [newMethodConfirmed]: a new card or SBP method's order is sent rather than announced. */
    fun startPayment(
        bindingId: BindingId? = null,
        userData: UserData? = null,
        newMethodConfirmed: Boolean = false,
    ) {
        // State data comes first, so the passed userData is used only when the state has neither
        // phone nor email.
        val userDataSource = listOf(state.value.data?.userData, userData)
        // First entry that has a phone or an e-mail provides the contacts
        val paymentMethodResolver = userDataSource.firstOrNull { !(it?.phone.isNullOrEmpty() && it?.email.isNullOrEmpty()) }
            ?.let { PaymentMethodResolver(it.phone, it.email) }
        // Throws IllegalArgumentException when there is no argument and no earlier selection.
        val method = requireNotNull(bindingId ?: selectedMethod)

        // Kept so that a retry after UserDataRequired can call again without a bindingId.
        selectedMethod = method
        if (paymentMethodResolver == null) {
            eventChannel.value = UserDataRequired
            return
        }
        when (method) {
            PersonalAccount -> {
                // A missing balance counts as 0; the payment proceeds when balance >= price.
                val balanceValue = state.value.data?.userBalance?.value ?: 0f
                if (balanceValue >= purchaseData.offer.price) pay(method, paymentMethodResolver)
                else eventChannel.value = InsufficientBalance
            }
            is BankCardId, is SbpId -> pay(method, paymentMethodResolver)
            // New methods are bound on the bank's page: Sbp for SbpIdAlt and BankCard otherwise.
            BankCardIdAlt, SbpIdAlt -> if (newMethodConfirmed) pay(method, paymentMethodResolver) else eventChannel.value =
                PaymentStarted(paymentMethodResolver, if (method is SbpIdAlt) PaymentMethodType.Sbp else PaymentMethodType.BankCard)
        }
    }

    private fun pay(method: BindingId, contacts: PaymentMethodResolver) {
        setLoading(true)
        viewModelScope.launch {
            paymentCoordinator.sendPaymentEvent(method, purchaseData.offer, contacts, drmManager.syncState().token)
        }
    }

    private fun buildUiState(
        userBalance: UserBalance?,
        paymentMethods: List<PaymentMethod>?,
        userData: UserData?,
    ): PaymentMethodsPurchaseState {
        val methods = paymentMethods ?: emptyList()
        val items = methods.filterIsInstance<PaymentMethod.BankCard>().toCardItems() + methods.filterIsInstance<PaymentMethod.Sbp>().toSbpItems()

        // A missing string gives an empty legal message, not null.
        val legalMessage = if (isSubscription()) {
            if (purchaseData.offer.findCampaignType() != null) {
                localStrings.getString("legalPromoSVODsbp") ?: ""
            } else {
                localStrings.getString("legalNoPromoSVODsbp") ?: ""
            }
        } else {
            localStrings.getString("legalNoPromosbp") ?: ""
        }
        val renewalInfo = if (isSubscription()) localStrings.getString("ott.payment.renewalinfo") else null
        val bindingOnlyMessage = if (isBindingOnly(paymentMethods)) {
            localStrings.getString("ott.campaign.conditions.bindingonly.offertext")
        } else null

        return PaymentMethodsPurchaseState(
            userBalance = if (isBindingOnly(paymentMethods)) null else userBalance,
            paymentMethods = items,
            userData = userData,
            legalMessage = legalMessage,
            renewalInfoMessage = renewalInfo,
            campaignBindingOnlyMessage = bindingOnlyMessage,
            isPaymentProcessed = false,
        )
    }

    private fun isSubscription() = purchaseData.offer.monetizationModelDescription == "SVOD"

    /**
     * True only for an SVOD offer tagged "bindingonly" whose method list was loaded and is empty.
     * A null list gives false.
     */
    fun isBindingOnly(paymentMethods: List<PaymentMethod>?): Boolean =
        isSubscription() && purchaseData.offer.campaignConditions.any { it == "bindingonly" } &&
            paymentMethods != null && paymentMethods.isEmpty()

    fun mapStatisticsType(method: BindingId): StatisticsPaymentMethodType = when (method) {
        PersonalAccount -> StatisticsPaymentMethodType.PersonalAccount
        BankCardIdAlt, is BankCardId -> StatisticsPaymentMethodType.BankCard
        SbpIdAlt, is SbpId -> StatisticsPaymentMethodType.Sbp
    }

    private fun processPaymentMessage(message: CardOrSbpPurchaseResult) {
        setLoading(false)
        if (message is CardOrSbpPurchaseResult.Success) isPurchaseCompleted = true
        eventChannel.send(PaymentResult(message))
    }

    private suspend fun requestUserData(orderId: String): UserData? {
        // Cancellation is passed on, any other failure yields null
        val result = try {
            Result.success(billingEventHandler.scope.async { profileSource.fetchResult(orderId) }.await())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.getOrNull()
    }

    companion object {
        private val TAG = CardPurchaseViewModel::class.simpleName
    }
}
