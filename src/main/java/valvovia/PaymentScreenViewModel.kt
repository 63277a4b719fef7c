package valvovia

import androidx.lifecycle.viewModelScope
import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.lka.request.ReplenishBalanceRequestBody
import com.zenrorio.phoenix.core.model.api.lka.request.ReplenishExtraInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Replenishing the balance by a new card (AddCardWithReplenishFragment): asks the bank's page that
 * binds the card and pays the amount of [args] into the account's balance service; the page goes to
 * the screen once, a refusal is the screen's error.
 */
class PaymentScreenViewModel internal constructor(
    private val args: AddCardWithReplenishFragmentArgs,
    private val cards: CardBindingInteractor,
    private val drmManager: DrmManager,
    private val texts: MessageTemplates,
) : BaseAddPaymentMethodViewModel() {

    init {
        viewModelScope.launch {
            try {
                val office = drmManager.syncState()
                val data = args.paymentData
                val info = args.userBalanceExtraInfo
                // The bank is named by its code in the texts, as for a payment by a bound card's page.
                val url = cards.fetchAddCardUrl(ReplenishBalanceRequestBody.NewCard(
                    office.abonentId, texts.getString("ott.mobile.payment.bank.code").orEmpty(), data.phone.orEmpty(), data.email,
                    listOf(ReplenishExtraInfo(info.serviceId, info.tariffId, data.amount)),
                ))
                urls.send(AddPaymentMethodUrl(url, PaymentMethodType.BankCard))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                uiState.value = AddPaymentMethodState(e)
            }
        }
    }
}
