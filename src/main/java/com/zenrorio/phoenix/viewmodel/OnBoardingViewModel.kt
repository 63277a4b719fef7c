/*
 * Reports three onboarding interactions, the close button, a swipe on the final screen and the
 * registration button, as separate RegAuthEvent actions to RegAuthStatisticsManager. Each call
 * sends one event, with no extra data and no state.
 */
package com.zenrorio.phoenix.viewmodel

import com.zenrorio.util.architecture.BaseViewModel
import regauth.RegAuthEvent
import regauth.RegAuthStatisticsManager

class OnBoardingViewModel  (private val regAuthStatisticsManager: RegAuthStatisticsManager) : BaseViewModel() {

    fun onCloseButtonPressed() {
        regAuthStatisticsManager.sendEvent(
            action = RegAuthEvent.ON_BOARDING_CLOSE_BUTTON_PRESSED
        )
    }

    fun onFinalScreenSwiped() {
        regAuthStatisticsManager.sendEvent(
            action = RegAuthEvent.ON_BOARDING_FINAL_SCREEN_SWIPED
        )
    }

    fun onRegistrationButtonPressed() {
        regAuthStatisticsManager.sendEvent(
            action = RegAuthEvent.ON_BOARDING_REGISTRATION_BUTTON_PRESSED
        )
    }
}
