package regauth

/** Events of the registration and sign-in funnel, each sent under its own event name. */
enum class RegAuthEvent(val eventName: String) {
    ON_BOARDING_CLOSE_BUTTON_PRESSED("OnBoardingCloseButtonPressed"),
    ON_BOARDING_FINAL_SCREEN_SWIPED("OnBoardingFinalScreenSwiped"),
    ON_BOARDING_REGISTRATION_BUTTON_PRESSED("OnBoardingRegistrationButtonPressed"),
    UiAgreementScreenShown("UiAgreementScreenShown"),
    UiContinueButtonPressed("UiContinueButtonPressed"),
    UiRegScreenShown("UiRegScreenShown"),
    UiRegRepeatButtonPressed("UiRegRepeatButtonPressed"),
    UiUnregistrationButtonPressed("UiUnregistrationButtonPressed"),
    UiUnauthorizationButtonPressed("UiUnauthorizationButtonPressed"),
    UiSmsCodeEntered("UiSmsCodeEntered"),
    AuthorizationCompleted("AuthorizationCompleted"),
    SmsFieldShown("SmsFieldShown"),
    UiShowpassButtonPressed("UiShowpassButtonPressed"),
    BackButtonPressed("BackButtonPressed"),
    UiLoginButtonPressed("UiLoginButtonPressed"),
    UiLoginAndPassButtonPressed("UiLoginAndPassButtonPressed"),
    UiTricolorIdScreenShown("UiTricolorIdScreenShown"),
    RegistrationError("RegistrationError"),
    AuthorizationError("AuthorizationError"),
}

/** What a registration or sign-in event carries. */
sealed class RegAuthEventData {
    /** The error shown: its text and, when known, its code. */
    data class Error(val message: String, val code: Int?) : RegAuthEventData()
}
