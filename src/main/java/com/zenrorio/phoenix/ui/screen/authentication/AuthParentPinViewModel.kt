package com.zenrorio.phoenix.ui.screen.authentication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthInteractor
import common.SingleLiveEvent
import kotlinx.coroutines.launch
import valvovia.PinInstallationChecker
import valvovia.PinInstallationInteractor

/**
 * The sign-in's parental PIN step (shared by the sign-in screens of one activity): once the user is
 * signed in, [authNotifier] tells whether to recommend setting a PIN
 * ([PinInstallationInteractor.Result.NotifyAboutPinInstallation]) or to end the sign-in (None).
 */
class AuthParentPinViewModel(
    private val authInteractor: AuthInteractor,
    private val pinInstallationChecker: PinInstallationChecker,
) : ViewModel() {

    val authNotifier = SingleLiveEvent<PinInstallationInteractor.Result>()

    /** Starts the step again from the sign-in state: nothing while signed out. */
    fun reset() {
        if (!authInteractor.isAuthorized()) return
        viewModelScope.launch { authNotifier.value = pinInstallationChecker.checkPinState() }
    }
}
