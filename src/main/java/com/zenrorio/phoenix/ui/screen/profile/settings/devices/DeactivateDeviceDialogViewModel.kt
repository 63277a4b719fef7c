package com.zenrorio.phoenix.ui.screen.profile.settings.devices

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import valvovia.DeviceDeactivationRequests

/** The confirmed deactivation of the dialog's device goes to the devices screen. */
class DeactivateDeviceDialogViewModel(
    private val savedState: SavedStateHandle,
    private val requests: DeviceDeactivationRequests,
) : ViewModel() {
    fun deActivatePortalDevice() {
        requests.request(checkNotNull(savedState["deviceHwId"]), checkNotNull(savedState["deviceName"]))
    }
}
