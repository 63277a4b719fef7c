/*
 * Turns profile, account, settings and support UI actions into profile statistics events and sends
 * screen views. Each event is tagged with a screen that is fixed in its method, so onProfileEvent
 * tags whatever event it gets as the support screen.
 */
package com.zenrorio.phoenix.viewmodel

import com.zenrorio.util.architecture.BaseViewModel
import valvovia.AnalyticsEvent as ProfileEvent
import profilestatistics.ProfileStatisticsEvent.Attributes
import profilestatistics.ProfileStatisticsEvent.ScreenAttributes
import profilestatistics.ProfileStatisticsManager
import profilestatistics.ScreenSource

class ProfileMonitoringViewModel(private val profileStatisticsManager: ProfileStatisticsManager) : BaseViewModel() {

    fun onAllowMobileToggled(isChecked: Boolean) {
        // The toggle state is sent as a value: 1 when checked, 0 when not.
        profileStatisticsManager.sendEvent(ProfileEvent.UiAllowMobileButtonPressed, Attributes(Attributes.Screen.SETTINGS_SCREEN, value = if (isChecked) 1 else 0))
    }

    fun onLogoutPressed() {
        profileStatisticsManager.sendEvent(ProfileEvent.UiLogoutButtonPressed, Attributes(Attributes.Screen.PROFILE_SCREEN))
    }

    fun onManageSubscriptionsPressed() {
        profileStatisticsManager.sendEvent(ProfileEvent.UiManageSubscriptionsButtonPressed, Attributes(Attributes.Screen.ACCOUNT_SCREEN))
    }

    fun onTogglePincodePressed() {
        profileStatisticsManager.sendEvent(ProfileEvent.UiTogglePincodeButtonPressed, Attributes(Attributes.Screen.SETTINGS_SCREEN))
    }

    fun onRestorePurchasesPressed() {
        profileStatisticsManager.sendEvent(ProfileEvent.UiRestorePurchasesButtonPressed, Attributes(Attributes.Screen.ACCOUNT_SCREEN))
    }

    /**
     * Uses the inherited busy flag as a sent-once marker. The first call sends and sets the flag,
     * and later calls do nothing while it stays set; nothing here resets it.
     */
    fun sendScreenOnce(screenSource: ScreenSource, attrs: ScreenAttributes? = null) {
        if (!busy) {
            sendScreenStatistics(screenSource, attrs)
            busy = true
        }
    }

    /**
     * Sends every time, unlike sendScreenOnce.
     */
    fun sendScreenStatistics(screenSource: ScreenSource, attrs: ScreenAttributes? = null) = profileStatisticsManager.sendScreen(screenSource, attrs)

    fun onProfileEvent(profileEvent: ProfileEvent) {
        profileStatisticsManager.sendEvent(profileEvent, Attributes(Attributes.Screen.SUPPORT_SCREEN))
    }
}
