package valvovia

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.zenrorio.phoenix.core.model.push.ActivateNotificationRequest
import com.zenrorio.phoenix.core.model.push.RegisterTokenRequest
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
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

class PushTokenManager(
    private val settings: ServiceProvider,
    internal val httpClient: OkHttpClient,
    internal val drmManager: DrmManager,
    private val userData: ApiService,
    private val prefs: SharedPreferences,
    private val deviceInfo: EventDeviceInfo,
    private val analytics: AnalyticsTracker,
) {
    /**
     * SupervisorJob keeps one failed launch, such as syncPurchase, from cancelling the other jobs
     * on this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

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
        val params = mutableMapOf(
            "MessageId" to AnalyticsValue.ofString(messageId),
        )
        // A null title or body is left out of the parameters rather than logged as empty.
        title?.let { params["NotificationTitle"] = AnalyticsValue.ofString(it) }
        body?.let { params["NotificationText"] = AnalyticsValue.ofString(it) }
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

            flow { emit(DrmManager.getDeviceId()) }
                .catch { }
                .flowOn(Dispatchers.IO)
                .collect { value ->
                    sendPushToken(value, pushToken)
                }
        }
    }


    private suspend fun postPushToken(deviceUniqueId: String?) {
        // A null or empty id skips the request and leaves the flag as it is.
        if (!deviceUniqueId.isNullOrEmpty()) {
            val response = try {
                (settings.get() as PushApi).send(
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

    /**
     * Registers [pushToken] on the Esb backend for the device identified by [authToken] (the DRM
     * device id). An empty id sends nothing. Any answer, whatever its code, marks the token as
     * sent; only a failed request leaves it to be sent again.
     */
    suspend fun sendPushToken(authToken: String, pushToken: String) {
        if (authToken.isEmpty()) {
            Log.d(TAG, "No valid auth token found!")
            return
        }
        val result = try {
            Result.success((settings.get() as PushApi).sendToken(RegisterTokenRequest(authToken, pushToken, PLATFORM)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onSuccess { response ->
            prefs.edit { putBoolean("PUSH_TOKEN_SENT", true) }
            response.code()
        }
    }

    /**
     * Tells the backend that the push [messageId] was opened, with the stored push token; without
     * a token nothing is sent. A failure is ignored.
     */
    private suspend fun syncPurchase(messageId: String) {
        val pushToken = (userData as UserDataStore).getPushToken() ?: return
        try {
            (settings.get() as PushApi).activateNotification(ActivateNotificationRequest(messageId, pushToken))
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
        }
    }

    /**
     * Reports [status] ("ack" on delivery, "open" on a tap) of a push to its hub: the hub link is
     * requested with the status as its "status" parameter. A value that is not an http(s) URL is
     * not requested.
     */
    suspend fun fetchAction(action: String, status: String) {
        val url = action.toHttpUrlOrNull() ?: return
        fetchUrl(url.newBuilder().setQueryParameter("status", status).build().toString(), status)
    }

    /** Requests [url] on the push-hub client; the answer is not read and a failure is ignored. */
    private suspend fun fetchUrl(url: String, status: String) = withContext(Dispatchers.IO) {
        runCatching { httpClient.newCall(Request.Builder().url(url).build()).execute().close() }
            .onFailure { Log.d(TAG, "hub status $status not sent: $it") }
    }

    companion object {
        private val TAG: String? = PushTokenManager::class.simpleName
        private val TIMEOUT = 5.seconds

        /** Platform name sent with the push token. */
        private const val PLATFORM = "android"

        /** Wait before each retry of a token upload, in ms (RetryDelayCoroutine). */
        @JvmField
        val retryDelay = TIMEOUT.inWholeMilliseconds
    }
}
