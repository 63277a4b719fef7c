package valvovia

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a connected network (the first check of the start sequence). */
class NetworkStatusProvider(private val context: Context) {

    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}

/** The start sequence's internet check: a connected network. */
fun DrmStartupInteractor.isInternetConnectionAvailable(): Boolean = scope.isConnected()
