/*
 * Turns registration and authorization UI steps into statistics events, mostly one fixed event per
 * method, passed straight to the statistics manager. Where a step differs between the two flows,
 * the scenario type picks the event. Only REGISTRATION selects the registration variant, and any
 * other value, null included, selects the authorization one. Auth failures are reduced to a
 * message plus an optional numeric code before they are sent with data.
 */
package com.zenrorio.phoenix.viewmodel

import auth.AuthStateController.ScenarioType
import com.zenrorio.phoenix.interactors.CheckLoginException
import com.zenrorio.util.architecture.BaseViewModel
import com.zenrorio.walle.DrmException
import regauth.RegAuthEvent
import regauth.RegAuthEventData
import regauth.RegAuthStatisticsManager

class RegAuthMonitoringViewModel(private val statisticsManager: RegAuthStatisticsManager) : BaseViewModel() {

    fun onAgreementScreenShown() {
        statisticsManager.sendEvent(RegAuthEvent.UiAgreementScreenShown)
    }

    fun onContinuePressed() {
        statisticsManager.sendEvent(RegAuthEvent.UiContinueButtonPressed)
    }

    fun onRegScreenShown() {
        statisticsManager.sendEvent(RegAuthEvent.UiRegScreenShown)
    }

    fun onRegRepeatPressed() {
        statisticsManager.sendEvent(RegAuthEvent.UiRegRepeatButtonPressed)
    }

    /**
     * For example, a null scenario logs the unauthorization button.
     */
    fun onAccountRemovalPressed(scenarioType: ScenarioType?) {

        if (scenarioType == ScenarioType.REGISTRATION) {
            onUnregistrationPressed()
        } else {
            onUnauthorizationPressed()
        }
    }

    fun onUnregistrationPressed() {
        statisticsManager.sendEvent(RegAuthEvent.UiUnregistrationButtonPressed)
    }

    fun onUnauthorizationPressed() {
        statisticsManager.sendEvent(RegAuthEvent.UiUnauthorizationButtonPressed)
    }

    fun onSmsCodeEntered() {
        statisticsManager.sendEvent(RegAuthEvent.UiSmsCodeEntered)
    }

    fun onAuthorizationCompleted() {
        statisticsManager.sendEvent(RegAuthEvent.AuthorizationCompleted)
    }

    fun onSmsFieldShown() {
        statisticsManager.sendEvent(RegAuthEvent.SmsFieldShown)
    }

    fun onShowPassPressed() {
        statisticsManager.sendEvent(RegAuthEvent.UiShowpassButtonPressed)
    }

    fun onBackPressed() {
        statisticsManager.sendEvent(RegAuthEvent.BackButtonPressed)
    }

    /**
     * Runs the callback only while the inherited busy flag is clear and then sets it, so the event
     * goes out once for as long as the flag stays set.
     */
    private fun logOnce(logScreenShown: () -> Unit) {
        if (!busy) {
            logScreenShown()
            busy = true
        }
    }

    fun onScreenShownOnce() = logOnce {
        onRegScreenShown()
    }

    fun onLoginPressed() {
        statisticsManager.sendEvent(RegAuthEvent.UiLoginButtonPressed)
    }

    fun onLoginAndPassPressed() {
        statisticsManager.sendEvent(RegAuthEvent.UiLoginAndPassButtonPressed)
    }

    fun onTricolorIdScreenShown() {
        statisticsManager.sendEvent(RegAuthEvent.UiTricolorIdScreenShown)
    }

    fun logError(scenarioType: ScenarioType?, message: String, code: Int?) {
        val data = RegAuthEventData.Error(message, code)
        val event = if (scenarioType == ScenarioType.REGISTRATION) RegAuthEvent.RegistrationError else RegAuthEvent.AuthorizationError
        statisticsManager.sendEventWithData(event, data)
    }

    fun onAuthError(cause: Throwable?, scenarioType: ScenarioType?, errorMessageText: String) {

        // Only two exception types yield a code. DrmException gives its code as is, and
        // CheckLoginException parses errorCode from text, so "42" gives 42 and a non-numeric
        // string gives null. Any other cause, or null, sends no code.
        val code = when (cause) {
            is DrmException -> cause.code
            is CheckLoginException -> cause.errorCode.toIntOrNull()
            else -> null
        }

        logError(scenarioType, errorMessageText, code)
    }

    /**
     * Sends any event without data, for steps that have no dedicated method.
     */
    fun logEvent(event: RegAuthEvent) = statisticsManager.sendEvent(event)
}
