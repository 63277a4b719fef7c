/*
 * Holds the player screen state in a MutableStateFlow that starts at Loading. Construction calls
 * loadContent, which resets the state to Loading and launches load in viewModelScope to publish
 * Content with a DRM id. setBuffering later toggles only the isLoading flag of Content.
 */
package valvovia

import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.util.architecture.BaseViewModel
import common.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

public class PlayerViewModel(
    @JvmField public val playerApi: PlaybackApi,
    @JvmField public val drmManager: DrmManager,
    @JvmField public val sessionSource: AuthRepository,
    @JvmField public val config: AppRegistrationLogger,
    @JvmField public val analytics: TimeProvider,
) : BaseViewModel() {

    @JvmField
    public val state = MutableStateFlow<ScreenState>(Loading)
    @JvmField
    public val pendingGate = SingleLiveEvent<Any>()
    @JvmField
    public val _events = MainThreadLiveData<PlaybackLaunchResult>()
    @JvmField
    public val loadingGate = SingleLiveEvent<Throwable>()

    init {
        loadContent(forceReload = false)
    }

    public fun setBuffering(isBuffering: Boolean) {
        // This compare-and-set loop retries until its update wins against concurrent writers.
        // Loading is kept as is, and any other state throws NoWhenBranchMatchedException.
        while (true) {
            val current = state.value
            val updated: ScreenState = when (current) {
                is Content -> current.copy(isLoading = isBuffering)
                Loading -> current
                else -> {
                    throw NoWhenBranchMatchedException()
                    return
                }
            }
            // StateFlow compares by equality, so while the state is Loading, where updated equals
            // current, the swap succeeds on the first pass.
            if (state.compareAndSet(current, updated)) break
        }
    }

    public fun loadContent(forceReload: Boolean) {
        // Loading is set before the launch, so observers see it until the coroutine runs.
        state.value = Loading
        viewModelScope.launch { load(forceReload) }
    }

    /** The account's content: the device's DRM id (the lost load coroutine of the first commit). */
    private fun load(forceReload: Boolean) {
        // With DRM disabled, the id is an empty string.
        state.value = Content(drmId = if (drmManager.isEnabled()) DrmManager.getDeviceId() else "")
    }

    private companion object {
        init {
            PlayerViewModel::class.simpleName
        }
    }
}
