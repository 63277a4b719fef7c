/*
 * Holds the authorisation flag as LiveData, set only by refreshAuthState, so observers get no
 * value before its first call.
 */
package com.zenrorio.phoenix.viewmodel.login

import androidx.lifecycle.MutableLiveData
import auth.AuthInteractor
import com.zenrorio.util.architecture.BaseViewModel

class AuthFlowViewModel(
    private val authorizationInteractor: AuthInteractor
) : BaseViewModel() {

    val authState = MutableLiveData<Boolean>()

    fun refreshAuthState() {
        authState.value = authorizationInteractor.isAuthorized()
    }

}
