/*
 * Holds a player overlay's last position and size and a lock flag as state flows. It also fires a
 * one-shot event on each show and, when asked, fires it again three seconds later. Only one
 * delayed event is pending at a time.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenrorio.util.architecture.BaseViewModel
import common.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PlayerOverlayViewModel : BaseViewModel() {

    private var delayedShowJob: Job? = null

    val geometry = MutableStateFlow<ViewGeometry?>(null)
    val eventsLiveData = SingleLiveEvent<Boolean>()
    val lockState = MutableStateFlow(false)

    private fun scheduleDelayedShow() {
        // Cancelling first restarts the three-second wait, so quick repeated shows give a single
        // delayed event.
        delayedShowJob?.cancel()

        delayedShowJob = viewModelScope.launch {

            delay(3_000)
            eventsLiveData.value = true
        }
    }

    fun notifyOverlayShown(shouldSendDelayedEvent: Boolean) {

        eventsLiveData.value = true

        if (shouldSendDelayedEvent) {
            scheduleDelayedShow()
        }
    }

    fun setLocked(isLocked: Boolean) {
        lockState.value = isLocked
    }

    fun updateGeometry(x: Float, y: Float, size: Int) {
        geometry.value = ViewGeometry(x = x, y = y, size = size)
    }

    data class ViewGeometry(val x: Float, val y: Float, val size: Int)
}
