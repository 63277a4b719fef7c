package payment

import com.zenrorio.network.payment.PaymentMethodType
import valvovia.AddCardUseCase
import web.BaseWebViewModel

/** Adding a bank card: the payment methods service gives the bank's page on which the card is bound. */
class AddCardViewModel internal constructor(
    private val addCardUseCase: AddCardUseCase,
) : BaseWebViewModel() {
    init {
        load()
    }

    override suspend fun requestUrl(): String = addCardUseCase.addCard(PaymentMethodType.BankCard).value
}
