/*
 * Checks the app's sign-in flow under Robolectric, with the AuthInteractor taken from the App's
 * Koin graph and its requests sent to the local sign-in service. Before each test, setUp puts that
 * service's address into the server setting and opens a DRM session, and Walle.finish ends the
 * session afterwards, so no test inherits a session from another. The cases cover a code sign-in
 * followed by logout, refused sign-ins that leave the user signed out, and a call made with no DRM
 * session.
 */
package auth

import com.zenrorio.phoenix.App
import com.zenrorio.walle.DrmException
import com.zenrorio.walle.Walle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import valvovia.AppBackend

/**
 * Sign-in state of the app (AuthInteractor from the App's Koin graph) over the DRM library stand-in
 * and the local sign-in service: SMS code sign-in and logout, a wrong code, an unknown phone, a
 * password login the service refuses, and sign-in without a DRM session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AuthInteractorTest {

    /**
     * The rule runs the local sign-in service around each test, and its backend's base URL goes
     * into the server setting in setUp.
     */
    @get:Rule val app = AppBackend()
    private val phone = "79990001122"
    /**
     * Looked up in the global Koin context on each use rather than kept in a field.
     */
    private val auth: AuthInteractor get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        // Set before the DRM session is opened, so the app's server setting already points at the
        // local service.
        System.setProperty(com.zenrorio.phoenix.core.config.ServerSettings.PROPERTY, app.backend.baseUrl)
        runBlocking { app.newDrmSession() }
    }

    @After
    fun tearDown() {
        Walle.finish()
    }

    @Test
    fun smsCodeSignsInAndLogoutSignsOut() = runBlocking {
        assertFalse(auth.isAuthorized())
        // The code request answers with an expiredTime of 60.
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
        // A wrong code does not throw. It comes back as FAILED, carrying the service's text and
        // its error code 3803.
        assertEquals(AuthInteractor.AuthResponse(AuthInteractor.AuthState.FAILED, "Неверный код подтверждения", 3803), wrong)

        // An unknown phone is handled differently from a wrong code: it surfaces as a DrmException
        // whose message is the service's text.
        val unknown = runCatching { auth.requestSmsCode("7999000") }.exceptionOrNull() as DrmException
        assertEquals("Абонент не найден", unknown.message)

        assertEquals(AuthInteractor.AuthState.FAILED, auth.authorize(phone, "secret").authState)
        assertFalse(auth.isAuthorized())
    }

    @Test
    fun withoutADrmSessionNoSignInIsTried() = runBlocking {
        // Ends the DRM session opened in setUp, so both calls below report UNAUTHORIZED.
        Walle.deinit(0L)
        assertEquals(AuthInteractor.AuthState.UNAUTHORIZED, auth.signInWithSmsCode(phone, "1234").authState)
        assertEquals(AuthInteractor.AuthState.UNAUTHORIZED, auth.checkAuthState().authState)
    }
}
