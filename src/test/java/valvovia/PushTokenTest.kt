/*
 * Tests PushTokenManager from the App's Koin graph against the Esb push part of the rule's local
 * backend. setUp points ESB_URL at that backend before each test. Tests then read the
 * registrations and activations the backend received, together with the PUSH_TOKEN_SENT flag in
 * the "PUSH_TOKEN_SEND_STATUS" preferences.
 */
package valvovia

import com.zenrorio.phoenix.App
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.content.SharedPreferences
import stubs.backend.EsbPushStandIn

/**
 * The push token from the App's Koin graph (PushModule): a new token is registered on the Esb
 * backend once, an opened push is reported with the stored token, and a failed or refused
 * registration is sent again later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PushTokenTest {
    @get:Rule val app = AppBackend()
    private val backend = app.backend
    private val koin get() = GlobalContext.get()
    private val manager get() = koin.get<PushTokenManager>()
    /**
     * Reads false when the flag was never written.
     */
    private val sent get() = koin.get<SharedPreferences>(named("PUSH_TOKEN_SEND_STATUS")).getBoolean("PUSH_TOKEN_SENT", false)

    @Before
    fun setUp() {
        koin.get<ApiConfig>().startParams.set(mapOf(StartParam.ESB_URL to "${backend.baseUrl}/esb/"))
    }

    @Test
    fun aNewPushTokenIsRegisteredOnTheBackendOnce() = runBlocking {
        manager.sendPushToken("device-1", "token-A")
        assertEquals(listOf(EsbPushStandIn.Registration("device-1", "token-A", "android")), backend.esbPush.tokens())
        assertTrue(sent)

        // With the flag already set, uploadTokenIfNeeded sends nothing even for a new token, so
        // the count stays at 1.
        manager.uploadTokenIfNeeded("token-B") // already sent: nothing goes out
        assertEquals(1, backend.esbPush.tokens().size)
    }

    @Test
    fun withoutADeviceIdOrABackendTheTokenStaysToBeSent() = runBlocking {
        // An empty device id means nothing is registered.
        manager.sendPushToken("", "token-A")
        assertTrue(backend.esbPush.tokens().isEmpty())
        // Port 1 on the loopback address takes no connection, so the registration fails and the
        // flag stays false.
        koin.get<ApiConfig>().startParams.set(mapOf(StartParam.ESB_URL to "http://127.0.0.1:1/esb/"))
        manager.sendPushToken("device-1", "token-A")
        assertFalse(sent)
    }

    @Test
    fun anOpenedPushIsReportedWithTheStoredToken() {
        runBlocking { manager.sendPushToken("device-1", "token-A") }
        // The token is stored with quotes, as a JSON string value, under push-token in the
        // user-data preferences.
        koin.get<PrefsHolder>().getPreferences("user-data").edit().putString("push-token", "\"token-A\"").commit()
        manager.onNotificationPressed("msg-7", "Title", null, null)
        // onNotificationPressed returns before the report arrives, so the test polls every 20 ms
        // for up to 5 seconds.
        val end = System.currentTimeMillis() + 5_000
        while (backend.esbPush.activations().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(listOf("msg-7" to "token-A"), backend.esbPush.activations())
    }
}
