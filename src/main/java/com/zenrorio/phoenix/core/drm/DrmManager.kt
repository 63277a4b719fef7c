package com.zenrorio.phoenix.core.drm

import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.media3.common.C
import androidx.work.WorkManager
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.walle.AppInfo
import com.zenrorio.walle.ContentDescription
import com.zenrorio.walle.ContentStatus
import com.zenrorio.walle.CurrentLanguage
import com.zenrorio.walle.DeviceType
import com.zenrorio.walle.DomainDevice
import com.zenrorio.walle.DomainType
import com.zenrorio.walle.DrmException
import com.zenrorio.walle.DrmResult
import com.zenrorio.walle.FailCodes
import com.zenrorio.walle.PersonalOfficeInfo
import com.zenrorio.walle.SuccessCodes
import com.zenrorio.walle.UserMessage
import com.zenrorio.walle.Walle
import com.zenrorio.walle.WalleNotifications
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import valvovia.AuthDomain
import valvovia.SmartCardIdsFetcher
import valvovia.updateContentStatusDelayWork

/**
 * The app's single holder of the DRM library (Walle, instance 0): starts it and its session,
 * follows its domain, DRM status and content-status callbacks as flows, and answers the
 * domain code / hardware id / tokens the rest of the app asks for. All library calls run on
 * [dispatcher], one thread.
 */
