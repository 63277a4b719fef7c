package vc

import androidx.lifecycle.viewModelScope
import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

// Renamed small kotlinx.coroutines helpers of the app.

/** A job of [viewModel]'s scope that holds [flag] true while it runs (until it is cancelled). */
fun startFlagJob(viewModel: androidx.lifecycle.ViewModel, flag: kotlinx.coroutines.flow.MutableStateFlow<Boolean>): Job =
    viewModel.viewModelScope.launch {
        try {
            flag.value = true
            kotlinx.coroutines.awaitCancellation()
        } finally {
            flag.value = false
        }
    }

fun Job?.cancelIfActive() {
    if (this?.isActive == true) cancel()
}

fun Duration?.orZero(): Duration = this ?: Duration.ZERO

/** Emits Unit after [initialTickMillis], then every [tickIntervalInMs]. */
fun periodicTicker(initialTickMillis: Long, tickIntervalInMs: Long): Flow<Unit> = flow {
    delay(initialTickMillis)
    while (true) {
        emit(Unit)
        delay(tickIntervalInMs)
    }
}

/** The ads overlay's view model follows its full-screen flow (each value republishes its state) until the job is cancelled. */
fun com.zenrorio.phoenix.viewmodel.player.AdPlayerFragmentViewModel.subscribe(flow: Flow<Boolean>): Job =
    flow.onEach { setFullScreen(it) }.launchIn(viewModelScope)
