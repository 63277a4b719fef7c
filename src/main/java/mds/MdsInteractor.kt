package mds

import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import java.io.IOException
import mdserror.MdsErrorType
import valvovia.ConnectionType

/**
 * Turns content-server failures into the errors the screens show. The connection state comes from
 * the connectivity checker (ConnectivityChecker._connectionState in the app's Koin graph):
 * NoInternet and NoMds are the two states in which a request to Mds cannot succeed.
 */
class MdsInteractor(private val connectionState: () -> ConnectionType) {

    /** The current Mds problem, or null when the network and Mds are both reachable. */
    fun getMdsErrorType(): MdsErrorType? = when (connectionState()) {
        ConnectionType.NoInternet -> MdsErrorType.NO_INTERNET
        ConnectionType.NoMds -> MdsErrorType.NO_MDS
        else -> null
    }

    /**
     * The error a screen should show for [error]: a missing network or a missing Mds wins over the
     * request's own error; an I/O failure with the network up is shown as a missing Mds. Anything
     * else (an API error, a parsing error) is passed on unchanged.
     */
    fun mapError(error: Throwable): Throwable = when (getMdsErrorType()) {
        MdsErrorType.NO_INTERNET -> NoInternetException()
        MdsErrorType.NO_MDS -> NoMdsException()
        null -> if (error is IOException) NoMdsException() else error
    }

    /** Same mapping as [mapError], for callers that publish the error as a screen state. */
    fun getErrorMsgFromThrowable(error: Throwable): Throwable = mapError(error)
}
