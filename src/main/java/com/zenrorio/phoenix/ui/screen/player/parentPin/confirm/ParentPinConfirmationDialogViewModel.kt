/*
 * Checks a parent PIN in a coroutine and publishes the outcome through confirmState. It also
 * publishes through pinLengthState whether the typed code has reached codeMaxLength. confirmPin
 * calls check on the verifier: a normal return becomes Success, and any thrown exception goes to
 * handleError. handleError turns each exception type into a ParentPinConfirmationState and, for
 * most failures other than a wrong PIN, reports a PincodeError statistics event through
 * showPinError. resetConfirmState sets the state back to Idle. Context is used only to turn string
 * resources into plain text for those reports.
 */
package com.zenrorio.phoenix.ui.screen.player.parentPin.confirm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.LocalParentPinIncorrectException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.ServerParentPinNotSetException
import com.zenrorio.util.architecture.BaseViewModel
import valvovia.PlayerType as ContentType
import valvovia.ParentPinVerifier as ResultExtractor
import com.zenrorio.tricoloronline.mobile.R
import valvovia.EnvironmentConfig as ParentPinStatisticsManager
import statistics.PinStatisticsEvent
import valvovia.ParentPinEventType as PinStatisticsType
import pin.PinLengthState
import com.zenrorio.util.architecture.UiText as ResourceStrings
import com.zenrorio.util.architecture.asString
import text.orResource
import kotlinx.coroutines.launch
import valvovia.ParentalConfirmDialog as OverlayComponent
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class ParentPinConfirmationDialogViewModel(
    private val checkIfPinIsCorrect: ResultExtractor,
    private val codeMaxLength: Int,
    private val parentPinStatisticsManger: ParentPinStatisticsManager,
    private val context: Context
) : BaseViewModel() {

    /**
     * Sends a PincodeError statistics event with already-resolved text; network and fallback
     * failures pass no errorCode, so only server-side errors carry a code.
     */
    private fun showPinError(errorText: String, errorCode: String? = null) {
        parentPinStatisticsManger.report(
            PinStatisticsType.PincodeError,
            PinStatisticsEvent.Error(
                errorDescription = errorText,
                errorCode = errorCode
            )
        )
    }

    /**
     * Holds the result of the latest confirmPin call and has no value until the first result or
     * resetConfirmState.
     */
    val confirmState = MutableLiveData<ParentPinConfirmationState>()
    val pinLengthState = MutableLiveData<PinLengthState>()

    /**
     * With codeMaxLength 4, "123" posts false, while "1234" and any longer string post true.
     */
    fun checkPinLength(pinCode: String) {
        if (pinCode.length < codeMaxLength)
            pinLengthState.value = PinLengthState(false)
        else
            pinLengthState.value = PinLengthState(true)
    }

    fun resetConfirmState() {
        confirmState.value = ParentPinConfirmationState.Idle
    }

    fun confirmPin(pinCode: String, contentType: ContentType) {
        viewModelScope.launch {
            // The whole try expression is assigned, so every outcome except cancellation replaces
            // the previous state.
            confirmState.value = try {
                checkIfPinIsCorrect.check(pinCode, contentType)
                ParentPinConfirmationState.Success
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                handleError(e)
            }
        }
    }

    private fun handleError(e: Throwable): ParentPinConfirmationState {
        tag()
        return when (e) {
            is LocalParentPinIncorrectException -> {
                ParentPinConfirmationState.Incorrect
            }
            is ServerParentPinNotSetException -> {
                // The report gets the message as text, falling back to error_default, while the
                // state keeps a UiText with the same fallback.
                showPinError((e.message ?: context.getString(R.string.error_default)), e.code)
                ParentPinConfirmationState.ServerNotSet(message = e.message.orResource(R.string.error_default))
            }
            is EntityListException ->
                if (e.code == "1102" || e.code == "1101")
                    ParentPinConfirmationState.Incorrect
                else {
                    val errorMessage = e.message.orResource(R.string.error_default)
                    showPinError(errorText = errorMessage.asString(context), errorCode = e.code ?: e.codeNumber.toString())
                    ParentPinConfirmationState.Error(e.message.orResource(R.string.error_default))
                }
            is NoMdsException, is SocketTimeoutException -> {
                // NoMdsException and socket timeouts share the server-unavailable message.
                showPinError(ResourceStrings.Resource(R.string.error_server_unavailable).asString(context))
                ParentPinConfirmationState.Error(message = ResourceStrings.Resource(R.string.error_server_unavailable))
            }
            is NoInternetException -> {
                showPinError(ResourceStrings.Resource(R.string.error_no_internet).asString(context))
                ParentPinConfirmationState.Error(message = ResourceStrings.Resource(R.string.error_no_internet))
            }
            else -> {
                showPinError(ResourceStrings.Resource(R.string.error_default).asString(context))
                ParentPinConfirmationState.Error(message = ResourceStrings.Resource(R.string.error_default))
            }
        }
    }

    private companion object {
        private val TAG = OverlayComponent::class.simpleName!!
        fun tag() = TAG
    }
}