class DrmManager(
    private val context: Context,
    private val appInfo: AppInfo,
) : DrmInteractor, WalleNotifications {

    val dispatcher: CoroutineDispatcher =
        Executors.newSingleThreadExecutor { Thread(it, "drm") }.asCoroutineDispatcher()

    private var started = false
    private val ready = MutableStateFlow(false)
    private val drmStatus = MutableStateFlow<UserMessage?>(null)
    private val domain = MutableStateFlow<AuthDomain?>(null)
    private val statuses = MutableStateFlow<List<ContentDescription>>(emptyList())

    /** Last DRM status message of the library (null until the first one). */
    val state: StateFlow<UserMessage?> = drmStatus.asStateFlow()

    /** Current domain; null before a session exists. */
    val domainState: StateFlow<AuthDomain?> = domain.asStateFlow()

    /** True while the domain is an authorised (constant) one. */
    val loggedInState: Flow<Boolean> = domain.map { it?.isAuthorized == true }

    /** Content statuses of the channels as the library last reported them. */
    val contentStatus: StateFlow<List<ContentDescription>> = statuses.asStateFlow()

    /** Kotlin callers read it as a property, Java callers through isReady(). */
    @get:JvmName("isReadyState")
    val isReady: Boolean get() = ready.value

    fun isReady(): Boolean = ready.value

    /** True once the library started (DRM is on for this device). */
    fun isEnabled(): Boolean = started

    /**
     * Starts the library once, then opens the session. Throws CreateSessionException when the
     * session cannot be created or its domain is unknown.
     */
    suspend fun initialize() {
        withContext(dispatcher) {
            if (!started) {
                Walle.setWalleListener(this@DrmManager)
                started = Walle.start(context, DeviceType.DT_ANDROID, getDeviceName())
                // the session's CmLib and sign-in need the config manager of the app's config loader
                if (started) Walle.setDrmConfig(ServerSettings.configManagerUrl("https://cm.example"), "tricolor", CurrentLanguage.L_RU)
            }
        }
        createSessionCoroutine()
    }

    suspend fun createSession() {
        ready.value = false
        unwrapResult(Walle.createSession(0L, appInfo))
        ready.value = true
        refreshDomain()
    }

    fun isDomainUnknown(): Boolean =
        try {
            Walle.getDomainType(0L).let { it == null || it == DomainType.DT_UNKNOWN }
        } catch (e: DrmException) {
            true
        }

    /** A subscriber is signed in now (the library's domain is an authorised one), not a guest. */
    fun isSubscriber(): Boolean = libraryDomain()?.isAuthorized == true

    /** Signs in through SSO; meta carries the activity the SSO page opens from. */
    suspend fun signIn(meta: StateFlow<*>) {
        try {
            unwrapResult(Walle.signInWithSso(0L, activityFlow(meta)))
        } catch (e: DrmException) {
            throw DrmInteractor.SignInException.InternalSignInException(e)
        }
        refreshDomain()
    }

    /** Logs the account out; a DrmException passes to the caller. */
    suspend fun logout(meta: StateFlow<*>?) {
        unwrapResult(Walle.logout(0L, meta?.let { activityFlow(it) }))
        refreshDomain()
    }

    /** Switches the subscriber to another domain; a DrmException passes to the caller. */
    suspend fun setDomain(domain: String) {
        unwrapResult(Walle.switchToDomain(0L, domain))
        refreshDomain()
    }

    /** The personal-office token of the signed-in account. */
    suspend fun syncState(): PersonalOfficeInfo =
        withContext(dispatcher) { unwrapResult(Walle.requestPersonalOfficeToken(0L)) }

    suspend fun getSmartCardIds(): List<String> = SmartCardIdsFetcher(this).fetch()

    override suspend fun getDomainDevices(): List<DomainDevice> =
        withContext(dispatcher) { Walle.getDomainDevices(0L) }

    override suspend fun deactivateDevice(deviceHwId: String) =
        withContext(dispatcher) { Walle.deactivateDeviceInDomain(0L, deviceHwId) }

    override fun getDrmInfo(): String =
        context.getString(com.zenrorio.tricoloronline.mobile.R.string.support_drm_info, getDomainCode(), getHwId())

    override suspend fun loadDrmInfo(): String = withContext(dispatcher) { getDrmInfo() }

    /** The signed-in user's id (the domain's code); null before a session exists. */
    fun getUserId(): String? = domain.value?.userId

    /** The device name known locally (system setting, else the model). */
    fun getDeviceName(): String =
        Settings.Global.getString(context.contentResolver, "device_name") ?: Build.MODEL ?: ""

    @JvmName("domainCodeOf")
    fun getDomainCode(): String = Companion.getDomainCode()

    @JvmName("hwIdOf")
    fun getHwId(): String = Companion.getHwId()

    @JvmName("deviceIdOf")
    fun getDeviceId(): String = Companion.getDeviceId()

    /** The session's DRM token (empty while the device is not signed in). */
    fun getDrmToken(): String = Walle.getDrmToken(0L)

    /**
     * Asks the library again for the channels whose live, catch-up or start-over status is
     * [status] (e.g. SERVER_ERROR after a failed status request) and merges the answer in.
     */
    suspend fun resetDataSourceFactory(status: ContentStatus) {
        withContext(dispatcher) {
            val current = statuses.value
            val ids = current.filter { it.live == status || it.catchUp == status || it.startOver == status }
                .map { it.contentId }
            if (ids.isEmpty()) return@withContext
            val fresh = Walle.getContentStatusById(0L, ids).associateBy { it.contentId }
            statuses.value = current.map { fresh[it.contentId] ?: it }
        }
    }

    fun refreshDomain() {
        domain.value = libraryDomain()
    }

    /** The domain the DRM library is in now, or null: it can't tell. */
    private fun libraryDomain() = try {
        AuthDomain(Walle.getDomainCode(0L), Walle.getDomainType(0L) ?: DomainType.DT_UNKNOWN)
    } catch (e: DrmException) {
        null
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityFlow(meta: StateFlow<*>) = meta as StateFlow<ComponentActivity?>

    override fun contentStatusChanged(instance: Long, statuses: List<ContentDescription>) {
        this.statuses.value = statuses
        // Statuses the server could not give are asked again later, first after 30 s.
        if (statuses.any { it.live == ContentStatus.SERVER_ERROR }) {
            try {
                WorkManager.getInstance(context).updateContentStatusDelayWork(30L)
            } catch (e: IllegalStateException) {
                // WorkManager not initialised in this process
            }
        }
    }

    override fun drmStatusChanged(instance: Long, status: UserMessage) {
        drmStatus.value = status
    }

    override fun domainChanged(instance: Long, domainCode: String, domainType: DomainType) {
        domain.value = if (domainCode.isEmpty()) null else AuthDomain(domainCode, domainType)
    }

    companion object {
        @JvmField
        val successCodes: List<Int> = SuccessCodes.entries.map { it.value }

        /** Codes with which the user cancelled an SSO step. */
        @JvmField
        val userAbortCodes: List<Int> = listOf(FailCodes.ERROR_AUTH_SSO_CANCEL_2.code)

        /** Domain code of the session, empty when there is none. */
        @JvmStatic
        fun getDomainCode(): String =
            try {
                Walle.getDomainCode(0L)
            } catch (e: DrmException) {
                ""
            }

        @JvmStatic
        fun getHwId(): String =
            try {
                Walle.getHwId()
            } catch (e: DrmException) {
                ""
            }

        @JvmStatic
        fun getDeviceId(): String = getHwId()

        @JvmStatic
        fun currentDeviceId(): String = getDomainCode()

        /** Highest Widevine robustness of this device, as the payment backend names it. */
        @JvmStatic
        fun getMaxSupportedRobustness(): String {
            val level = try {
                MediaDrm(C.WIDEVINE_UUID).run {
                    try {
                        getPropertyString("securityLevel")
                    } finally {
                        close()
                    }
                }
            } catch (e: Exception) {
                null
            }
            return when (level) {
                "L1" -> "HW_SECURE_ALL"
                "L2" -> "HW_SECURE_CRYPTO"
                else -> "SW_SECURE_CRYPTO"
            }
        }

        @JvmStatic
        fun <T> unwrapResult(result: DrmResult<T>): T = when (result) {
            is DrmResult.Success -> result.value
            is DrmResult.Error -> throw result.exception
        }
    }
}

/** The value of a DRM result, or its DrmException thrown. */
fun <T> DrmResult<T>.unwrapResult(): T = DrmManager.unwrapResult(this)
