package valvovia

import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenrorio.phoenix.core.drm.DrmManager
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class PushTokenManager(
    private val settings: ServiceProvider,
    private val httpClient: OkHttpClient,
    private val drmManager: DrmManager,
    private val deviceInfo: ApiService,
    private val prefs: SharedPreferences,
    private val analytics: Analytics,
    private val dispatchers: AnalyticsTracker,
) {
    /**
     * SupervisorJob keeps one failed launch, such as syncPurchase, from cancelling the other jobs
     * on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Sends [appId] to the backend, then uploads [token] unless it has already been sent.
     */
    suspend fun registerPushToken(
        appId: String,
        token: String?,
    ) {
        // Runs first because a successful send clears PUSH_TOKEN_SENT, which lets
        // uploadTokenIfNeeded upload the token again.
        postPushToken(appId)
        uploadTokenIfNeeded(token)
    }

    fun onNotificationPressed(
        messageId: String,
        title: String?,
        body: String?,
        action: String?,
    ) {
        val params = mutableMapOf<String, Any>(
            "MessageId" to AnalyticsValues.of(messageId),
        )
        // A null title or body is left out of the parameters rather than logged as empty.
        title?.let { params["NotificationTitle"] = AnalyticsValues.of(it) }
        body?.let { params["NotificationText"] = AnalyticsValues.of(it) }
        analytics.logEvent("PushNotificationPressed", params)

        // Both jobs run detached; this method returns without waiting for syncPurchase or
        // fetchAction.
        scope.launch { syncPurchase(messageId) }

        if (action != null) {
            scope.launch { fetchAction(action, "open") }
        }
    }
    /**
     * Uploads [token] unless it has already been sent.
     */
    suspend fun uploadTokenIfNeeded(
        token: String?,
    ) {
        // Once the flag is true nothing is uploaded; a null or empty token is skipped too.
        if (prefs.getBoolean("PUSH_TOKEN_SENT", false)) {
            return
        }

        // catch covers only getting and updating the device ID, so those failures send nothing,
        // while a failure in sendPushToken still propagates.
        token?.takeIf { it.isNotEmpty() }?.let { pushToken ->

            flow { emit(drmManager.getDeviceId()) }
                .onEach { deviceInfo.updateDeviceId(it) }
                .catch { }
                .flowOn(dispatchers.ioDispatcher)
                .collect { value ->
                    deviceInfo.sendPushToken(value, pushToken)
                }
        }
    }


    private suspend fun postPushToken(deviceUniqueId: String?) {
        // A null or empty id skips the request and leaves the flag as it is.
        if (!deviceUniqueId.isNullOrEmpty()) {
            val response = try {
                settings.pushApi().send(
                    PushTokenBody(
                        deviceUniqueId = deviceUniqueId,
                    ),
                )
            } catch (ce: CancellationException) {
                // Cancellation is rethrown so the caller still stops; any other failure becomes
                // null and leaves the flag unchanged.
                throw ce
            } catch (_: Throwable) {
                null
            }
            if (response != null) {
                // Clears the sent flag so that the push token gets uploaded again
                prefs
                    .edit {
                        putBoolean(
                            "PUSH_TOKEN_SENT",
                            false,
                        )
                    }
                response.code()
            }
        }
    }

    companion object {
        private val TAG: String? = PushTokenManager::class.simpleName
        private val TIMEOUT = 5.seconds
    }
}
