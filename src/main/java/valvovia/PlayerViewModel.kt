package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager

public class PlayerViewModel(
    @JvmField public val playerApi: PlaybackApi,
    @JvmField public val drmManager: DrmManager,
    @JvmField public val sessionSource: AuthRepository,
    @JvmField public val config: AppRegistrationLogger,
    @JvmField public val analytics: TimeProvider,
) : BaseViewModel() {

    @JvmField
    public val state = AppUtils3.wrapNullable(Loading)
    @JvmField
    public val pendingGate = Channel2(1)
    @JvmField
    public val _events = MainThreadLiveData<PlaybackLaunchResult>()
    @JvmField
    public val loadingGate = Channel2(1)

    init {
        // Construction starts a load with forceReload false.
        loadContent(forceReload = false)
    }

    public fun setBuffering(isBuffering: Boolean) {
        // This compare-and-set loop retries until its update wins against concurrent writers.
        // Loading is kept as is, and any other state ends through Assertions2.fail.
        while (true) {
            val current = state.value
            val updated: ScreenState = when (current) {
                is Content -> current.copy(isBuffering = isBuffering)
                Loading -> current
                else -> {
                    Assertions2.fail()
                    return
                }
            }
            if (state.compareAndSet(current, updated)) break
        }
    }

    public fun loadContent(forceReload: Boolean) {
        state.updateState(null, Loading)
        UiUtils.launch(
            ViewModelScopes.scopeOf(this),
            null,
            null,
            PlaybackSuspendLambda2(forceReload, this, null),
            3,
        )
    }

    private companion object {
        init {
            PlayerViewModel::class.simpleName
        }
    }
}
