package com.zenrorio.phoenix

import android.app.Application
import com.zenrorio.tricoloronline.mobile.R
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import valvovia.AppConfigurer
import valvovia.AppCoroutineScope

/**
 * The Application. Starts Koin with the app modules and the default module list (AppConfigurer id 0)
 * and holds the process-wide start state:
 * - [foregroundState]: true once this process went through the launcher's start sequence; an
 *   Activity created without it (a process restored from the background) restarts the launcher
 *   (BaseSessionActivity), and work that needs a started app waits for it (MdsDeepLinkResolver).
 * - [isReady]: true once the start sequence finished and the main screen can take over; deep links
 *   wait for it (DeepLinkHandler.waitForAppReady).
 */
class App : Application() {

    @JvmField
    val foregroundState = MutableStateFlow(false)

    @JvmField
    val isReady = MutableStateFlow(false)

    /** Application scope: work here outlives any screen (e.g. MainActivity's DRM task). */
    @JvmField
    val appScope = AppCoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        flags = applicationInfo.flags
        // Robolectric creates a new Application per test in one JVM: a Koin left by the previous one
        // is closed first.
        if (GlobalContext.getOrNull() != null) GlobalContext.stopKoin()
        startKoin {
            androidContext(this@App)
            AppConfigurer(this@App, 0).invoke(this)
        }
        // AppMetrica is activated with the process (its activation ran on an executor: DispatchRunnable3
        // case 18); the launcher and DeepLinkActivity report app opens to it.
        AppMetrica.activate(this, AppMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key)).build())
    }

    /** Only emulated processes end this way (a device never calls it): Koin ends with the app. */
    override fun onTerminate() {
        GlobalContext.stopKoin()
        super.onTerminate()
    }

    companion object {
        /** ApplicationInfo flags of the running app, read once at start. */
        @JvmField
        var flags = 0

        /** android:versionCode of the manifest (2.14.0.3076). */
        @JvmField
        val versionCode = 3076
    }
}
