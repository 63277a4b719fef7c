package valvovia

import com.appsflyer.AppsFlyerLib

/**
 * Holder of the AppsFlyer SDK version that the Providence client description carries as its
 * "appsflyerSdk" attribute (ModuleFactory4 case 21 reads [value]; bound as a Koin singleton).
 */
class EventBuffer {
    @JvmField
    val value: String? = runCatching { AppsFlyerLib.getInstance().sdkVersion }.getOrNull()
}
