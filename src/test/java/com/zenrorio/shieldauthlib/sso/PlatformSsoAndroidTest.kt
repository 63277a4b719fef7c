/*
 * One Robolectric test that builds PlatformSsoAndroid with endpoints on the reserved .invalid
 * domain, which normal DNS never resolves. It then opens a connection to a local JDK HttpServer
 * through the connectionBuilder that setupConnection returns. The connection can only reach the
 * server if it uses the Dns passed in, which maps every host to loopback. A 200 answer proves
 * that, and the server's Set-Cookie must then appear in the instance's cookieManager.
 */
package com.zenrorio.shieldauthlib.sso

import android.net.Uri
import com.sun.net.httpserver.HttpServer
import com.zenrorio.shieldauthlib.PlatformContext
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Dns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** SSO's AppAuth connections: they are made with the network's DNS and keep the cookies they are given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlatformSsoAndroidTest {

    @Test
    fun connectionsUseTheNetworksDnsAndStoreCookies() {
        // Port 0 lets the system choose a free port. A backlog of 0 means the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/token") { exchange ->
                exchange.responseHeaders.add("Set-Cookie", "session=1")
                // A length of -1 tells HttpServer that no body follows the headers.
                exchange.sendResponseHeaders(200, -1)
                exchange.close()
            }
            start()
        }
        try {
            val config = SsoConfigExtended(
                SsoConfig("client", "secret", "app://auth", "app://logout"), "agent",
                SsoEndpoints("http://sso.invalid/auth", "http://sso.invalid/token", "http://sso.invalid/logout"), emptyMap()
            )
            val sso = PlatformSsoAndroid.construct(config, SsoTokens(), PlatformContext(RuntimeEnvironment.getApplication()))!!
            val networkDns = object : Dns {
                override fun lookup(hostname: String) = listOf(InetAddress.getLoopbackAddress())
            }
            // The URL keeps the unresolvable host but uses the server's real port, so only the
            // custom Dns can reach it.
            val connection = sso.setupConnection("agent", sso.cookieManager, dns = networkDns)
                .connectionBuilder.openConnection(Uri.parse("http://sso.invalid:${server.address.port}/token"))
            assertEquals(200, connection.responseCode)
            // single() fails unless the store holds exactly one cookie, the one the server set.
            assertEquals("session=1", sso.cookieManager.cookieStore.cookies.single().toString())
        } finally {
            // stop(0) shuts down without waiting for open exchanges. It runs even when an
            // assertion fails.
            server.stop(0)
        }
    }
}
