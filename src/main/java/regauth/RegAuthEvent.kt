package regauth

/** Events of the registration and sign-in funnel, each sent under its own event name. */
enum class RegAuthEvent(val eventName: String) {
    ON_BOARDING_CLOSE_BUTTON_PRESSED("OnBoardingCloseButtonPressed"),
    ON_BOARDING_FINAL_SCREEN_SWIPED("OnBoardingFinalScreenSwiped"),
    ON_BOARDING_REGISTRATION_BUTTON_PRESSED("OnBoardingRegistrationButtonPressed"),
}
