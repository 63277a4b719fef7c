package connection

/**
 * Probes that CheckConnectionInterceptor runs (on the IO dispatcher) after a failed request, to
 * tell a missing internet connection from an unreachable MDS backend.
 */
interface CheckConnectionGateWay {
    fun isInternetAvailable(): Boolean

    fun isMdsAvailable(): Boolean
}
