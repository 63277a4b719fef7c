/*
 * Runs ConfigParamsLoader against either a LocalBackend or a port nothing listens on, then
 * inspects the ApiConfig and ConfigCache it filled. The config manager's address is given through
 * the ServerSettings.PROPERTY system property. tearDown stops the backend if one was started and
 * clears the property, so neither reaches the next test.
 */
package valvovia

import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.core.configmanager.ConfigManagerLibInteractor.LoadConfigParamsException
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.LocalBackend

/** The start config: the config manager's `start_params` through mobilecmlib's CmLib. */
@RunWith(RobolectricTestRunner::class)
class ConfigLoaderTest {

    /**
     * Stays null when a test starts no server; only the success test sets it.
     */
    private var backend: LocalBackend? = null

    @After
    fun tearDown() {
        backend?.stop()
        System.clearProperty(ServerSettings.PROPERTY)
    }

    /**
     * runBlocking lets the suspending loadParams run on the plain JUnit test thread.
     */
    private fun load(apiConfig: ApiConfig, cache: ConfigCache) = runBlocking {
        ConfigParamsLoader(RuntimeEnvironment.getApplication(), apiConfig, cache).loadParams()
    }

    @Test
    fun startParamsPointTheBackendsAtTheServedAddresses() {
        val server = LocalBackend().start().also { backend = it }
        // The property is set before load so that the loader is given the local server's address.
        System.setProperty(ServerSettings.PROPERTY, server.baseUrl)
        val apiConfig = ApiConfig()
        val cache = ConfigCache(Json)

        load(apiConfig, cache)

        // Each backend's base URL is the served address plus that backend's own path segment,
        // ending in a slash.
        assertEquals("${server.baseUrl}/mds/", apiConfig.baseUrl(ApiEnvironment.Mds))
        assertEquals("${server.baseUrl}/mobile-api/", apiConfig.baseUrl(ApiEnvironment.MobileApi))
        assertEquals("${server.baseUrl}/esb/", apiConfig.baseUrl(ApiEnvironment.Esb))
        // Event groups without events are dropped.
        assertEquals(mapOf("player" to listOf("play", "pause"), "start" to listOf("AppStarted")), cache.events.get())
    }

    @Test
    fun unreachableConfigManagerFailsWithItsNoConnectionCode() {
        // ServerSocket(0) takes a free port and use closes it at once, so nothing is listening on
        // that port when the loader calls it.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(ServerSettings.PROPERTY, "http://127.0.0.1:$closedPort")
        val apiConfig = ApiConfig()
        try {
            load(apiConfig, ConfigCache(Json))
            fail("loading without a config manager must fail")
        } catch (e: LoadConfigParamsException) {
            // CmError.NO_INTERNET: the library could not reach the server.
            assertEquals(50101, e.code)
            // Besides the code, the message text must contain "1001".
            assertTrue(e.text.contains("1001"))
        }
        // A failed load leaves startParams empty rather than partly filled.
        assertTrue(apiConfig.startParams.get().isEmpty())
    }
}
