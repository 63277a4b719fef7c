package valvovia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.mobilecmlib.public_.CmError
import com.zenrorio.mobilecmlib.public_.CmMessage
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.drm.DrmManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The splash of the launcher (bound with DrmStartupInteractor, App and DrmManager): runs the start
 * sequence once and tells the splash what to show. The app counts as started (App.foregroundState)
 * from the first run; it is ready (App.isReady) when the sequence let the main screen open.
 */
class StartSequenceViewModel(
    private val drmStartupInteractor: DrmStartupInteractor,
    private val app: App,
    private val drmManager: DrmManager,
) : ViewModel() {

    sealed interface SplashState {
        data object Loading : SplashState

        /** The start stopped; [message] is the text to show, [retry] whether trying again may help. */
        data class Error(val message: String?, val messageRes: Int?, val retry: Boolean) : SplashState

        /** The main screen may open; [onboarding] is shown first if not null. */
        data class Ready(val onboarding: OnboardingConfig?) : SplashState
    }

    private val _state = MutableStateFlow<SplashState>(SplashState.Loading)
    val state: StateFlow<SplashState> = _state.asStateFlow()

    private var started = false

    /** Starts the sequence on the first call; later calls do nothing. */
    fun start() {
        if (started) return
        started = true
        load()
    }

    /** Runs the sequence again after an error. */
    fun retry() {
        if (_state.value is SplashState.Error) load()
    }

    private fun load() {
        _state.value = SplashState.Loading
        app.foregroundState.value = true
        viewModelScope.launch {
            val result = drmStartupInteractor.loadDrmState()
            _state.value = when (result) {
                is ResultSuccess -> SplashState.Ready(null)
                is ResultSession -> SplashState.Ready(result.config)
                is ResultOffline -> SplashState.Error(null, com.zenrorio.tricoloronline.mobile.R.string.no_internet_title, true)
                // The config manager's own text for its error code.
                is ResultConfigError -> SplashState.Error(
                    CmMessage.get(CmError.from(result.code) ?: CmError.INTERNAL).text, null, true)
                // The DRM's text for its session error (DrmErrorMapper).
                is ResultDrmError -> DrmErrorMapper.toErrorMessage(result.error).let {
                    SplashState.Error((it as? TextErrorMessage)?.text, (it as? ResourceErrorMessage)?.res, true)
                }
            }
            if (_state.value is SplashState.Ready) app.isReady.value = true
        }
    }
}
