/*
 * Runs a logout request on the IO dispatcher and reports loading, success or a mapped error
 * through resultLiveData. logout caches a DRM token in drmToken and passes it to the use case
 * together with the parent-PIN reset flag. On failure, mapError turns the exception into a
 * LogoutError or a ResetParentPinError. The cached token is dropped only after a successful call,
 * so a retry after a failure reuses it.
 */
package com.zenrorio.phoenix.viewmodel.authorization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import calls.CallResult
import common.AppDispatchers as CoroutineDispatchers
import core.MutableResultLiveData
import common.Resource as ViewState
import com.zenrorio.phoenix.core.drm.DrmManager as DrmInteractor
import logout.LogoutResponses
import com.zenrorio.tricoloronline.mobile.R.string as StringIds
import text.MessageText
import text.textResource
import text.toMessageTextOrDefault
import usecase.LogoutWithResettingParentPinUseCase

import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.ServerParentPinNotSetException

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class LogoutViewModel(
    private val drmInteractor: DrmInteractor,
    private val logoutUseCase: LogoutWithResettingParentPinUseCase,
    private val dispatchers: CoroutineDispatchers
) : ViewModel() {

    /**
     * Success payload; pinCodeReset echoes the flag passed to logout and is not read from any
     * server reply.
     */
    @JvmInline
    value class LogoutSuccessful(val pinCodeReset: Boolean)

    @Suppress("MemberVisibilityCanBePrivate")
    data class LogoutError(
        val response: LogoutResponses.LogoutResponse,
        val wasAlsoResettingParentPin: Boolean
    ) : RuntimeException()

    /**
     * Used for every failure other than LogoutFailure; type is ServerParentPinNotSet only for
     * ServerParentPinNotSetException.
     */
    data class ResetParentPinError(
        val messageText: MessageText,
        val type: ErrorType = ErrorType.Other,
        val errorCode: String? = null
    ) : RuntimeException() {
        enum class ErrorType {
            ServerParentPinNotSet,
            Other
        }
    }

    /**
     * Reused across logout calls until one of them succeeds.
     */
    private var drmToken: String? = null

    /**
     * NoMdsException and SocketTimeoutException share the server-unavailable text, and anything
     * unmatched gets the default text with no code. Only LogoutError keeps the reset flag.
     */
    private fun mapError(serverError: Throwable, wasAlsoResettingParentPin: Boolean) = when (serverError) {
        is LogoutResponses.LogoutFailure -> LogoutError(serverError.code, wasAlsoResettingParentPin)
        is ServerParentPinNotSetException -> {
            ResetParentPinError(
                messageText = serverError.message.toMessageTextOrDefault(StringIds.error_default),
                type = ResetParentPinError.ErrorType.ServerParentPinNotSet,
                errorCode = serverError.code
            )
        }
        is EntityListException -> ResetParentPinError(
            messageText = serverError.message.toMessageTextOrDefault(StringIds.error_default),
            errorCode = serverError.code ?: serverError.status.toString()
        )
        is NoMdsException,
        is SocketTimeoutException -> ResetParentPinError(
            messageText = MessageText.from(textResource(StringIds.error_server_unavailable))
        )
        is NoInternetException -> ResetParentPinError(
            messageText = MessageText.from(textResource(StringIds.error_no_internet))
        )
        else -> ResetParentPinError(messageText = MessageText.from(textResource(StringIds.error_default)))
    }

    val resultLiveData = MutableResultLiveData<LogoutSuccessful, Throwable>()

    fun logout(pinCodeReset: Boolean = false) {
        val safeDrmToken = drmToken ?: drmInteractor.getDrmToken().also {
            drmToken = it
        }
        // Set synchronously so observers see loading at once; the coroutine below uses postValue
        // because it runs off the main thread.
        resultLiveData.setValue(ViewState.loading())
        viewModelScope.launch(context = dispatchers.io()) {
            val result = try {
                logoutUseCase.execute(safeDrmToken, pinCodeReset)
                CallResult.CallSuccess(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                CallResult.CallFailure(e)
            }
            if (result is CallResult.CallSuccess) {
                // Cleared so the next logout fetches a fresh token from drmInteractor.
                drmToken = null
                resultLiveData.postValue(ViewState.success(LogoutSuccessful(pinCodeReset)))
            }
            // On a failure, the caught throwable is mapped with the same reset flag and posted as
            // an error.
            result.exceptionOrNull()?.let {
                resultLiveData.postValue(ViewState.error(mapError(it, pinCodeReset)))
            }
        }
    }
}
