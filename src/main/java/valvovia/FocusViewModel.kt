package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the player screen's window has focus and its controls are shown. */
class FocusViewModel : ViewModel() {
    val windowFocus = MutableLiveData<Boolean>()
    var focusJob: Job? = null
    private val _controlsVisibility = MutableStateFlow(false)
    val controlsVisibility: StateFlow<Boolean> get() = _controlsVisibility

    fun setControlsVisible(visible: Boolean) {
        _controlsVisibility.value = visible
    }
}
