package com.zenrorio.phoenix.ui.screen.launch

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.navigation.NavigationView
import com.zenrorio.phoenix.core.config.ServerSettings
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.LocalBackend

/**
 * Drives the program as a phone would: the stand-in backend first, the activity that the
 * manifest names as launcher, then every activity the running one starts; and tells what a screen
 * shows (its visible views' ids and texts, the Compose nodes' texts and tags, the drawer menu).
 */
object ProgramStart {

    /** The local backend, with the app's config-manager setting pointed at it. */
    fun backend(): LocalBackend = LocalBackend().start().also {
        System.setProperty(ServerSettings.PROPERTY, it.baseUrl)
    }

    /** The emulated phone is on Wi-Fi with internet (the start sequence checks for it). */
    fun online(app: Application) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private var process: Application? = null

    /**
     * Starts the content providers the merged manifest runs in the app's process (FirebaseInitProvider,
     * androidx.startup's InitializationProvider ...), in their initOrder, once for [app], as a phone's
     * process does before its first screen (Robolectric starts none). The JVM's crash handler stays:
     * under Robolectric the one Crashlytics puts in front of it holds each uncaught exception up to
     * 4 s, one at a time, on a report that never completes.
     */
    @Suppress("UNCHECKED_CAST")
    fun process(app: Application) {
        if (process === app) return
        process = app
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .filter { it.processName == (app.applicationInfo.processName ?: app.packageName) } // not AppMetrica's ":AppMetrica"
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    /** Starts the MAIN/LAUNCHER activity of the manifest. */
    fun launch(app: Application): Activity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        return start(intent.setClassName(app, name))
    }

    /** Starts the activity [intent] names; an activity class the build leaves out fails here. */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        process(RuntimeEnvironment.getApplication())
        val name = intent.component!!.className
        val type = try {
            Class.forName(name) as Class<Activity>
        } catch (e: ClassNotFoundException) {
            throw IllegalStateException("$name is not in the build (build-excludes.txt)", e)
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Runs the main thread (frames and timers included) while the background work goes on in real
     * time, until the current activity starts another one, which is then started and returned;
     * null when none is started within [timeoutMs].
     */
    fun next(app: Application, timeoutMs: Long = 30_000, onIdle: () -> Unit = {}): Activity? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            onIdle()
            shadowOf(app).nextStartedActivity?.let { return start(it) }
            Thread.sleep(20)
        }
        return null
    }

    /** What [activity] shows, one line a view or node. */
    fun describe(activity: Activity): List<String> =
        mutableListOf("== ${activity.javaClass.simpleName}").also { describe(activity.window.decorView, 1, it) }

    private fun describe(view: View, depth: Int, out: MutableList<String>) {
        if (!view.isShown) return
        val pad = "  ".repeat(depth)
        val id = if (view.id > 0) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        if (id.isNotEmpty() || text.isNotEmpty()) out += "$pad${view.javaClass.simpleName}$id$text"
        if (view is NavigationView) {
            val menu = view.menu
            out += pad + "  menu: " + (0 until menu.size()).joinToString(" | ") { menu.getItem(it).title.toString() }
        }
        if (view is ViewRootForTest) {
            view.semanticsOwner.getAllSemanticsNodes(true).forEach { node ->
                val c = node.config
                val parts = listOfNotNull(
                    c.getOrNull(SemanticsProperties.Text)?.joinToString { "\"${it.text}\"" },
                    c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString { "image \"$it\"" },
                    c.getOrNull(SemanticsProperties.TestTag)?.let { "[$it]" },
                )
                if (parts.isNotEmpty()) out += "$pad  " + parts.joinToString(" ")
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1, out)
    }
}
