package valvovia

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Connection checks of the start sequence. */
interface ConfigSource

class ConfigSourceImpl(private val context: Context) : ConfigSource {

    private val manager get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** True when the active network offers internet. */
    suspend fun checkInternet(): Boolean {
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return legacyConnected()
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The current connection, read from the active network. */
    suspend fun updateConnectionState(): ConnectionState {
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            ?: return if (legacyConnected()) ConnectionState.OTHER else ConnectionState.OFFLINE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionState.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionState.CELLULAR
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> ConnectionState.OTHER
            else -> ConnectionState.UNKNOWN
        }
    }

    @Suppress("DEPRECATION")
    private fun legacyConnected() = manager.activeNetworkInfo?.isConnected == true
}
