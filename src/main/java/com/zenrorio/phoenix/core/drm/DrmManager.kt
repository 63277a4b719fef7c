package com.zenrorio.phoenix.core.drm

import android.content.Context
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.walle.AppInfo
import com.zenrorio.walle.AppType
import com.zenrorio.walle.CurrentLanguage
import com.zenrorio.walle.DeviceType
import com.zenrorio.walle.DrmResult
import com.zenrorio.walle.Walle

/**
 * The app's side of the DRM middleware (walle): starts it, points it at the config manager and
 * opens the DRM session of the start sequence (DrmStartupInteractor.initialize). All calls use the
 * one session instance [INSTANCE].
 */
class DrmManager(private val context: Context) {

    @Volatile
    private var started = false

    @Volatile
    private var ready = false

    /** True once the middleware is started. */
    fun isEnabled(): Boolean = started

    /** True once the DRM session of this run is open. */
    fun isReady(): Boolean = ready

    /**
     * Starts the middleware (once per process) and opens the session; throws
     * DrmInteractor.CreateSessionException when the session cannot be opened.
     */
    suspend fun initialize() {
        if (!started) {
            started = Walle.start(context, DeviceType.DT_ANDROID, NAME)
            if (started) {
                Walle.setDrmConfig(ServerSettings.configManagerUrl(CM_URL), PARTNER_CODE, CurrentLanguage.L_RU)
            }
        }
        createSessionCoroutine()
        ready = true
    }

    /** Opens the session of [INSTANCE]; a refusal is thrown as the library's DrmException. */
    suspend fun createSession() {
        when (val result = Walle.createSession(INSTANCE, APP_INFO)) {
            is DrmResult.Success -> Unit
            is DrmResult.Error -> throw result.exception
        }
    }

    /** A domain code the library holds without knowing its type. */
    fun isDomainUnknown(): Boolean = Walle.getDomainCode(INSTANCE).isNotEmpty() && Walle.getDomainType(INSTANCE) == null

    companion object {
        const val INSTANCE = 0L
        private const val NAME = "tricolor"
        private const val PARTNER_CODE = "tricolor"
        private const val CM_URL = "https://cm.example"
        private val APP_INFO = AppInfo(AppType.AT_OTT, 0, "2.14.0.3076")

        /** The device id of the DRM middleware. */
        @JvmStatic
        fun getDeviceId(): String = Walle.getHwId()

        @JvmStatic
        fun getHwId(): String = Walle.getHwId()
    }
}
