/*
 * Deletes, disables or enables a payment method. Each call first syncs DRM state to get the
 * subscriber id and token, then passes them to the API. Any failure except cancellation is
 * captured, mapped to a success or error result and returned inside an event that also carries the
 * payment method. Callers therefore get an event in place of an exception.
 */
package valvovia

import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.network.payment.PaymentMethodsException
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.walle.DrmException
import java.util.concurrent.CancellationException

internal class PaymentInteractor(
    private val api: PaymentMethodService,
    private val drmService: DrmManager
) {
    suspend fun deletePaymentMethod(
        paymentMethod: PaymentMethod
    ): PaymentMethodEvent.Deleted = runCatchingCancellable {
        // The sync runs inside the catching block, so a sync failure becomes an error event rather
        // than an exception.
        val state = drmService.syncState()
        api.deletePaymentMethod(
            paymentMethodId = paymentMethod.id,
            subscriber = state.abonentId,
            commonToken = state.token
        )
    }.mapResultError().let { error ->
        PaymentMethodEvent.Deleted(paymentMethod, error)
    }

    suspend fun deactivatePaymentMethod(
        paymentMethod: PaymentMethod
    ): PaymentMethodEvent.Deactivated = runCatchingCancellable {
        val state = drmService.syncState()
        api.disablePaymentMethod(
            paymentMethodId = paymentMethod.id,
            subscriber = state.abonentId,
            commonToken = state.token
        )
    }.mapResultError().let { error ->
        PaymentMethodEvent.Deactivated(paymentMethod, error)
    }

    suspend fun updatePaymentMethod(
        paymentMethod: PaymentMethod
    ): PaymentMethodEvent.Updated = runCatchingCancellable {
        // updatePaymentMethod calls the enable endpoint, so its Updated event reports that result.
        val state = drmService.syncState()
        api.enablePaymentMethod(
            paymentMethodId = paymentMethod.id,
            subscriber = state.abonentId,
            commonToken = state.token
        )
    }.mapResultError().let { error ->
        PaymentMethodEvent.Updated(paymentMethod, error)
    }

    companion object {
        private val TAG = PaymentInteractor::class.simpleName

        /**
         * On success exceptionOrNull() is null, which maps to Success.
         */
        fun <T> Result<T>.mapResultError(): PaymentMethodResult = exceptionOrNull().mapErrorToResult()

        /**
         * PaymentMethodsException keeps its code and text, DrmException has its code turned into a
         * string, and any other error keeps only its message with a null code.
         */
        private fun Throwable?.mapErrorToResult(): PaymentMethodResult = when (this) {
            null -> PaymentMethodResult.Success
            is PaymentMethodsException -> PaymentMethodResult.Error(code, text)
            is DrmException -> PaymentMethodResult.Error(code.toString(), message)
            else -> PaymentMethodResult.Error(null, message)
        }
    }
}

// Like runCatching, but lets coroutine cancellation propagate.
private inline fun runCatchingCancellable(block: () -> Unit): Result<Unit> = try {
    block()
    Result.success(Unit)
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    Result.failure(e)
}
