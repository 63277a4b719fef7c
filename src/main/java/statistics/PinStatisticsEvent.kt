package statistics

import valvovia.Event
import valvovia.ParentPinEvent

/** The parental PIN statistics events the older PIN dialog's view model reports. */
object PinStatisticsEvent {
    /** A failed PIN check: the error's text and code. */
    fun Error(errorDescription: String, errorCode: String?): Event =
        ParentPinEvent(errorCode = errorCode, errorText = errorDescription)
}
