package splash

import android.content.SharedPreferences
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import io.reactivex.rxjava3.core.Single
import navigation.NavigationEvent
import navigation.NavigationType
import com.zenrorio.mobilecmlib.public_.CmError
import com.zenrorio.mobilecmlib.public_.CmMessage
import valvovia.DrmStartupInteractor
import valvovia.ResultConfigError
import valvovia.ResultDrmError
import valvovia.ResultOffline
import valvovia.ResultSession
import valvovia.ResultSuccess

/**
 * The older splash's start (SplashViewModel): the start checks of [startup] (config, DRM session,
 * app version) as the next screen, the first-start flag and the stored data version in [prefs].
 */
class Interactor(
    private val startup: DrmStartupInteractor,
    private val prefs: SharedPreferences,
    private val app: App,
) {
    /** This process goes through the start sequence (as the launcher's splash marks it). */
    fun prepare() {
        app.foregroundState.value = true
    }

    /** Runs the start checks: a signed-in user or a guest; offline, config and DRM failures are thrown. */
    suspend fun getNavigationEvent(): NavigationEvent = when (val result = startup.loadDrmState()) {
        is ResultSuccess, is ResultSession -> NavigationEvent(
            if (startup.drmInteractor.domainState.value?.isAuthorized == true) NavigationType.SUCCESS_LOGIN else NavigationType.NOT_AUTHORIZED
        )
        is ResultOffline -> throw NoInternetException()
        is ResultConfigError -> throw IllegalStateException(CmMessage.get(CmError.from(result.code) ?: CmError.INTERNAL).text)
        is ResultDrmError -> throw result.error
    }

    fun isFirstStart(): Boolean = prefs.getBoolean(KEY_FIRST_START, true)

    fun setFirstStart(value: Boolean) = prefs.edit().putBoolean(KEY_FIRST_START, value).apply()

    /** The version of the stored data; null before one was written. */
    fun getDataVersion(): Int? = if (prefs.contains(KEY_DATA_VERSION)) prefs.getInt(KEY_DATA_VERSION, 0) else null

    fun setDataVersion(version: Int) = prefs.edit().putInt(KEY_DATA_VERSION, version).apply()

    /** Whether the app went through its start (is shown). */
    fun observeVisibility(): Single<Boolean> = Single.fromCallable { app.foregroundState.value }

    private companion object {
        const val KEY_FIRST_START = "first_start"
        const val KEY_DATA_VERSION = "data_version"
    }
}
