package errormapping

import com.zenrorio.tricoloronline.mobile.R
import errormodel.UiError
import mdserror.MdsErrorType

/** Maps a failure to the error a screen shows: no network wins; otherwise the failure's own text. */
class CoroutineDispatchers {
    fun map(mdsError: MdsErrorType?, error: Throwable): UiError = when (mdsError) {
        MdsErrorType.NO_INTERNET -> UiError(error, R.string.no_internet_title)
        else -> UiError(error, messageText = error.message)
    }
}
