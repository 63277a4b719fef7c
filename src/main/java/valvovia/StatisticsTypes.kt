package valvovia

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.koin.java.KoinJavaComponent

/** The state of the playing video source that the statistics keep (StatisticsStore stores its ordinal). */
enum class EfState {
    NoChannel;

    companion object {
        @JvmField
        val byValue: Map<Int, EfState> = entries.associateBy { it.ordinal }
    }
}

/** A video source whose state the statistics keep. */
interface VideoSource {
    val state: EfState
}

/** The connection the statistics report, by its code: Wi-Fi or the mobile generation. */
enum class NetworkType(@JvmField val code: Int) {
    Unknown(0),
    WiFi(1),
    Gsm2G(2),
    Gsm3G(3),
    Gsm4G(4),
    Gsm5G(5),
}

/** A URL the player loaded (without its query) and its value. */
data class UrlEntry(val url: String, val value: Int)

/** The device's current connection, read from the active network of the app's context. */
object ConnectivityMonitor {
    @JvmStatic
    fun currentState(): ConnectionType {
        val context = KoinJavaComponent.get<Context>(Context::class.java)
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return ConnectionType.NoInternet
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> ConnectionType.OnlineVpn
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.OnlineWifi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.OnlineMobile
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> ConnectionType.OnlineWifi
            else -> ConnectionType.NoInternet
        }
    }

    @JvmStatic
    fun isConnected(): Boolean = currentState() != ConnectionType.NoInternet
}
