package auth

import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.walle.CurrentLanguage
import com.zenrorio.walle.DrmException
import com.zenrorio.walle.Walle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend

/**
 * Sign-in state of the app (AuthInteractor from the App's Koin graph) over the DRM library stand-in
 * and the local sign-in service: SMS code sign-in and logout, a wrong code, an unknown phone, a
 * password login the service refuses, and sign-in without a DRM session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AuthInteractorTest {

    private lateinit var backend: LocalBackend
    private val phone = "79990001122"
    private val auth: AuthInteractor get() = GlobalContext.get().get()
    private val drm: DrmManager get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        System.setProperty(com.zenrorio.phoenix.core.config.ServerSettings.PROPERTY, backend.baseUrl)
        runBlocking {
            drm.initialize()
            Walle.reset() // the library keeps a sign-in across runs: each test starts signed out
            // what the start sequence hands the library from the config manager, then a new session
            Walle.setDrmConfig(backend.baseUrl, "tricolor", CurrentLanguage.L_RU)
            drm.createSession()
        }
    }

    @After
    fun tearDown() {
        Walle.finish()
        backend.stop()
        System.clearProperty(com.zenrorio.phoenix.core.config.ServerSettings.PROPERTY)
        GlobalContext.stopKoin()
    }

    @Test
    fun smsCodeSignsInAndLogoutSignsOut() = runBlocking {
        assertFalse(auth.isAuthorized())
        assertEquals(60, auth.requestSmsCode(phone).expiredTime)

        assertEquals(AuthInteractor.AuthState.AUTHORIZED, auth.signInWithSmsCode(phone, "1234").authState)
        assertTrue(auth.isAuthorized())
        assertEquals(AuthStatus.AUTHORIZED, auth.getAuthStatus())

        auth.logout()
        assertFalse(auth.isAuthorized())
        assertEquals(AuthStatus.UNAUTHORIZED, auth.getAuthStatus())
    }

    @Test
    fun refusedSignInsCarryTheServicesMessageAndStaySignedOut() = runBlocking {
        auth.requestSmsCode(phone)
        val wrong = auth.signInWithSmsCode(phone, "9999")
        assertEquals(AuthInteractor.AuthResponse(AuthInteractor.AuthState.FAILED, "Неверный код подтверждения", 3803), wrong)

        val unknown = runCatching { auth.requestSmsCode("79990000000") }.exceptionOrNull() as DrmException
        assertEquals("Абонент не найден", unknown.message)

        assertEquals(AuthInteractor.AuthState.FAILED, auth.authorize(phone, "secret").authState)
        assertFalse(auth.isAuthorized())
    }

    @Test
    fun withoutADrmSessionNoSignInIsTried() = runBlocking {
        Walle.deinit(0L)
        assertEquals(AuthInteractor.AuthState.UNAUTHORIZED, auth.signInWithSmsCode(phone, "1234").authState)
        assertEquals(AuthInteractor.AuthState.UNAUTHORIZED, auth.checkAuthState().authState)
    }
}
