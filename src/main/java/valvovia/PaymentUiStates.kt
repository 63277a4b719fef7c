package valvovia

import androidx.lifecycle.viewModelScope
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.phoenix.core.model.api.lka.request.ReplenishBalanceRequestBody
import com.zenrorio.phoenix.core.model.api.lka.request.ReplenishExtraInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** The card choice screen's state (ChoiceCardReplenishViewModel.uiState). */
sealed interface PaymentUiState

object InitialState : PaymentUiState

/** The title (the amount to pay), the items shown and whether a payment is under way. */
data class ContentUiState(val title: String, val items: List<Any>, val isLoading: Boolean) : PaymentUiState

data class ErrorUiState(val error: ErrorMessage) : PaymentUiState

/** The bank's answer to a payment, shown on the success screen. */
data class SuccessMessage(val value: String)

/** The work ChoiceCardReplenishViewModel launches in its scope. */
object ReplenishPayments {
    /** Reads the service basket the payment goes to (the account's balance service). */
    @JvmStatic
    fun load(model: ChoiceCardReplenishViewModel) = model.viewModelScope.launch {
        model.uiState.value = try {
            model.userBalanceInfo = model.cards.checkUserBalance(model.drmManager.syncState())
            ContentUiState(String.format("%.2f ₽", model.paymentData.amount), emptyList(), false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorUiState(ChoiceCardReplenishViewModel.toErrorMessage(e))
        }
    }

    /** Pays the amount by the bound [card]; the bank's answer goes to the success screen. */
    @JvmStatic
    fun pay(model: ChoiceCardReplenishViewModel, card: PaymentMethod.BankCard) = model.viewModelScope.launch {
        val info = model.userBalanceInfo ?: return@launch
        model.updateLoading(true)
        try {
            val office = model.drmManager.syncState()
            val data = model.paymentData
            val message = model.cards.fetchBankUrl(ReplenishBalanceRequestBody.Card(
                office.abonentId, card.brand.orEmpty(), data.phone.orEmpty(), data.email,
                listOf(ReplenishExtraInfo(info.serviceId, info.tariffId, data.amount)), card.id,
            ))
            model.updateLoading(false)
            model.onCompleteSuccess.value = SuccessMessage(message ?: return@launch)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            model.uiState.value = ErrorUiState(ChoiceCardReplenishViewModel.toErrorMessage(e))
        }
    }
}
