/*
 * Loads the account's DRM domain devices once when the view model is created, keeps only active
 * ones and turns each into a display model with an icon, a last-use time in local time and a
 * current-device flag, then publishes the list as a ViewState. removeDevice deactivates one
 * device, emits its name as an event and prunes the cached list instead of reloading it. Failures
 * of that call go to errorState. In both the load and the removal paths, an empty active list
 * becomes an error state holding NoActiveDevicesError.
 */
package com.zenrorio.phoenix.ui.screen.profile.settings.devices

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.drm.DrmInteractor
import com.zenrorio.walle.DeviceType
import com.zenrorio.walle.DomainDevice
import kotlinx.coroutines.launch
import valvovia.device.deviceHwId
import valvovia.device.formatter
import valvovia.device.isActive
import valvovia.device.toLogString
import com.zenrorio.tricoloronline.mobile.R
import common.SingleLiveEvent
import valvovia.state.ViewState
import valvovia.state.stateError
import valvovia.state.stateLoading
import valvovia.state.stateSuccess
import valvovia.utils.takeIfNotBlank
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.coroutines.cancellation.CancellationException

class DomainDevicesViewModel(
    private val drmInteractor: DrmInteractor, private val systemTimeZone: ZoneId) : ViewModel() {

    data class DevicePresentation(
        val hwId: String,
        val name: String,
        @DrawableRes val icon: Int,
        val lastUseDate: String?,
        val isCurrent: Boolean
    )

    /**
     * Lets observers tell "no active devices" apart from a failed request, since both arrive as an
     * error state.
     */
    class NoActiveDevicesError : Exception()

    /**
     * Starts in the loading state, so observers see loading until the first fetch posts its
     * result.
     */
    private val _devices = MutableLiveData<ViewState<List<DevicePresentation>>>(stateLoading())
    private val _removeRequest = SingleLiveEvent<String>()
    private val _errorState = SingleLiveEvent<Throwable>()

    val devices: LiveData<ViewState<List<DevicePresentation>>> get() = _devices
    val removeRequest: LiveData<String> get() = _removeRequest
    val errorState: LiveData<Throwable> get() = _errorState

    init {
        viewModelScope.launch {
            fetchDevices().apply {
                _devices.postValue(this)
            }
        }
    }

    private suspend fun fetchDevices(): ViewState<List<DevicePresentation>> = try {
        val presentation = drmInteractor.getDomainDevices()
                .asSequence()
                .onEach { it.toLogString() }
                .filter { it.isActive() }
                .map { it.mapDevice() }
                .toList()
                .ifEmpty { throw NoActiveDevicesError() }

        stateSuccess(presentation)
    } catch (e: CancellationException) {
        // Cancellation must reach the coroutine instead of becoming an error state
        throw e
    } catch (e: Throwable) {
        stateError(e)
    }

    fun removeDevice(hwId: String, name: String) {
        viewModelScope.launch {
            val result = try {
                // Cancellation is rethrown below for the same reason as in fetchDevices.
                drmInteractor.deactivateDevice(deviceHwId = hwId)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                _removeRequest.postValue(name)

                // The list is filtered locally. Two devices minus the removed one leaves one,
                // which stays a success. Removing the last one, or having no data yet, gives null
                // or empty and becomes the no-active-devices error.
                val deviceList = checkNotNull(_devices.value).data?.filter { it.hwId != hwId }
                val response = when {
                    !deviceList.isNullOrEmpty() -> stateSuccess(deviceList)
                    else -> stateError(NoActiveDevicesError())
                }
                _devices.postValue(response)
            }.onFailure {
                _errorState.postValue(it)
            }
        }
    }

    private fun DomainDevice.mapDevice(): DevicePresentation = DevicePresentation(
        hwId = deviceHwId(),
        name = deviceName,
        icon = when (deviceTypeCode) {
            // Any other device type gets 0 instead of a drawable id.
            DeviceType.DT_STB, DeviceType.DT_STB_GW, DeviceType.DT_STB_CLIENT, DeviceType.DT_STB_IP -> R.drawable.ic_device_stb
            DeviceType.DT_ANDROID -> R.drawable.ic_device_android
            DeviceType.DT_MOZILLA -> R.drawable.ic_device_firefox
            DeviceType.DT_IOS -> R.drawable.ic_device_iphone
            DeviceType.DT_SAFARI -> R.drawable.ic_device_safari
            DeviceType.DT_ANDROID_TV, DeviceType.DT_TIZEN, DeviceType.DT_WEBOS, DeviceType.DT_TVOS -> R.drawable.ic_device_tv
            else -> 0
        },
        lastUseDate = lastUseDate.takeIfNotBlank()
            ?.let {
                // Instant::from needs an offset or zone in the text. A date-time without one, or
                // any unparsable text, makes runCatching return null, so lastUseDate stays null
                // rather than failing the whole list.
                return@let runCatching { DateTimeFormatter.ISO_DATE_TIME.parse(it, Instant::from) }.getOrNull()
            }?.atZone(systemTimeZone)
            ?.format(formatter()),
        isCurrent = isCurrent
    )

    private companion object Logger {
        private val TAG = DomainDevicesViewModel::class.simpleName
    }
}
