package valvovia

import androidx.lifecycle.viewModelScope
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.ui.cardpurchase.CardOrSbpPurchaseResult
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Builds the payment-method screen state and starts a payment for the chosen binding.
 */
class CardPurchaseViewModel(
    val purchaseData: CardPurchaseData,
    private val purchaseParams: CardPurchaseParams,
    private val paymentRepository: PaymentRepository,
    private val orderRepository: OrderRepository,
    private val dispatchers: CoroutineDispatchers,
    private val profileSource: ProfileRepository,
    private val drmManager: DrmManager,
    private val resourceProvider: ResourceProvider,
    private val stringsProvider: StringsProvider,
    private val settingsSource: StaticConfigRepository,
    private val localStrings: LocalStringsRepository,
) : BaseViewModel(dispatchers) {

    var isPurchaseCompleted: Boolean = false

    var selectedMethod: BindingId? = null

    val uiState: MutableStateFlow<ContentHolder<PaymentMethodsPurchaseState>> =
        MutableStateFlow(StateFactory.initialState())

    val eventChannel: EventChannel = EventChannel(1)

    var isFirstLoad: Boolean = true

    /**
     * These three coroutines run independently. The content stays in its initial state until user
     * data, balance and methods have all loaded.
     */
    init {
        viewModelScope.launch {
            val userData = requestUserData(profileSource.getProfileId())
            uiState.value = StateFactory.contentOf(
                buildUiState(paymentRepository.getUserBalance(), paymentRepository.getPaymentMethods(), userData)
            )
        }
        viewModelScope.launch {
            settingsSource.refresh()
        }
        // Each payment result clears the loading flag before it is forwarded as an event.
        purchaseParams.paymentResults.onEach(::processPaymentMessage).launchIn(viewModelScope)
    }

    fun setLoading(isLoading: Boolean) {
        // If there is no content yet, the copy is null and the holder is set with null content.
        uiState.update { contentHolder ->
            StateFactory.contentOf(contentHolder.content?.copy(isLoading = isLoading))
        }
    }

    fun startPayment(
        bindingId: BindingId? = null,
        userData: UserData? = null,
    ) {
        // State data comes first, so the passed userData is used only when the state has neither
        // phone nor email.
        val existingUserData = uiState.value.content?.userData
        val userDataSource = listOf(
            existingUserData,
            userData,
        )
        // First entry that has a phone or an e-mail provides the contacts
        var paymentMethodResolver = null as PaymentMethodResolver?
        loop@ for (candidate in userDataSource) {
            if (!(candidate?.phone.isNullOrEmpty() && candidate?.email.isNullOrEmpty())) {
                if (candidate?.phone.isNullOrEmpty() && candidate?.email.isNullOrEmpty()) {
                    throw Exception("Phone or email should exist")
                }
                paymentMethodResolver = PaymentMethodResolver(candidate?.phone, candidate?.email)
                break@loop
            }
        }
        // Throws IllegalArgumentException when there is no argument and no earlier selection.
        val method = requireNotNull(bindingId ?: selectedMethod)

        // Kept so that a retry after UserDataRequired can call again without a bindingId.
        selectedMethod = method

        when (method) {
            PersonalAccount -> {
                val currentState = uiState.value.content
                val userBalance = currentState?.userBalance
                // A missing balance counts as 0. With balance 100 and price 150,
                // InsufficientBalance is sent. With price 100 the payment proceeds, since the
                // comparison is >=.
                val balanceValue = userBalance?.value ?: 0f
                if (balanceValue >= purchaseData.offer.price) {
                    if (paymentMethodResolver != null) {
                        viewModelScope.launch {
                            paymentRepository.pay(method, paymentMethodResolver)
                        }
                        return
                    }
                    selectedMethod = method
                    eventChannel.trySend(UserDataRequired)
                    return
                } else {
                    eventChannel.trySend(InsufficientBalance)
                    return
                }
            }

            is BankCardId, is SbpId -> {
                if (paymentMethodResolver != null) {
                    viewModelScope.launch {
                        paymentRepository.pay(method, paymentMethodResolver)
                    }
                } else {
                    selectedMethod = method
                    eventChannel.trySend(UserDataRequired)
                }
                return
            }

            // These variants do not call pay. They emit PaymentStarted with Sbp for SbpIdAlt and
            // BankCard otherwise.
            BankCardIdAlt, SbpIdAlt -> {
                if (paymentMethodResolver != null) {
                    val paymentType = if (method is SbpIdAlt) {
                        PaymentMethodType.Sbp
                    } else {
                        PaymentMethodType.BankCard
                    }
                    eventChannel.trySend(
                        PaymentStarted(
                            paymentMethodResolver,
                            paymentType,
                        )
                    )
                } else {
                    selectedMethod = method
                    eventChannel.trySend(UserDataRequired)
                }
                return
            }
        }
    }

    private fun buildUiState(
        userBalance: UserBalance?,
        paymentMethods: List<PaymentMethod>?,
        userData: UserData?,
    ): PaymentMethodsPurchaseState {
        // A null balance gives the empty state even when the offer is binding-only.
        val balanceState = if (userBalance == null) {
            UserBalanceStateEmpty
        } else if (!isBindingOnly(paymentMethods)) {
            UserBalanceStateDefault(MapUtils.formatBalance(userBalance, resourceProvider))
        } else {
            UserBalanceStateBindingOnly(MapUtils.formatBalance(userBalance, resourceProvider))
        }

        val methods = paymentMethods ?: emptyList()
        val items = buildList<Any> {
            addAll(methods.map { method ->
                when (method) {
                    is BankCard -> BankCardItem(method)
                    is SbpPaymentMethod -> SbpItem(method)
                }
            })
            // Both add buttons always follow the saved methods, even when none are saved.
            add(AddCardButton)
            add(AddSbpButton)
        }

        // A missing string gives an empty legal message, not null.
        val legalMessage = if (StateFactory.isSubscription(purchaseData.offer)) {
            if (purchaseData.offer.findCampaignType() != null) {
                localStrings.getString("legalPromoSVODsbp") ?: ""
            } else {
                localStrings.getString("legalNoPromoSVODsbp") ?: ""
            }
        } else {
            localStrings.getString("legalNoPromosbp") ?: ""
        }

        val renewalInfo = if (StateFactory.isSubscription(purchaseData.offer)) {
            ViewBindingUtils.createLabel(
                textRes = R.string.payment_info,
                text = localStrings.getString("ott.payment.renewalinfo"),
            )
        } else null

        val bindingOnlyMessage = if (isBindingOnly(paymentMethods)) {
            ViewBindingUtils.createLabel(
                textRes = R.string.binding_offertext,
                text = localStrings.getString(
                    "ott.campaign.conditions.bindingonly.offertext"
                ),
            )
        } else null

        return PaymentMethodsPurchaseState(
            userBalanceState = balanceState,
            userBalance = userBalance,
            paymentMethods = items,
            userData = userData,
            legalMessage = legalMessage,
            renewalInfoMessage = renewalInfo,
            campaignBindingOnlyMessage = bindingOnlyMessage,
            isLoading = false,
        )
    }

    /**
     * True only for an SVOD offer tagged "bindingonly" whose method list was loaded and is empty.
     * A null list gives false.
     */
    fun isBindingOnly(paymentMethods: List<PaymentMethod>?): Boolean {
        val offer = purchaseData.offer
        if (offer.offerType == "SVOD") {
            val campaigns = offer.tags
            if (campaigns.any { campaign -> campaign == "bindingonly" } &&
                paymentMethods != null && paymentMethods.isEmpty()
            ) {
                return true
            }
        }
        return false
    }

    fun mapStatisticsType(method: BindingId): StatisticsPaymentMethodType = when (method) {
        PersonalAccount -> StatisticsPaymentMethodType.PersonalAccount
        BankCardIdAlt, is BankCardId -> StatisticsPaymentMethodType.BankCard
        SbpIdAlt, is SbpId -> StatisticsPaymentMethodType.Sbp
    }

    private fun processPaymentMessage(message: CardOrSbpPurchaseResult) {
        setLoading(false)
        eventChannel.trySend(message)
    }

    private suspend fun requestUserData(orderId: String): UserData? {
        // Cancellation is passed on, any other failure yields null
        val result = try {
            Result.success(
                orderRepository.scope.async {
                    orderRepository.loadUserData(orderId)
                }.await()
            )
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
