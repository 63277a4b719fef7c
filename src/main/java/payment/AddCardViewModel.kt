package payment

import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.phoenix.core.drm.DrmManager
import valvovia.PaymentMethodService
import web.BaseWebViewModel

/** Adding a bank card: the payment methods service gives the bank's page on which the card is bound. */
class AddCardViewModel internal constructor(
    private val drmManager: DrmManager,
    private val paymentMethodService: PaymentMethodService,
) : BaseWebViewModel() {
    init {
        load()
    }

    override suspend fun requestUrl(): String {
        val office = drmManager.syncState()
        return paymentMethodService.createPaymentMethod(office.abonentId, office.token, PaymentMethodType.BankCard)
    }
}
