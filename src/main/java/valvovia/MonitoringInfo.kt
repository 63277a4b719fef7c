package valvovia

/**
 * The app part of the Providence client description (ModuleFactory4 case 21 builds it; read by
 * EventClientFactory.buildClient): app name, DRM domain code, hardware id, the monitoring user id
 * kept in "user-data", the AppsFlyer id and the AppsFlyer SDK version.
 */
data class MonitoringInfo(
    @JvmField val appName: String,
    @JvmField val dreId: String,
    @JvmField val hwId: String,
    @JvmField val clientId: String,
    @JvmField val appsflyerId: String?,
    @JvmField val appsflyerSdk: String?,
)
