package com.zenrorio.phoenix.ui.screen.profile.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import valvovia.ApiCaller
import valvovia.UserDataStore
import kotlin.coroutines.cancellation.CancellationException

/** [dialog]: the question whether to turn the parental PIN off is open. */
data class SettingsState(val allowMobileData: Boolean = false, val protectChild: Boolean = false, val dialog: Boolean = false)

/**
 * Settings: streaming over mobile data (kept on the device) and the parental PIN (the server's: on
 * while a PIN is set and asked). Turning the PIN on installs one, or asks again for the one set;
 * turning it off, once confirmed, takes the PIN ([SettingsEvent.TurnOffPin]).
 */
class SettingsViewModel internal constructor(private val store: UserDataStore, private val pin: ApiCaller) : ViewModel() {

    enum class SettingsEvent { InstallPin, TurnOffPin }

    private val mutableState = MutableStateFlow(SettingsState())
    val state: StateFlow<SettingsState> get() = mutableState
    private val mutableEvents = MutableSharedFlow<SettingsEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<SettingsEvent> get() = mutableEvents

    /** Reads both settings again (the screen comes back from the PIN screens). */
    fun onStart() {
        mutableState.value = mutableState.value.copy(allowMobileData = store.isCellularStreamingAllowed())
        viewModelScope.launch {
            val pinState = try {
                pin.fetchConfig()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                return@launch
            }
            mutableState.value = mutableState.value.copy(protectChild = pinState.isSet && !pinState.isDoNotAsk)
        }
    }

    fun toggleMobileData() {
        store.setCellularStreamingAllowed(!store.isCellularStreamingAllowed())
        mutableState.value = mutableState.value.copy(allowMobileData = store.isCellularStreamingAllowed())
    }

    fun toggleProtectChild() {
        if (mutableState.value.protectChild) {
            mutableState.value = mutableState.value.copy(dialog = true)
            return
        }
        viewModelScope.launch {
            try {
                if (pin.fetchConfig().isSet) {
                    pin.setFlag(false)
                    onStart()
                } else {
                    mutableEvents.tryEmit(SettingsEvent.InstallPin)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                onStart()
            }
        }
    }

    fun dismissDialog() {
        mutableState.value = mutableState.value.copy(dialog = false)
    }

    fun confirmPinDeactivation() {
        dismissDialog()
        mutableEvents.tryEmit(SettingsEvent.TurnOffPin)
    }
}
