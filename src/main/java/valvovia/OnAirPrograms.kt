package valvovia

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The lost body of [PlaybackViewModel.loadPrograms]' coroutine (the R8 SuspendLambda2 id 25): what
 * is on air on each loaded channel, in the channels' order, becomes the overlay strip's programmes.
 */
fun loadOnAirPrograms(viewModel: PlaybackViewModel) {
    viewModel.viewModelScope.launch {
        // The line-up may still be loading when the view model is made: its first list loads again.
        if (viewModel.programSource.channelsState.value == null) {
            viewModel.programSource.channelsState.filterNotNull().first()
            viewModel.loadPrograms()
            return@launch
        }
        val store = viewModel.config
        // A failed load leaves the strip's programmes as they were.
        runCatching { if (store.getItem(viewModel.currentContent?.id.orEmpty()) == null) store.loadCache() else store.refreshExpired() }
            .onFailure { return@launch }
        viewModel.programs = viewModel.loadedItems.mapNotNull { store.getItem((it as TvChannel).id) }
        viewModel.emitProgramList()
    }
}
