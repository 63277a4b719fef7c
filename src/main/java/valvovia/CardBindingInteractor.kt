/*
 * Fetches a user's balance and balance details and builds card payment and add-card URLs through
 * the payment API. Each request that needs authorisation first gets an access token from the DRM
 * manager, and the response converter pulls the URL out of each reply. A failed balance lookup
 * returns null, while a missing balance entry or add-card URL is thrown as an exception.
 */
package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.lka.request.ReplenishBalanceRequestBody
import com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo
import com.zenrorio.phoenix.interactors.lka.NoUrlToAddCardException
import com.zenrorio.phoenix.interactors.lka.NoUserBalanceInfoException
import com.zenrorio.walle.PersonalOfficeInfo
import java.util.concurrent.CancellationException

/**
 * Interactor responsible for card binding operations.
 *
 * Responsibilities:
 * - Fetch access token from DRM
 * - Fetch user balance information
 * - Check if user has balance info (throws if not available)
 * - Fetch bank payment URL
 * - Fetch add card URL
 */
internal class CardBindingInteractor(
    private val apiProvider: ServiceProvider,
    private val drmRepository: DrmManager,
    private val resourceProvider: MessageTemplates,
    private val responseConverter: ResponseConverter,
) {

    companion object {
        internal const val INITIAL_STATE = 0
    }

    internal suspend fun fetchToken(): String = drmRepository.syncState().token

    // Any failure other than cancellation yields null.
    internal suspend fun fetchUserBalance(personalOffice: PersonalOfficeInfo): UserBalance? =
        try {
            // Only the first entry in the response is read, and its balance is widened to Float.
            // An empty list or a null balance gives a null result, not an error.
            val receivedBalance = apiProvider.paymentApi().getBalanceInfo(
                personalOffice.token,
                personalOffice.guid,
            ).firstOrNull()?.balance?.let { UserBalance(it.toFloat()) }
            Result.success(receivedBalance)
        } catch (cancellationExp: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops. Without this, the catch below
            // would turn it into a null balance.
            throw cancellationExp
        } catch (t: Throwable) {
            Result.failure(t)
        }.getOrElse { null }

    internal suspend fun checkUserBalance(personalOffice: PersonalOfficeInfo): UserBalanceExtraInfo {
        // Picks the first entry whose serviceId is non-empty. An empty list, or one where every
        // serviceId is empty, leads to the exception below.
        val balanceState = apiProvider.paymentApi().getUserBalanceInfo(
            personalOffice.token,
            personalOffice.guid,
        )
            .firstOrNull(::findUserBalance)
        if (balanceState == null) throw NoUserBalanceInfoException()
        return balanceState
    }

    // Predicate selecting the entry that carries the user balance.
    private fun findUserBalance(balanceInfo: UserBalanceExtraInfo): Boolean = balanceInfo.serviceId.isNotEmpty()

    internal suspend fun fetchBankUrl(bankRequest: ReplenishBalanceRequestBody.Card): String? {
        val paymentApi = apiProvider.paymentApi()
        // A fresh token is fetched from DRM on every call, before the bank request is sent.
        val accessToken = fetchToken()
        val paymentUrl = paymentApi.bankUrl(accessToken, bankRequest)
            .extractPaymentUrl(responseConverter)
        // Returns null when the converter finds no payment URL in the response.
        return paymentUrl?.message
    }

    /**
     * A missing URL becomes NoUrlToAddCardException with localised text, or an empty message if
     * that resource string is null.
     */
    internal suspend fun fetchAddCardUrl(addCardRequest: ReplenishBalanceRequestBody.NewCard): String =
        apiProvider.paymentApi().addCardUrl(fetchToken(), addCardRequest)
            .extractCardUrl(responseConverter) ?: throw NoUrlToAddCardException(resourceProvider.getString("ott.payment.bank.notavailpaytext").orEmpty())
}
