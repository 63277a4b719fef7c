/*
 * Drives a PIN-code activation screen. It checks typed characters and length, runs activation
 * through the interactor in a coroutine, reports loading, success or error through a one-shot
 * event stream, and forwards promo-code and error statistics. activate does not itself check the
 * code's length or characters. activationState is read from the interactor once, at construction,
 * and activate does not update it.
 */
package com.zenrorio.phoenix.viewmodel

import android.text.InputFilter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.util.architecture.BaseViewModel
import common.Resource
import common.SingleLiveEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import pincode.PinCodeInteractor
import profilestatistics.ProfileStatisticsEvent
import profilestatistics.ProfileStatisticsEvent.Attributes
import profilestatistics.ProfileStatisticsManager
import results.Result
import valvovia.ActivationResult

class PinCodeActivationViewModel(
    private val pinCodeInteractor: PinCodeInteractor,
    private val profileStatisticsManager: ProfileStatisticsManager,
    private val pinCodeAllowedCharacters: CharSequence

) : BaseViewModel() {

    private companion object {
        private const val PIN_CODE_MIN_LENGTH = 4
        private const val PIN_CODE_MAX_LENGTH = 20
    }

    val events = SingleLiveEvent<Resource<ActivationResult>>()

    fun isAllowedChar(ch: Char): Boolean = pinCodeAllowedCharacters.contains(ch)

    /**
     * Caps input at 20 characters; the 4-character minimum is left to isValidPinCode.
     */
    fun getInputFilters() = arrayOf<InputFilter>(InputFilter.LengthFilter(PIN_CODE_MAX_LENGTH))

    fun activate(pinCode: String) {
        // Loading is set on the calling thread before the coroutine starts, so it always comes
        // before the result.
        events.value = Resource.loading()
        viewModelScope.launch {
            val result: Result<ActivationResult> = try {
                Result.Success(pinCodeInteractor.activate(pinCode = pinCode))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.Failure(e)
            }
            if (result is Result.Success) {
                events.value = Resource.success(result.value)
            }
            // Only a Failure carries an exception, so this posts just the error case.
            result.exceptionOrNull()?.let { events.value = Resource.error(it) }
        }
    }

    /**
     * A null input gives a null length, which is not in the range, so it is invalid; 3 characters
     * is false, 4 and 20 are true, 21 is false.
     */
    fun isValidPinCode(pinCode: CharSequence?): Boolean = pinCode?.length in PIN_CODE_MIN_LENGTH..PIN_CODE_MAX_LENGTH

    val activationState = MutableLiveData<Boolean>().apply { value = pinCodeInteractor.isActivated }

    fun logPromoCodeEntered(codeText: String) {
        profileStatisticsManager.sendPromoCodeEntered(ProfileStatisticsEvent.Attributes(Attributes.Screen.PROMO_SCREEN, codeText = codeText))
    }

    fun logError(errorCode: Int?, errorText: String?) {
        profileStatisticsManager.sendError(ProfileStatisticsEvent.Error(errorCode, errorText))
    }
}
