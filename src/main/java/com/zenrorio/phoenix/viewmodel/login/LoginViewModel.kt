/*
 * Runs a login screen: it checks the form fields, tries to authorize with one delayed retry, and
 * reports each outcome to observers through one-shot LiveData events. login passes a normalized
 * login to authenticate on the IO dispatcher. A success then goes to postAuthMessage, and a
 * failure goes through handleAuthFailure, which picks an exception from the MDS error state, the
 * response message and its error code. An UNAUTHORIZED failure is kept in pendingResponse, so a
 * later refreshSession can report that first error once the session check no longer returns
 * UNAUTHORIZED. declineAuth and syncPushState run their interactor calls separately on the IO
 * dispatcher.
 */
package com.zenrorio.phoenix.viewmodel.login

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.ui.screen.auth.exceptions.InvalidDrmSessionException
import com.zenrorio.phoenix.ui.screen.auth.exceptions.LoginException
import com.zenrorio.phoenix.ui.screen.auth.exceptions.MoreThanPossibleDevicesException
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import com.zenrorio.tricoloronline.mobile.R
import mdserror.MdsErrorType
import push.PushInteractor
import mds.MdsInteractor
import consent.ConsentInfo
import consent.ConsentStatus
import results.Result
import common.AppDispatchers
import common.Resource
import common.SingleLiveEvent
import utils.FlagUtils
import auth.AuthInteractor

