package valvovia

import android.os.Looper
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.walle.CurrentLanguage
import com.zenrorio.walle.Walle
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend
import stubs.providence.ProvidenceEventServer

/** The real App's Koin with its Mds address pointed at a fresh local backend; afterwards the backend and Koin stopped. */
class MdsBackend : ExternalResource() {
    lateinit var backend: LocalBackend

    override fun before() {
        backend = LocalBackend().start()
        GlobalContext.get().get<ApiConfig>().startParams.set(mapOf(StartParam.MDS_URL to "${backend.baseUrl}/mds/"))
    }

    override fun after() {
        backend.stop()
        stopKoin()
    }
}

/** A local backend started with the test for the real App; afterwards Koin and the backend stopped, the app's setting cleared. */
class AppBackend : ExternalResource() {
    val backend = LocalBackend().start()

    /** Points the app's setting at the backend and loads the start parameters from it. */
    fun loadParams() {
        System.setProperty(ServerSettings.PROPERTY, backend.baseUrl)
        runBlocking { GlobalContext.get().get<ConfigParamsLoader>().loadParams() }
    }

    /** The DRM library started signed out (it keeps a sign-in across runs), given the config the start sequence hands it, with a new session. */
    suspend fun newDrmSession() {
        val drm = GlobalContext.get().get<DrmManager>()
        drm.initialize()
        Walle.reset()
        Walle.setDrmConfig(backend.baseUrl, "tricolor", CurrentLanguage.L_RU)
        drm.createSession()
    }

    override fun after() {
        stopKoin()
        backend.stop()
        System.clearProperty(ServerSettings.PROPERTY)
    }
}

/** The Providence event server stand-in with the app's event setting pointed at it and a short flush delay; afterwards stopped, the setting and the delay put back. */
class EventServerRule : ExternalResource() {
    lateinit var server: ProvidenceEventServer

    override fun before() {
        server = ProvidenceEventServer().start()
        System.setProperty(EventServerSettings.PROPERTY, "http://127.0.0.1:${server.port()}")
        EventsRepository.flushDelay = 100
    }

    override fun after() {
        server.stop()
        System.clearProperty(EventServerSettings.PROPERTY)
        EventsRepository.flushDelay = 10_000
    }
}

/** Runs the main thread until [done] holds (every 20 ms, [tries] times), else fails with [what]. */
fun awaitMain(what: String = "the screen did not settle", tries: Int = 200, done: () -> Boolean) {
    repeat(tries) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    throw AssertionError(what)
}
