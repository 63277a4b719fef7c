package vc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Shows a notice for a while: its visibility turns on, and off again after [VISIBLE_MILLIS]. */
object VisibilityWatcher {
    private const val VISIBLE_MILLIS = 5_000L

    fun watch(viewModel: ViewModel, visibility: MutableStateFlow<Boolean>): Job = viewModel.viewModelScope.launch {
        visibility.value = true
        try {
            delay(VISIBLE_MILLIS)
        } finally {
            visibility.value = false
        }
    }
}
