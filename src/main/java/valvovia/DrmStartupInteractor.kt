/*
 * Works out the startup DRM state from connectivity, config parameters and the connection state,
 * and turns expected failures into result objects rather than exceptions. prepareDrmSession first
 * runs two availability checks and returns ResultSuccess early if either fails. It then loads
 * license parameters and branches on the ordinal of the updated connection state. Only ordinals 2
 * to 4 start a DRM session: they initialize DRM, reconcile the stored app version and fetch the
 * onboarding config. The version step also starts a background channel catalog load on appScope,
 * which is not awaited.
 */
package valvovia

import android.content.Context
import com.zenrorio.phoenix.core.configmanager.ConfigManagerLibInteractor.LoadConfigParamsException
import com.zenrorio.phoenix.core.drm.DrmInteractor.CreateSessionException
import com.zenrorio.phoenix.core.drm.DrmManager
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class DrmStartupInteractor(
    val scope: NetworkStatusProvider,
    val prefs: UserStore,
    val drmInteractor: DrmManager,
    val configSource: ConfigSource,
    val licenseChecker: LicenseChecker,
    val networkState: android.net.ConnectivityManager,
    val logger: Logger,
    val deviceInfo: DeviceInfoProvider,
    val configManager: ConfigManager,
    val timeProvider: TimeProvider,
    val sessionRepository: SessionRepository,
    val context: Context,
    val channelCatalog: ChannelCatalog,
    val appScope: CoroutineScope,
) {

    /**
     * Returns exactly what prepareDrmSession produced.
     */
    suspend fun loadDrmState(): DrmStateResult {
        val result = prepareDrmSession()
        Objects.toString(result)
        return result
    }

    suspend fun prepareDrmSession(): DrmStateResult {
        return when {
            // No connection gives ResultSuccess, not ResultOffline; ResultOffline comes only from
            // ordinal 1 below.
            !isInternetConnectionAvailable() -> ResultSuccess
            !(configSource as ConnectivityChecker).checkInternet() -> ResultSuccess
            else -> {
                try {
                    // A parameter-loading failure returns ResultConfigError with the exception's
                    // code before DRM is touched.
                    licenseChecker.loadParams()
                } catch (exc: LoadConfigParamsException) {
                    return ResultConfigError(exc.code)
                }
                // Ordinal 0 gives success, 1 offline, and 2, 3 or 4 a session; any other ordinal
                // throws NoWhenBranchMatchedException.
                when ((configSource as ConnectivityChecker).updateConnectionState().ordinal) {
                    0 -> ResultSuccess
                    1 -> ResultOffline
                    2, 3, 4 -> {
                        try {
                            // DRM is initialized before the version check and config fetch, and a
                            // CreateSessionException from any of the three becomes ResultDrmError,
                            // while other exceptions propagate.
                            drmInteractor.initialize()
                            checkAppVersion()
                            ResultSession(fetchConfig())
                        } catch (e: CreateSessionException) {
                            return ResultDrmError(e)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    suspend fun fetchConfig(): OnboardingConfig? {
        val config = sessionRepository.fetchConfig()
        // A null config is returned as is; images are prefetched only for a non-null one.
        config?.let { cfg ->
            ImagePrefetcher.prefetch(cfg, context)
        }
        return config
    }

    suspend fun checkAppVersion() {
        val manager = configManager as ConfigManagerImpl
        manager.setEnabled(true)
        val storage = manager.storage
        val storedJson = storage.getPreferences("user-data").getString("app-version", null)
        val storedVersion = if (storedJson != null) {
            try {
                // A value that fails to decode counts as no stored version, so a corrupt entry
                // also resets onboarding.
                storage.json.decode(storedJson, StringCodec)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // A changed app version is stored and resets the onboarding state
        if (storedVersion as String? != "2.14.0.3076") {
            val editor = storage.getPreferences("user-data").edit()
            var encodedVersion = ""
            try {
                // If encoding fails, an empty string is written in place of the version.
                encodedVersion = storage.json.encode(toNullableCodec(StringCodec), "2.14.0.3076")
            } catch (e: Exception) {
            }
            if (editor != null) {
                editor.putString("app-version", encodedVersion).commit()
            }
            // Onboarding is reset even when no editor was available to store the new version.
            manager.resetOnboarding(ResetMode.DEFAULT)
        }
        // Empty login params are saved on every call, whether or not the version matched.
        prefs.saveLoginParams(ResultsResponse())
        // The background step started here (InteractorLambda id 26, its body lost): the channel
        // line-up loads, which channel links and reminders wait for (MdsDeepLinkResolver.awaitReady).
        appScope.launch { runCatching { channelCatalog.load() } }
    }

    companion object {
        const val DEFAULT_STATE = 0
        val TIMEOUT = 10.seconds

        init {
            DrmStartupInteractor::class.simpleName
        }
    }
}
