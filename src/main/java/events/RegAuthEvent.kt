/*
 * The older sign-in flow's events under one sealed type, so a when over them can be exhaustive.
 * Button presses and entries are objects without data, and AuthFailed carries the service's
 * message, which may be null.
 */
package events

/** The older sign-in's statistics and screen events. */
sealed interface RegAuthEvent {
    /**
     * Each of these is a singleton, so two events of the same kind are equal and share one
     * instance.
     */
    object UiEditNumberButtonPressed : RegAuthEvent
    object UiAgreementAcceptedButtonPressed : RegAuthEvent
    object UiRegistrationButtonPressed : RegAuthEvent
    object UiUnregistrationButtonPressed : RegAuthEvent
    object UiSmsCodeRepeatButtonPressed : RegAuthEvent
    object UiNoTricolorIdButtonPressed : RegAuthEvent
    object UiRegRepeatButtonPressed : RegAuthEvent
    object UiContinueButtonPressed : RegAuthEvent
    object UiGotoTricolorIdButtonPressed : RegAuthEvent
    object UiAuthorizationButtonPressed : RegAuthEvent
    object UiTricolorIdEntered : RegAuthEvent
    object UiTricolorIdSelectButtonPressed : RegAuthEvent
    object UiPhoneEntered : RegAuthEvent

    /** The sign-in failed: the service's message. */
    data class AuthFailed(val message: String?) : RegAuthEvent
}
