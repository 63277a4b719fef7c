/*
 * Robolectric tests of the Walle DRM library's SMS sign-in, logout and account deletion, with
 * instance 0 as the session. setUp starts a LocalBackend, starts Walle, points its DRM config at
 * the backend and waits for a session; tearDown finishes Walle and then stops the backend. signIn
 * always requests a code before signing in. The domain type shows whether the instance is signed
 * in: DT_TEMP when signed out, DT_CONST when signed in. Other cases stop or reroute the backend,
 * fill the IO dispatcher, or serve a MockWebServer websocket to check error paths and shutdown.
 */
package com.zenrorio.walle

import android.app.Application
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.drm.deleteAccountCoroutine
import com.zenrorio.phoenix.core.drm.logoutCoroutine
import com.zenrorio.walle.socket.QRCodeInfo
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend

/**
 * Sign-in by phone and SMS code through the DRM library (Walle's BSS scenarios over the Shield
 * library), then logout and delete account through the app's DrmManager coroutines, against the
 * local backend (config manager + sign-in stand-in) and the DRM library stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalleSmsSignInTest {

    private lateinit var backend: LocalBackend
    /**
     * Shared by createSession and DrmManager, so both describe the same app.
     */
    private val appInfo = AppInfo(AppType.AT_OTT, 0, "2.14.0.3076")
    private val phone = "79990001122"

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        val context = RuntimeEnvironment.getApplication()
        // start returns false on failure, and the assertion then stops setup at once.
        assertTrue(Walle.start(context, DeviceType.DT_ANDROID, "test"))
        Walle.setDrmConfig(backend.baseUrl, "tricolor", CurrentLanguage.L_RU)
        // runBlocking makes setup wait until instance 0's session exists before any test begins.
        runBlocking { DrmManager.unwrapResult(Walle.createSession(0L, appInfo)) }
    }

    @After
    fun tearDown() {
        Walle.finish()
        backend.stop()
    }

    private fun signIn(code: String): DrmResult<UserMessage> = runBlocking {
        // The code request's result is unwrapped and discarded. Only the sign-in result is
        // returned for the test to inspect.
        DrmManager.unwrapResult(Walle.getBss().requestVerificationCode(0L, phone))
        Walle.getBss().signInWithVerificationCode(0L, phone, code)
    }

    @Test
    fun smsCodeSignsInAndLogoutSignsOut() {
        assertEquals(DomainType.DT_TEMP, Walle.getDomainType(0L))

        val result = signIn("1234")

        // The cast fails the test if sign-in returned an Error. On success, the UserMessage
        // carries AUTH_LOGIN's code.
        assertEquals(SuccessCodes.AUTH_LOGIN.value, (result as DrmResult.Success).value.code)
        // After sign-in, the domain code is the phone number.
        assertEquals(phone, Walle.getDomainCode(0L))
        assertEquals(DomainType.DT_CONST, Walle.getDomainType(0L))

        val manager = DrmManager(RuntimeEnvironment.getApplication(), appInfo)
        // Logout through DrmManager's coroutine takes the instance back to DT_TEMP.
        runBlocking { manager.logoutCoroutine(MutableStateFlow(null)) }
        assertEquals(DomainType.DT_TEMP, Walle.getDomainType(0L))
    }

    @Test
    fun wrongSmsCodeGivesTheCodesMessageAndStaysSignedOut() {
        val result = signIn("9999")

        val error = (result as DrmResult.Error).exception
        // The backend's code and text for a wrong code come through in the exception. The domain
        // stays DT_TEMP.
        assertEquals(3803, error.code)
        assertEquals("Неверный код подтверждения", error.message)
        assertEquals(DomainType.DT_TEMP, Walle.getDomainType(0L))
    }

    @Test
    fun signInWithoutTheSignInServiceIsReportedAsNoInternet() {
        // With the backend stopped, the code request cannot connect. It yields an Error whose
        // message is the fixed no-internet text.
        backend.stop()

        val result = runBlocking { Walle.getBss().requestVerificationCode(0L, phone) }

        val error = (result as DrmResult.Error).exception
        assertEquals("Отсутствует подключение к интернету (код 1001)", error.message)
    }

    @Test
    fun aSessionIsMadeWhenTheOperatorHasNoMessages() {
        // route replaces the message-codes answer with an empty items list, and session creation
        // must still succeed.
        backend.route("/api/v2/message/codes") { it.respond(200, "{\"items\":[]}") }

        // supplyAsync runs createSession on another thread so that get can bound the wait. A hang
        // then fails with TimeoutException after 10 seconds instead of blocking the test run.
        val session = CompletableFuture.supplyAsync { runBlocking { Walle.createSession(0L, appInfo) } }

        assertTrue(session.get(10, TimeUnit.SECONDS) is DrmResult.Success)
    }

    @Test
    fun aCallStillQueuedWhenAnotherInstanceIsDeinitedIsAnswered() {
        // Every IO thread is busy, so the call waits in the queue while instance 0 is deinited.
        val busy = CountDownLatch(1)
        // Dispatchers.IO allows 64 threads or one per core, whichever is larger, so this many
        // coroutines blocked on busy take every IO thread.
        repeat(maxOf(64, Runtime.getRuntime().availableProcessors())) { CoroutineScope(Dispatchers.IO).launch { busy.await() } }
        // Unconfined starts createSession for instance 1 on this thread until it first suspends,
        // leaving the rest of the call waiting for an IO thread.
        val session = CoroutineScope(Dispatchers.Unconfined).async { Walle.createSession(1L, appInfo) }

        Walle.deinit(0L)
        // Releasing busy only after deinit(0) guarantees the queued call runs after instance 0 is
        // gone.
        busy.countDown()

        // The queued call must end with an Error within 10 seconds rather than hang.
        assertTrue(runBlocking { withTimeout(10_000) { session.await() } } is DrmResult.Error)
    }

    @Test
    fun finishClosesTheShieldAuthorizationSocket() {
        // asked trips on the first text the library sends; closed trips when the library starts
        // the close handshake.
        val asked = CountDownLatch(1)
        val closed = CountDownLatch(1)
        val shield = MockWebServer()
        shield.enqueue(MockResponse.Builder().webSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) = asked.countDown()
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Echoing the close code completes the websocket close handshake from the server's
                // side.
                webSocket.close(code, null)
                closed.countDown()
            }
        }).build())
        shield.start()
        // url("/") ends in a slash, which trimEnd removes before the URL becomes the DRM server.
        Walle.setDrmConfig(shield.url("/").toString().trimEnd('/'), "tricolor", CurrentLanguage.L_RU)
        Walle.startShieldAuthorization(0L, AppType.AT_OTT, object : ShieldNotifications {
            override fun qrCodeReceived(instance: Long, qrCodeInfo: QRCodeInfo) {}
            override fun authorized(instance: Long, userMessage: UserMessage) {}
            override fun errorReceived(instance: Long, error: UserMessage) {}
            override fun disconnected(instance: Long, closedByServer: Boolean) {}
        })
        // Waiting for the first message ensures the socket is open before finish is called.
        assertTrue(asked.await(10, TimeUnit.SECONDS))

        Walle.finish()

        // finish itself must close the socket, seen here within 10 seconds.
        assertTrue(closed.await(10, TimeUnit.SECONDS))
        shield.close()
    }

    @Test
    fun deleteAccountEndsTheSubscribersSession() {
        // Signing in first gives deletion a signed-in session to end; deleting it must bring the
        // instance back to DT_TEMP.
        signIn("1234")
        val manager = DrmManager(RuntimeEnvironment.getApplication(), appInfo)

        runBlocking { manager.deleteAccountCoroutine(MutableStateFlow(null)) }

        assertEquals(DomainType.DT_TEMP, Walle.getDomainType(0L))
    }
}