class LoginViewModel(
    private val authInteractor: AuthInteractor,
    private val mdsInteractor: MdsInteractor,
    private val pushInteractor: PushInteractor,
    private val dispatchers: AppDispatchers
) : BaseViewModel() {

    companion object {
        private val TAG: String = LoginViewModel::class.java.simpleName
    }

    val authResultLiveData = SingleLiveEvent<Resource<Any?>>()
    val declineLiveData = SingleLiveEvent<Resource<ConsentInfo>>()
    /**
     * Starts at false, so the form counts as invalid until updateFormValidity is first called.
     */
    val formValidLiveData = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Holds the first UNAUTHORIZED response from postAuthError until refreshSession reports it and
     * clears it.
     */
    private var pendingResponse: AuthInteractor.AuthResponse? = null

    /**
     * Retries by calling itself: each attempt that is not AUTHORIZED waits 3 seconds, then calls
     * again with the count lowered by one. With retryOnFailCount = 1 from login, authorize runs at
     * most twice. A count of zero or less, or error code 3121, returns the failing response at
     * once.
     */
    private suspend fun authenticate(
        login: String,
        password: String,
        retryOnFailCount: Int
    ): AuthInteractor.AuthResponse {
        val authResponse = authInteractor.authorize(login, password)
        Log.d(TAG, "authState: ${authResponse.authState}")
        if (authResponse.authState == AuthInteractor.AuthState.AUTHORIZED)
            return authResponse
        Log.d(
            TAG,
            "Something went wrong with authorization! Try to retry: count=$retryOnFailCount"
        )
        if (retryOnFailCount <= 0) {
            return authResponse
        }
        if (authResponse.errorCode == 3121) {
            return authResponse
        }
        delay(3000L)
        return authenticate(login, password, retryOnFailCount - 1)
    }

    // NO_MDS state takes precedence over a generic login failure
    private fun createLoginException(code: Int? = null, message: String?): Exception =
        if (mdsInteractor.getMdsErrorType() == MdsErrorType.NO_MDS) {
            NoMdsException()
        } else {
            LoginException(message, R.string.login_error, code)
        }

    fun login(login: String, pass: String) {
        // Uses value instead of postValue, so login must be called on the main thread.
        authResultLiveData.value = Resource.loading()
        viewModelScope.launch {
            val authResponse: AuthInteractor.AuthResponse = withContext(dispatchers.io()) {
                val normalizedLogin = FlagUtils.normalizeLogin(login)
                authenticate(normalizedLogin, pass, retryOnFailCount = 1)
            }
            // withContext has returned here, so this code runs on the viewModelScope dispatcher
            // again, which lets postAuthMessage set value directly.
            if (authResponse.authState == AuthInteractor.AuthState.AUTHORIZED) {
                postAuthMessage(authResponse)
            } else {
                handleAuthFailure(authResponse)
            }
        }
    }

    private fun handleAuthFailure(authResponse: AuthInteractor.AuthResponse) {
        // The order of checks matters: NO_INTERNET wins even if there is a message. A non-empty
        // message goes to postAuthError with the auth-state check turned on. Only a null or empty
        // message reaches the generic exception.
        when {
            mdsInteractor.getMdsErrorType() == MdsErrorType.NO_INTERNET ->
                authResultLiveData.postValue(Resource.error(NoInternetException()))
            !TextUtils.isEmpty(authResponse.message) -> postAuthError(authResponse, true)
            else -> authResultLiveData.postValue(Resource.error(createLoginException(message = authResponse.message)))
        }
    }

    private fun postAuthMessage(authResponse: AuthInteractor.AuthResponse) {
        Log.d(TAG, "auth message: ${authResponse.message}")
        authResultLiveData.value = Resource.success(authResponse.message)
    }

    private fun postAuthError(
        authResponse: AuthInteractor.AuthResponse,
        shouldCheckAuthState: Boolean
    ) {
        // A later UNAUTHORIZED response does not replace an earlier one that is still pending, so
        // refreshSession reports the first failure.
        val exception = if (shouldCheckAuthState && authResponse.authState == AuthInteractor.AuthState.UNAUTHORIZED) {
            if (pendingResponse == null) {
                pendingResponse = authResponse
            }
            InvalidDrmSessionException(authResponse)
        } else {
            // Codes other than 3102 and 5001 go through createLoginException, so a NO_MDS state
            // still overrides them.
            when (authResponse.errorCode) {
                3102 -> MoreThanPossibleDevicesException(
                    devicesCount = authResponse.errorCode,
                    message = authResponse.message
                )
                5001 -> LoginException(
                    message = authResponse.message,
                    errorCode = authResponse.errorCode
                )
                else -> createLoginException(
                    code = authResponse.errorCode,
                    message = authResponse.message
                )
            }
        }
        // Uses postValue because refreshSession calls this method from an IO thread.
        authResultLiveData.postValue(Resource.error(exception))
    }

    fun refreshSession() {
        authResultLiveData.postValue(Resource.loading())
        viewModelScope.launch(dispatchers.io()) {
            val authResponse = authInteractor.checkAuthState()
            // If the session check no longer returns UNAUTHORIZED, the stored response is
            // preferred over the fresh one. It is mapped by error code only, with
            // shouldCheckAuthState false, and then cleared so it is reported only once.
            if (authResponse.authState != AuthInteractor.AuthState.UNAUTHORIZED) {
                val authResponseToReport = pendingResponse ?: authResponse
                postAuthError(authResponseToReport, false)
                pendingResponse = null
            }else {
                authResultLiveData.postValue(Resource.error(InvalidDrmSessionException(authResponse)))
            }
        }
    }

    fun syncPushState() {
        // This is a new scope, not viewModelScope, so clearing the ViewModel does not cancel the
        // push update.
        CoroutineScope(dispatchers.io()).launch {
            pushInteractor.updatePushState()
        }
    }

    fun declineAuth() {
        declineLiveData.value = Resource.loading()

        viewModelScope.launch(dispatchers.io()) {
            val result = try {
                authInteractor.decline()
                Result.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.Failure(e)
            }
            if (result is Result.Success) {
                declineLiveData.postValue(Resource.success(ConsentInfo(decline = ConsentStatus.DECLINED)))
            }
            result.exceptionOrNull()?.let {
                declineLiveData.postValue(Resource.error(it))
            }
        }
    }

    fun updateFormValidity(login: String, pass: String) {
        // Checks only that both fields are non-empty, so a value made only of spaces still counts
        // as valid.
        val isValid = login.isNotEmpty() && pass.isNotEmpty()
        formValidLiveData.value = isValid
    }
}
