package vc

import androidx.lifecycle.viewModelScope
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

// Renamed small kotlinx.coroutines helpers of the app.

fun cancelJob(job: Job?) {
    job?.cancel()
}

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

fun safeCancel(job: Job?) {
    job?.cancel()
}

fun Job?.cancelIfActive() {
    if (this?.isActive == true) cancel()
}

fun Duration?.orZero(): Duration = this ?: Duration.ZERO

/** The flow as a StateFlow started at once in [scope], holding [initialValue] until the first value. */
fun <T> Flow<T>.toStateFlow(scope: CoroutineScope, initialValue: T): StateFlow<T> =
    stateIn(scope, SharingStarted.Eagerly, initialValue)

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
