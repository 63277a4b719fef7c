package valvovia

import androidx.lifecycle.viewModelScope
import com.zenrorio.network.payment.PaymentMethodType
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Adding a payment method of [paymentMethodType] (AddPaymentMethodFragment): the payment methods
 * service's page for it (AddCardUseCase) is handed to the screen once; a refusal is the screen's error.
 */
class AddPaymentMethodViewModel internal constructor(
    paymentMethodType: PaymentMethodType,
    private val addCardUseCase: AddCardUseCase,
) : BaseAddPaymentMethodViewModel() {
    /** The method's type as the statistics name it. */
    val statisticsType = StatisticsType(paymentMethodType.serialName)

    init {
        viewModelScope.launch {
            try {
                urls.send(addCardUseCase.addCard(paymentMethodType))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                uiState.value = AddPaymentMethodState(e)
            }
        }
    }

    class StatisticsType(val value: String)
}

/** The payment methods screens' statistics (their events go to the payment statistics). */
class PaymentMethodsAnalytics(val analytics: PaymentAnalytics)
