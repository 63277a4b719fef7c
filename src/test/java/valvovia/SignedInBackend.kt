package valvovia

import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.drm.logoutCoroutine
import com.zenrorio.walle.CurrentLanguage
import com.zenrorio.walle.Walle
import auth.AuthInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import androidx.compose.ui.semantics.getOrNull
import stubs.backend.LocalBackend

/**
 * The app (Koin of the real App) pointed at a fresh local backend, with [login] signed in through
 * the DRM library and the sign-in stand-in; afterwards logged out, Koin stopped, the setting cleared.
 */
class SignedInBackend(private val login: String = "79990001122") : ExternalResource() {
    lateinit var backend: LocalBackend
    private val koin get() = GlobalContext.get()

    override fun before() = runBlocking {
        backend = LocalBackend().start()
        koin.get<ApiConfig>().startParams.set(mapOf(StartParam.MOBILE_API_URL to "${backend.baseUrl}/mobile-api/", StartParam.ESB_URL to "${backend.baseUrl}/esb/"))
        Walle.start(koin.get(), com.zenrorio.walle.DeviceType.DT_ANDROID, "test")
        System.setProperty(ServerSettings.PROPERTY, backend.baseUrl)
        koin.get<DrmManager>().initialize()
        DrmManager.unwrapResult(Walle.getBss().requestVerificationCode(0L, login))
        DrmManager.unwrapResult(Walle.getBss().signInWithVerificationCode(0L, login, "1234"))
        Unit
    }

    override fun after() {
        runBlocking { koin.get<DrmManager>().logoutCoroutine(MutableStateFlow(null)) }
        Walle.finish()
        stopKoin()
        backend.stop()
        System.clearProperty(ServerSettings.PROPERTY)
    }
}

/**
 * Signs the subscriber [login] in through the app's own sign-in (AuthInteractor) against the local backend at [baseUrl]
 * (the setting points there), after a fresh DRM session, as a user would; Walle.reset() signs out again.
 */
fun signInThroughTheApp(baseUrl: String, login: String = "79990001122") = runBlocking {
    System.setProperty(ServerSettings.PROPERTY, baseUrl)
    GlobalContext.get().get<DrmManager>().run { initialize(); Walle.reset(); Walle.setDrmConfig(baseUrl, "tricolor", CurrentLanguage.L_RU); createSession() }
    GlobalContext.get().get<AuthInteractor>().run { requestSmsCode(login); signInWithSmsCode(login, "1234") }
}

/** The texts a Compose screen shows (its view's semantics, in order), each with its node. */
fun composeTexts(view: android.view.View): Map<String, androidx.compose.ui.semantics.SemanticsNode> {
    val out = linkedMapOf<String, androidx.compose.ui.semantics.SemanticsNode>()
    fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
        node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.forEach { out[it.text] = node }
        node.children.forEach(::walk)
    }
    walk(((view as android.view.ViewGroup).getChildAt(0) as androidx.compose.ui.platform.ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
    return out
}
