package valvovia

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.zenrorio.google_billing.exceptions.BillingException
import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.ui.cardpurchase.CardOrSbpPurchaseResult
import com.zenrorio.phoenix.interactors.payment.newsbppurchase.NewSbpPurchaseService
import com.zenrorio.phoenix.ui.screen.offers.purchase.addcard.AddPaymentMethodWithPurchaseData
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Pays the offer with a new card or SBP method, which the bank binds on its page: a card's order is
 * sent over the Esb socket at once, an SBP order by the SBP purchase service (kept alive while the
 * user is in the bank's app). The Esb's answer is the bank's page, or its refusal.
 * (The DI factory names it PaymentMethodInteractor.)
 */
class AddPaymentMethodWithPurchaseViewModel(
    private val data: AddPaymentMethodWithPurchaseData,
    private val paymentCoordinator: PaymentCoordinator,
    private val drmManager: DrmManager,
    val serviceLauncher: ParentalControlRepository,
) : BaseAddPaymentMethodViewModel() {

    /** The method, as the purchase statistics name it. */
    val buyPurchaseType: String = if (data.paymentMethodType == PaymentMethodType.Sbp) StatisticsPaymentMethodType.Sbp.name else StatisticsPaymentMethodType.BankCard.name

    init {
        paymentCoordinator.eventFlow.onEach { result ->
            when (result) {
                is CardOrSbpPurchaseResult.BankPage -> urls.send(AddPaymentMethodUrl(result.url, data.paymentMethodType))
                is CardOrSbpPurchaseResult.Failure -> uiState.value = AddPaymentMethodState(BillingException(result.message, result.errorCode))
                is CardOrSbpPurchaseResult.Success -> Unit
            }
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            val token = drmManager.syncState().token
            if (data.paymentMethodType == PaymentMethodType.Sbp) serviceLauncher.context.run {
                startService(Intent(this, NewSbpPurchaseService::class.java)
                    .putExtra("com.zenrorio.phoenix.interactors.payment.newsbppurchase.PAYLOAD_KEY", NewSbpPurchasePayload(data.offer, data.userData, token)))
            } else paymentCoordinator.sendPaymentEvent(BankCardIdAlt, data.offer, data.userData, token)
        }
    }
}
