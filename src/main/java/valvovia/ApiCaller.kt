/*
 * Wraps five parent-PIN server calls: each one gets the service from the provider, casts it to
 * ParentPinApi, calls one endpoint and parses the response body with the converter into Unit or
 * NetworkParentPinState. Any failure other than CancellationException is passed through
 * mapNetworkError, and the mapped throwable is what gets thrown. fetchStatus and sendPinRequest
 * add an outer catch that turns an ApiBodyException with code 1103 into
 * ServerParentPinNotSetException. The calls share no state beyond the three constructor
 * dependencies.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.parentpin.request.AskAboutParentPinRequestBody
import com.zenrorio.phoenix.core.model.api.parentpin.request.CheckParentPinRequestBody
import com.zenrorio.phoenix.core.model.api.parentpin.request.SetNewParentPinRequestBody
import com.zenrorio.phoenix.core.model.api.parentpin.response.NetworkParentPinState
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.ServerParentPinNotSetException

import java.util.concurrent.CancellationException

class ApiCaller(
    val serviceFactory: ServiceProvider,
    val dispatcherProvider: NetworkErrorMapper,
    val responseConverter: ResponseConverter
) {

    suspend fun fetchStatus() {
        try {
            // The inner try maps every non-cancellation failure first, so the outer catch tests
            // the mapped throwable, not the raw one.
            try {
                (serviceFactory.get() as ParentPinApi).resetParentPin().parseResponseBody(responseConverter, Unit::class)
            } catch (e: CancellationException) {
                // Cancellation is rethrown before the Throwable branch, which would otherwise turn
                // it into a mapped network error.
                throw e
            } catch (e: Throwable) {
                throw dispatcherProvider.mapNetworkError(e)
            }
        } catch (e: ApiBodyException) {
            // Server error code for a parent PIN that has not been set yet
            if (e.code == 1103) {
                // The numeric code is carried into the new exception as a string.
                throw ServerParentPinNotSetException(e.message, e.code.toString())
            }
            // Any other code leaves the mapped exception unchanged.
            throw e
        }
    }

    /**
     * Returns the parsed state, and has no 1103 translation, unlike fetchStatus.
     */
    suspend fun fetchConfig(): NetworkParentPinState =
        try {
            (serviceFactory.get() as ParentPinApi).getParentPin().parseResponseBody(responseConverter, NetworkParentPinState::class)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw dispatcherProvider.mapNetworkError(e)
        }

    suspend fun sendTokenRequest(token: String) {
        try {
            val body = SetNewParentPinRequestBody(token)

            (serviceFactory.get() as ParentPinApi).setParentPin(body).parseResponseBody(responseConverter, Unit::class)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw dispatcherProvider.mapNetworkError(e)
        }
    }

    /**
     * Uses the same two-layer handling as fetchStatus, so code 1103 becomes
     * ServerParentPinNotSetException and other failures stay mapped.
     */
    suspend fun sendPinRequest(pin: String) {
        try {
            try {
                val body = CheckParentPinRequestBody(pin)

                (serviceFactory.get() as ParentPinApi).checkParentPin(body).parseResponseBody(responseConverter, Unit::class)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw dispatcherProvider.mapNetworkError(e)
            }
        } catch (e: ApiBodyException) {
            // Server error code for a parent PIN that has not been set yet
            if (e.code == 1103) {
                throw ServerParentPinNotSetException(e.message, e.code.toString())
            }
            throw e
        }
    }

    suspend fun setFlag(flag: Boolean) {
        try {
            val body = AskAboutParentPinRequestBody(flag)

            (serviceFactory.get() as ParentPinApi).toggleParentPinAsk(body).parseResponseBody(responseConverter, Unit::class)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw dispatcherProvider.mapNetworkError(e)
        }
    }
}
