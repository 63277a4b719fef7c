/*
 * Builds bank payment requests and asks the card-binding API for the bank URL to open. Both
 * methods read the device's domain code and the configured bank code, send a single BankAmountItem
 * built from the balance info, and send an empty email when none is given. Failures other than
 * cancellation reach callers only after errorMapper has mapped them.
 */
package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo
import kotlin.coroutines.cancellation.CancellationException

class PaymentRepository(
    private val configRepository: MessageTemplates,
    private val paymentApi: CardBindingInteractor,
    private val drmManager: DrmManager,
    private val errorMapper: ErrorMapper
) {

    companion object {
        const val DEFAULT_CODE = 0
    }

    suspend fun createPayment(
        info: UserBalanceExtraInfo,
        paymentSystem: String,
        amount: Float,
        description: String,
        email: String?
    ): BankUrl? {
        try {
            val deviceId = drmManager.getDomainCode()
            // Both methods read this bank code key again on every call.
            val bankCode = configRepository.getString("ott.mobile.payment.bank.code")
            // createPayment may return null, unlike createPaymentInfo, and it is the only one of
            // the two that sends a description.
            return paymentApi.fetchBankUrl(
                request = BankRequest(
                    deviceId = deviceId,
                    bankCode = bankCode,
                    email = email ?: "",
                    description = description,
                    paymentSystemId = paymentSystem,
                    payments = listOf(
                        BankAmountItem(
                            amount = amount,
                            code = info.code,
                            accountId = info.accountId
                        )
                    )
                )
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown as is, so the catch-all below does not turn coroutine
            // cancellation into a mapped network error.
            throw e
        } catch (e: Throwable) {
            throw AppUtils.mapNetworkError(errorMapper, e)
        }
    }

    suspend fun createPaymentInfo(
        info: UserBalanceExtraInfo,
        amount: Float,
        paymentSystem: String,
        email: String?
    ): AddPaymentMethodUrl {
        try {
            val deviceId = drmManager.getDomainCode()
            val bankCode = configRepository.getString("ott.mobile.payment.bank.code")
            // The add-card request mirrors the bank request but carries no description.
            return paymentApi.fetchAddCardUrl(
                request = AddCardRequest(
                    deviceId = deviceId,
                    bankCode = bankCode,
                    email = email ?: "",
                    paymentSystemId = paymentSystem,
                    payments = listOf(
                        BankAmountItem(
                            amount = amount,
                            code = info.code,
                            accountId = info.accountId
                        )
                    )
                )
            )
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in createPayment.
            throw e
        } catch (e: Throwable) {
            throw AppUtils.mapNetworkError(errorMapper, e)
        }
    }
}
