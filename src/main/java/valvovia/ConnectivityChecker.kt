/*
 * Works out the current connection type and publishes its changes. updateConnectionState starts
 * from ConnectivityMonitor.currentState(), then refines any state other than NoInternet with live
 * HTTP probes made through the shared OkHttpClient. emitState is the single path into the two
 * shared flows, and it holds the last published value in _connectionState.
 */
package valvovia

import android.util.Log
import com.zenrorio.phoenix.core.config.ServerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.coroutines.executeAsync
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ConnectivityChecker(
    tracker: AnalyticsTracker,
    val httpClient: OkHttpClient,
    val urlProvider: ApiConfig,
) : NetworkErrorMapper, ConfigSource {

    companion object {
        val TAG = ConnectivityChecker::class.simpleName
        val MIN_CHECK_INTERVAL = 1.toDuration(DurationUnit.SECONDS)
        val MAX_CHECK_INTERVAL = 30.toDuration(DurationUnit.SECONDS)
    }

    val connectionStateFlow = MutableSharedFlow<ConnectionType>()
    val mdsAvailableFlow = MutableSharedFlow<Boolean>()

    /**
     * Holds the last published state; it starts as NoInternet, so an initial NoInternet result is
     * never emitted.
     */
    var _connectionState: ConnectionType = ConnectionType.NoInternet
    @JvmField var checkJob: Job? = null
    var pollJob: Job? = null
    @JvmField val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    suspend fun checkInternet(): Boolean {
        val request = Request.Builder().url(ServerSettings.internetCheckUrl("https://www.ya.ru")).build()
        return try {
            val call = httpClient.newCall(request)
            call.executeAsync().use { response ->
                response.isSuccessful
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of being
            // reported as an unreachable host.
            throw e
        } catch (e: Throwable) {
            // Any other failure, such as a timeout or an I/O error, counts as no connectivity.
            false
        }
    }

    suspend fun checkMds(): Boolean {
        return try {
            val base = urlProvider.baseUrl(ApiEnvironment.Mds)
            // Sends a bodiless OPTIONS request to the api/v1/ path; only a successful (2xx)
            // response counts as available.
            val request = Request.Builder().url("${base}api/v1/").method("OPTIONS", null).build()
            val call = httpClient.newCall(request)
            call.executeAsync().use { response ->
                response.isSuccessful
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            false
        }
    }

    suspend fun emitState(newState: ConnectionType) {
        // Repeated states are dropped, so neither flow emits twice in a row for the same value.
        if (newState == _connectionState) return

        _connectionState = newState

        connectionStateFlow.emit(newState)

        // For example, NoMds emits false on mdsAvailableFlow, while any connected state that
        // passed the MDS probe emits true.
        val mdsAvailable = newState != ConnectionType.NoInternet && newState != ConnectionType.NoMds
        mdsAvailableFlow.emit(mdsAvailable)
    }

    suspend fun updateConnectionState(): ConnectionType {
        var state = ConnectivityMonitor.currentState()

        if (state != ConnectionType.NoInternet) {
            // The MDS probe runs first; only when it fails does the internet probe decide between
            // NoMds and NoInternet, so each update makes at most two requests.
            state = if (checkMds()) {
                Log.d(TAG, "updateConnectionState: mds is available")
                state
            } else if (checkInternet()) {
                ConnectionType.NoMds
            } else {
                ConnectionType.NoInternet
            }
        }

        emitState(state)
        return state
    }
}
