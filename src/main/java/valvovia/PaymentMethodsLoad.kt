/*
 * Loads an account balance and a list of payment methods, and publishes each stage as a value of
 * the loader's uiState. It first shows a loading state. It then syncs DRM state and starts two
 * PaymentMethodsFetch calls in the given scope at the same time. It joins their results into
 * PaymentMethodsContent. Any failure other than cancellation passes through the error mapper and
 * becomes a PaymentMethodsError with a user-facing message.
 */
package valvovia

import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.phoenix.interactors.payment.NoPaymentMethodsDataException
import com.zenrorio.util.architecture.UiText
import com.zenrorio.util.architecture.resourceText
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.DrmException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class PaymentMethodsLoad(
    private val loader: ContentLoader,
    private val showFullLoading: Boolean,
) {
    suspend fun run(scope: CoroutineScope) {
        val state = loader.uiState

        // Either show the full loading state or mark the current state as refreshing.
        val loading = if (showFullLoading) {
            PaymentMethodsLoading
        } else {
            // On a refresh without full loading, the current data stays visible and only the first
            // flag becomes true. A state that is already Loading is left unchanged.
            when (val current = state.value) {
                is PaymentMethodsContent -> PaymentMethodsContent(
                    true,
                    current.accountText,
                    current.cards,
                    current.sbpItems,
                    current.methodsCount,
                )
                is PaymentMethodsError -> PaymentMethodsError(true, current.message)
                is PaymentMethodsLoading -> current
            }
        }
        state.value = loading

        val result = try {
            val info = loader.drmManager.syncState()
            // Both requests start before either is awaited, so they run concurrently with the same
            // sync result. If a result has the wrong type, the cast throws, and the catch below
            // turns that into a failure.
            val accountRequest = scope.async { PaymentMethodsFetch(loader, info, 0).run() as UserBalance? }
            val methodsRequest = scope.async { PaymentMethodsFetch(loader, info, 1).run() as List<*>? }
            val account = accountRequest.await()
            val methods = methodsRequest.await()
            // The load fails only if both parts are null. If one part is missing, the content is
            // built with null for that part.
            if (account == null && methods == null) {
                throw NoPaymentMethodsDataException("No payment methods data")
            }
            val accountText = if (account != null) formatAccount(account, loader.stringProvider) else null
            val cards = methods?.filterIsInstance<PaymentMethod.BankCard>()?.toCardItems()
            val sbpItems = methods?.filterIsInstance<PaymentMethod.Sbp>()?.toSbpItems()
            // The count includes every returned method, not just bank cards and Sbp entries. A
            // null list counts as 0.
            val methodsCount = methods?.size ?: 0
            Result.success(PaymentMethodsContent(false, accountText, cards, sbpItems, methodsCount))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled load does not show an error state.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        result.onSuccess { state.value = it }

        // The mapper may swap the raw throwable for another type. That mapped type then picks the
        // message below.
        val error = result.exceptionOrNull()?.let { mapThrowable(loader.errorMapper, it) }
        if (error != null) {
            val message = when (error) {
                is NoInternetException -> resourceText(R.string.guide_string1)
                is DrmException -> UiText.Direct(error.message ?: "")
                else -> resourceText(R.string.unexpected_error)
            }
            state.value = PaymentMethodsError(false, message)
        }
    }
}
