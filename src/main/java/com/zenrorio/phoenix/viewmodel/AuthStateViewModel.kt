/*
 * Works out whether the user is signed in and exposes it as authState. loadAuthState asks
 * authInteractor for the status in viewModelScope. When the user is authorized, the state also
 * carries the device id and DRM token from drmInteractor.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthInteractor
import auth.AuthStatus
import com.zenrorio.util.architecture.BaseViewModel
import com.zenrorio.phoenix.core.drm.DrmManager
import kotlinx.coroutines.launch

class AuthStateViewModel(
    private val authInteractor: AuthInteractor,
    val drmInteractor: DrmManager
) : BaseViewModel() {

    val authState = MutableLiveData<AuthState>()

    /**
     * Asks the interactor directly and does not read authState.
     */
    fun isAuthorized(): Boolean = authInteractor.isAuthorized()

    fun resetAuthState() {
        // Lets the next loadAuthState post its result even if that result matches the last one.
        authState.setValue(AuthState.Undefined)
    }

    fun loadAuthState() {
        viewModelScope.launch {
            val status = fetchAuthStatus()
            // Any status other than AUTHORIZED counts as unauthorized.
            val state = if (status == AuthStatus.AUTHORIZED) {
                AuthState.Authorized(
                    drmInteractor.getDeviceId(),
                    drmInteractor.getDrmToken()
                )
            } else {
                AuthState.Unauthorized
            }
            // Only a state unequal to the current one is set, so observers don't get the same
            // state twice in a row.
            if (authState.value != state)
                authState.setValue(state)
        }
    }

    private suspend fun fetchAuthStatus() = authInteractor.getAuthStatus()
}
