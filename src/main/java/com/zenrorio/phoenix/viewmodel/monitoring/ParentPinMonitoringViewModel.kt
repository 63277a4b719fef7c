/*
 * Forwards parent-PIN analytics to the injected EnvironmentConfig: screen sources, screen
 * attributes and several pincode event types. Most methods send unconditionally. Only
 * trackScreenOnce checks and sets the busy flag from BaseViewModel, so it reports a screen at most
 * once while busy stays set. sendScreenEvent, which it calls, sends on every call.
 */
package com.zenrorio.phoenix.viewmodel.monitoring

import com.zenrorio.util.architecture.BaseViewModel
import valvovia.EnvironmentConfig
import valvovia.ParentPinEvent
import valvovia.ParentPinEventType
import valvovia.ParentPinTracking
import valvovia.PinSource
import valvovia.PincodeScreenInfo
import valvovia.ScreenName as ScreenSource

class ParentPinMonitoringViewModel(
    private val parentPinStatisticsManger: EnvironmentConfig
) : BaseViewModel() {

    fun trackScreenSource(source: PinSource, place: ParentPinTracking.Event.Place) {
        parentPinStatisticsManger.sendSourceEvent(source, ParentPinTracking.Event(place = place))
    }

    fun trackScreenOnce(screenSource: ScreenSource, attrs: PincodeScreenInfo) {
        // busy is set only after the send returns, so an exception leaves it false and the next
        // call tries again.
        if (!busy) {
            sendScreenEvent(screenSource, attrs)
            busy = true
        }
    }

    /**
     * metadataId is sent as the event's titleId. All ids default to null, so a bare call sends
     * PincodeEntered with no ids. trackPincodeFailed fills the same fields.
     */
    fun trackPincodeEntered(metadataId: String? = null, contentId: String? = null, showId: String? = null) {
        parentPinStatisticsManger.sendPincodeEvent(
            ParentPinEventType.PincodeEntered,
            ParentPinEvent(titleId = metadataId, contentId = contentId, showId = showId)
        )
    }

    /**
     * errorText is required, while errorCode may be null.
     */
    fun trackPincodeError(errorText: String, errorCode: String?) {
        parentPinStatisticsManger.sendPincodeEvent(
            ParentPinEventType.PincodeError,
            ParentPinEvent(errorText = errorText, errorCode = errorCode)
        )
    }

    fun trackPincodeFailed(metadataId: String? = null, contentId: String? = null, showId: String? = null) {
        parentPinStatisticsManger.sendPincodeEvent(
            ParentPinEventType.PincodeFailed,
            ParentPinEvent(titleId = metadataId, contentId = contentId, showId = showId)
        )
    }

    /**
     * This method and the next two send only the event type, with no ParentPinEvent.
     */
    fun trackSetPincodeInput() {
        parentPinStatisticsManger.sendPincodeEvent(ParentPinEventType.SetPincodeInput)
    }

    fun trackPinOff() {
        parentPinStatisticsManger.sendPincodeEvent(ParentPinEventType.PinOff)
    }

    fun trackPinReset() {
        parentPinStatisticsManger.sendPincodeEvent(ParentPinEventType.PinReset)
    }

    fun sendScreenEvent(screenSource: ScreenSource, attrs: PincodeScreenInfo) {
        parentPinStatisticsManger.sendScreenAttributes(screenSource, attrs)
    }


}
