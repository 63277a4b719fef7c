package com.zenrorio.shieldauthlib.sso

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Network
import android.net.Uri
import android.text.TextUtils
import com.zenrorio.shieldauthlib.AndroidMeta
import com.zenrorio.shieldauthlib.Logger
import com.zenrorio.shieldauthlib.PlatformContext
import com.zenrorio.shieldauthlib.network.QueryParameter
import com.zenrorio.shieldauthlib.network.SupportedGrantType
import com.zenrorio.shieldauthlib.network.getKey
import com.zenrorio.shieldauthlib.network.getValue
import java.lang.ref.WeakReference
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.InetAddress
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.net.SocketFactory
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity
import valvovia.CoroutineExceptionHandler
import valvovia.CoroutineStart
import valvovia.Job
import valvovia.aa0
import valvovia.ba0
import valvovia.be7
import valvovia.bu0
import valvovia.bv2
import valvovia.ca0
import valvovia.dcc
import valvovia.dj1
import valvovia.ea0
import valvovia.ecc
import valvovia.eoa
import valvovia.fa0
import valvovia.i8
import valvovia.launch
import valvovia.m8
import valvovia.mrd
import valvovia.n8
import valvovia.nv
import valvovia.o22
import valvovia.oh4
import valvovia.ph4
import valvovia.u08
import valvovia.uh1
import valvovia.v52
import valvovia.v5e
import valvovia.v90
import valvovia.wbe
import valvovia.x38
import valvovia.x8
import valvovia.yje
import okhttp3.Dns
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject

/**
 * Android implementation of PlatformSsoInterface. Every network call goes through authService,
 * which is rebuilt when the network flow emits or the detected browser changes. Tokens are
 * replaced only on a successful token response or by clear().
 */
internal class PlatformSsoAndroid constructor(
    private val platformContext: PlatformContext,
    var config: SsoConfigExtended,
    private val serviceConfig: fa0,
    private var tokens: SsoTokens,
    private val authRedirectUri: Uri,
    private val postLogoutRedirectUri: Uri,
) : PlatformSsoInterface {

    var authLauncher: n8? = null
    var endSessionLauncher: n8? = null

    private var scope = v5e.g(bv2.a)

    /**
     * One cookie store is shared by every connection built here, so cookies survive network
     * changes and authService rebuilds. ACCEPT_ALL stores cookies from any host.
     */
    val cookieManager = CookieManager().apply { setCookiePolicy(CookiePolicy.ACCEPT_ALL) }

    var authService = ea0(
        platformContext.context.applicationContext,
        setupConnection(config.userAgent, cookieManager)
    )

    private var authJob: Job? = null
    private var endSessionJob: Job? = null

    init {
        scope.launch(start = CoroutineStart.DEFAULT) {
            // Each emission rebuilds the connection. A non-null network binds both sockets and DNS
            // to that network; null falls back to the default socket factory and system DNS.
            platformContext.networkFlow?.collect { network ->
                val connection = if (null != network) {
                    setupConnection(
                        config.userAgent,
                        cookieManager,
                        network.socketFactory,
                        getDns(network)
                    )
                } else setupConnection(config.userAgent, cookieManager)
                // authService is reassigned from this coroutine, so code that uses it more than
                // once should read it into a local first, as the launch blocks below do.
                authService = ea0(
                    platformContext.context.applicationContext,
                    connection
                )
                Logger.debug(
                    tag = TAG,
                    logItem = "init",
                    msg = "New network collected, recreated authService"
                )
            }
        }
    }

    companion object {
        private const val TAG = "PlatformSsoAndroid"
        private const val BAD_BROWSER_PACKAGE = "com.google.android.tv.frameworkpackagestubs"
        private const val AUTH_KEY = "com.zenrorio.shieldauthlib.android.auth"

        fun construct(
            config: SsoConfigExtended,
            tokens: SsoTokens,
            platformContext: PlatformContext
        ): PlatformSsoAndroid? {
            // Any Throwable, including a bad endpoint or redirect URL, is logged and turned into
            // null, so callers must handle a null instance.
            return try {
                val endpoints = config.endpoints
                PlatformSsoAndroid(
                    platformContext,
                    config,
                    fa0(
                        Uri.parse(endpoints.authorization),
                        Uri.parse(endpoints.token),
                        null,
                        Uri.parse(endpoints.endSession)
                    ),
                    tokens,
                    Uri.parse(config.appConfig.authRedirectUrl),
                    Uri.parse(config.appConfig.logoutRedirectUrl)
                )

            } catch (e: Throwable) {
                Logger.error(
                    tag = TAG,
                    logItem = "construct",
                    msg = "Error: '$e'"
                )
                null
            }
        }
    }

    internal sealed class RedirectResult {
        data class Success(val intent: Intent) : RedirectResult()
        data class Fail(val error: SsoError) : RedirectResult()
    }

    /**
     * Lookups go through the given network, so resolved addresses match sockets opened on it.
     * System DNS is used only when the lookup returns null.
     */
    private fun getDns(network: Network) = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            return network.getAllByName(hostname)?.toList() ?: Dns.SYSTEM.lookup(hostname)
        }
    }

    /**
     * Rebuilds authService when its browser is missing, is the stub package, or differs from the
     * browser detected now. It throws ActivityNotFoundException if the rebuilt service still has
     * no usable browser, and callers map that to SsoError.NoBrowser.
     */
    @Throws(ActivityNotFoundException::class)
    private fun checkBrowser() {
        Logger.debug(tag = TAG, logItem = "checkBrowser")
        // Only browsers that report a package name are taken into account
        val confInfo = bu0.a(platformContext.context) { !it.a.isNullOrBlank() }
        Logger.debug(
            TAG,
            "checkBrowser",
            "Detected browser: package = '${confInfo?.a}', " +
                "version = '${confInfo?.c}', " +
                "useCustomTab = '${confInfo?.d}'"
        )
        val currentBrowserInfo = authService.d
        currentBrowserInfo?.let {
            Logger.debug(
                tag = TAG,
                logItem = "checkBrowser",
                msg = "Current authService browser info: package = '${it.a}', " +
                    "version = '${it.c}', " +
                    "useCustomTab = '${it.d}'"
            )
        }
        // Comparing package names means a browser installed or removed since the last call makes
        // the next call pick up the change.
        if (!isAuthServiceBrowserValid() || authService.d?.a != confInfo?.a) {
            Logger.debug(tag = TAG, logItem = "checkBrowser", "Recreate authService with updated browser")
            // Release the custom tabs connection held by the old service
            val oldService = authService
            // The flag stops the old service from being released twice. Unbinding happens under
            // the manager's lock, so the connection and its reference are cleared together.
            if (!oldService.e) {
                val customTabManager = oldService.c
                synchronized(customTabManager) {
                    val connection = customTabManager.f as v52?
                    if (connection != null) {
                        val context = (customTabManager.c as WeakReference<*>).get() as Context?
                        context?.unbindService(connection)
                        @Suppress("UNCHECKED_CAST")
                        (customTabManager.d as AtomicReference<Any?>).set(null)
                        be7.a("CustomTabsService is disconnected")
                    }
                }
                oldService.e = true
            }
            authService = ea0(
                platformContext.context,
                setupConnection(config.userAgent, cookieManager)
            )
        }
        // Checked again after the rebuild; a stub-only device ends here.
        if (!isAuthServiceBrowserValid()) {
            throw ActivityNotFoundException()
        }
    }

    /**
     * A service whose browser is the framework stubs package counts as having no browser.
     */
    private fun isAuthServiceBrowserValid(): Boolean =
        null != authService.d && authService.d?.a != BAD_BROWSER_PACKAGE

    /**
     * The job is cancelled before the launcher is dropped, so no later flow emission can register
     * a new launcher after this.
     */
    internal fun clearAuthLauncher() {
        Logger.debug(tag = TAG, logItem = "clearAuthLauncher")
        authJob?.cancel()
        authJob = null
        authLauncher?.b()
        authLauncher = null
    }

    internal fun clearEndSessionLauncher() {
        Logger.debug(tag = TAG, logItem = "clearEndSessionLauncher")
        endSessionJob?.cancel()
        endSessionJob = null
        endSessionLauncher?.b()
        endSessionLauncher = null
    }

    /**
     * Auth and end session both register under AUTH_KEY. Returns null when there is no registry. A
     * result with no intent becomes Fail with an Internal error.
     */
    internal fun setupLauncher(
        registry: x8?,
        handleRedirect: (RedirectResult) -> Unit
    ): n8? {
        Logger.debug(tag = TAG, logItem = "setupLauncher")

        return registry?.activityResultRegistry?.c(
            AUTH_KEY,
            m8(1)
        ) { result: i8 ->
            Logger.debug(
                tag = TAG,
                logItem = "ActivityResultLauncher.callback",
                msg = "result = '${result.b}'"
            )
            val intent = result.c
            handleRedirect(if (null != intent) RedirectResult.Success(intent) else RedirectResult.Fail(SsoError.Internal("No response intent")))
        }
    }

    /**
     * Connect and read time out after 10 s each. The interceptor sets User-Agent on every request,
     * replacing any value already there.
     */
    internal fun setupConnection(
        userAgent: String,
        cookieHandler: CookieHandler,
        socketFactory: SocketFactory = SocketFactory.getDefault(),
        dns: Dns = Dns.SYSTEM
    ): nv {
        val client = OkHttpClient.Builder()
            .socketFactory(socketFactory)
            .dns(dns)
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .cookieJar(JavaNetCookieJar(cookieHandler))
            .addInterceptor { chain ->
                chain.proceed(
                    request = chain.request()
                        .newBuilder()
                        .header("User-Agent", userAgent)
                        .build()
                )
            }
            .build()
        val connectionBuilder = u08(client)
        return nv(connectionBuilder)
    }

    /**
     * checkBrowser runs first, so a missing browser is reported as NoBrowser before any request is
     * built.
     */
    override fun authAndExchange(
        meta: AndroidMeta,
        additionalParams: Map<String, String>,
        completion: (SsoAuthResult) -> Unit
    ) {
        Logger.debug(
            tag = TAG,
            logItem = "authAndExchange",
            msg = "Current tokens: '$tokens', additionalParams: '$additionalParams'"
        )
        try {
            checkBrowser()

            val authRequestBuilder = aa0(
                serviceConfig,
                config.appConfig.clientId,
                authRedirectUri
            ).apply {
                l()
                // With Map plus, additionalParams win over defaultParameters on duplicate keys.
                k = yje.m(config.defaultParameters + additionalParams, ba0.s)
            }

            val authRequest = authRequestBuilder.a()

            Logger.debug(
                tag = TAG,
                logItem = "authAndExchange",
                msg = "AuthorizationRequest: '${authRequest.a()}'"
            )

            // The browser opens only on the first emission. Later emissions, such as a new
            // registry after activity recreation, only re-register the launcher.
            var shouldLaunchBrowser = true

            val handler = CoroutineExceptionHandler { _, e ->
                Logger.error(tag = TAG, logItem = "authAndExchange",msg = "CoroutineExceptionHandler caught exception: '$e'")
                completion(SsoAuthResult.Fail(SsoError.Internal(e.toString())))
            }

            authJob = scope.launch(handler) {
                meta.flow.collect {
                    Logger.debug(
                        tag = TAG,
                        logItem = "authAndExchange",
                        msg = "StateFlow<'${it?.activityResultRegistry}'> collected. " +
                            "shouldLaunchBrowser = '$shouldLaunchBrowser'"
                    )
                    // The callback clears the job and launcher first, so the redirect is handled
                    // once and the flow stops re-registering.
                    authLauncher = setupLauncher(it) { result ->
                        clearAuthLauncher()
                        when (result) {
                            is RedirectResult.Fail -> {
                                completion(SsoAuthResult.Fail(result.error))
                            }
                            is RedirectResult.Success -> {
                                val intent = result.intent
                                o22.s(intent, "dataIntent must not be null")
                                var response: ca0? = null
                                // With no response extra, response stays null and
                                // handleAuthorizationResponse falls back to the intent's exception
                                // or an Internal error.
                                if (intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                                    try {
                                        response = ca0.n0(intent.getStringExtra("net.openid.appauth.AuthorizationResponse"))
                                    } catch (e: JSONException) {
                                        throw IllegalArgumentException("Intent contains malformed auth response", e)
                                    }
                                }
                                handleAuthorizationResponse(
                                    response,
                                    AuthorizationException.c(result.intent),
                                    completion
                                )
                            }
                        }
                    }
                    if (shouldLaunchBrowser) {
                        val service = authService
                        // The local copy keeps intent building and launching on the same service
                        // if the network collector swaps authService meanwhile.
                        val intent = service.c(authRequest, service.a().f())
                        val launchIntent = AuthorizationManagementActivity.t(service.a, authRequest, intent)
                        authLauncher?.a(launchIntent)
                        shouldLaunchBrowser = false
                    }
                }
            }
        } catch (e: ActivityNotFoundException) {
            Logger.error(tag = TAG, logItem = "authAndExchange", msg = "ActivityNotFoundException: '${e.message}'")
            completion(SsoAuthResult.Fail(SsoError.NoBrowser))
        } catch (e: Throwable) {
            Logger.error(tag = TAG, logItem = "authAndExchange", msg = "Exception: '$e'")
            completion(SsoAuthResult.Fail(SsoError.Internal(e.toString())))
        }
    }

    /**
     * Builds an authorization_code token request from the original request carried in the
     * response. A missing code or redirect URI throws IllegalStateException; this runs from the
     * redirect callback, so such exceptions are not turned into a completion result here.
     */
    private fun exchangeToken(response: ca0, completion: (SsoAuthResult) -> Unit) {
        Logger.debug(
            tag = TAG,
            logItem = "exchangeToken",
            msg = "AuthorizationResponse: '${response.o0()}'"
        )
        val defaultParameters = config.defaultParameters
        val authRequest = response.k
        o22.s(defaultParameters, "additionalExchangeParameters cannot be null")
        val authorizationCode = response.n
            ?: throw IllegalStateException("authorizationCode not available for exchange request")
        val requestConfig = authRequest.a
        val clientId = authRequest.b
        o22.r(clientId, "clientId cannot be null or empty")
        o22.r("authorization_code", "grantType cannot be null or empty")
        val redirectUri = authRequest.h
        if (redirectUri != null) {
            o22.s(redirectUri.scheme, "redirectUri must have a scheme")
        }
        val codeVerifier = authRequest.l
        if (codeVerifier != null) {
            dj1.a(codeVerifier)
        }
        o22.r(authorizationCode, "authorization code must not be empty")
        // Only defaultParameters go into the exchange; additionalParams from authAndExchange are
        // not carried over.
        val additionalParameters = yje.m(defaultParameters, dcc.k)
        val nonce = authRequest.k
        // An empty nonce is sent as null.
        val requestNonce = if (TextUtils.isEmpty(nonce)) null else nonce
        if (redirectUri == null) {
            throw IllegalStateException("no redirect URI specified on token request for code exchange")
        }
        val request = dcc(
            requestConfig,
            clientId,
            requestNonce,
            "authorization_code",
            redirectUri,
            null,
            authorizationCode,
            null,
            codeVerifier,
            Collections.unmodifiableMap(additionalParameters)
        )
        Logger.debug(
            tag = TAG,
            logItem = "exchangeToken",
            msg = "TokenRequest: '${request.b()}'"
        )
        authService.b(
            request,
            uh1(config.appConfig.clientSecret, 0)
        ) { tokenResponse, e ->
            handleTokenResponse(tokenResponse, e, completion)
        }
    }

    private fun handleAuthorizationResponse(
        response: ca0?,
        error: AuthorizationException?,
        function: (SsoAuthResult) -> Unit
    ) {
        Logger.debug(
            tag = TAG,
            logItem = "handleAuthorizationResponse",
            msg = "AuthorizationResponse: '${response?.o0()}', AuthorizationException: '${error?.h()}'"
        )
        // A response takes priority over an error when both are present.
        when {
            response != null -> exchangeToken(response, function)
            error != null -> function(SsoAuthResult.Fail(getSsoError(error)))
            else -> function(SsoAuthResult.Fail(SsoError.Internal("Response & error == null")))
        }
    }

    /**
     * Order matters: cancellation, then no browser, then network or bad response (both NoNetwork),
     * then a non-blank server error code. Anything else is Internal, with the stack trace
     * flattened to one log line.
     */
    private fun getSsoError(error: AuthorizationException): SsoError {
        return when {
            isUserCancellationError(error) -> SsoError.UserCancelledImplicitly
            isNoBrowserError(error) -> SsoError.NoBrowser
            isNetworkError(error) || isBadResponse(error) -> SsoError.NoNetwork
            error.d.isNullOrBlank().not() -> SsoError.Server(error.d!!, error.e)
            else -> {
                Logger.error(
                    tag = TAG,
                    logItem = "AuthorizationException.ssoError",
                    msg = "Stack trace: '${
                        error.stackTraceToString().replace("\n", " ")
                    }'"
                )
                SsoError.Internal(error.h()!!)
            }
        }
    }

    private fun isUserCancellationError(e: AuthorizationException) =
        e.c == v90.a.c

    private fun isNoBrowserError(e: AuthorizationException) =
        e.c == v90.b.c

    private fun isNetworkError(e: AuthorizationException) =
        e.c == v90.c.c

    private fun isBadResponse(e: AuthorizationException) =
        e.c == v90.d.c

    /**
     * Null state or id token hint is allowed, but an empty one is rejected by the checks below and
     * reported as Internal.
     */
    override fun endSession(
        meta: AndroidMeta,
        additionalParams: Map<String, String>,
        completion: (SsoError?) -> Unit
    ) {
        Logger.debug(
            tag = TAG,
            logItem = "endSession",
            msg = "Current tokens: '$tokens', additionalParams: '$additionalParams'"
        )
        try {
            checkBrowser()
            o22.s(serviceConfig, "configuration cannot be null")
            val state = wbe.s()
            if (state != null) {
                o22.r(state, "state must not be empty")
            }
            val idTokenHint = tokens.id
            if (idTokenHint != null) {
                o22.r(idTokenHint, "idTokenHint must not be empty")
            }
            // additionalParams override defaultParameters on duplicate keys.
            val additionalParameters = yje.m(config.defaultParameters + additionalParams, oh4.g)
            val request = oh4(
                serviceConfig,
                idTokenHint,
                postLogoutRedirectUri,
                state,
                null,
                Collections.unmodifiableMap(HashMap(additionalParameters))
            )
            Logger.debug(
                tag = TAG,
                logItem = "endSession",
                msg = "EndSessionRequest: '${request.a()}'"
            )

            var shouldLaunchBrowser = true

            val handler = CoroutineExceptionHandler { _, e ->
                Logger.error(tag = TAG, logItem = "endSession", msg = "CoroutineExceptionHandler caught exception: '$e'")
                completion(SsoError.Internal(e.toString()))
            }

            endSessionJob = scope.launch(handler) {
                meta.flow.collect {
                    Logger.debug(
                        tag = TAG,
                        logItem = "endSession",
                        msg = "StateFlow<'${it?.activityResultRegistry}'> collected. " +
                            "shouldLaunchBrowser = '$shouldLaunchBrowser'"
                    )
                    endSessionLauncher = setupLauncher(it) { result ->
                        clearEndSessionLauncher()
                        // null means the session ended; it is passed to completion as is.
                        val error = when (result) {
                            is RedirectResult.Fail -> {
                                result.error
                            }
                            is RedirectResult.Success -> {
                                val intent = result.intent
                                o22.s(intent, "dataIntent must not be null")
                                var response: ph4? = null
                                if (intent.hasExtra("net.openid.appauth.EndSessionResponse")) {
                                    try {
                                        val json = JSONObject(intent.getStringExtra("net.openid.appauth.EndSessionResponse"))
                                        // JSON without the original request cannot be turned into
                                        // a response and is rejected.
                                        if (!json.has("request")) {
                                            throw IllegalArgumentException("authorization request not provided and not found in JSON")
                                        }
                                        response = ph4(oh4.b(json.getJSONObject("request")), v5e.Q("state", json))
                                    } catch (e: JSONException) {
                                        throw IllegalArgumentException("Intent contains malformed auth response", e)
                                    }
                                }
                                handleEndSessionResponse(
                                    response,
                                    AuthorizationException.c(result.intent)
                                )
                            }
                        }
                        completion(error)
                    }
                    if (shouldLaunchBrowser) {
                        val service = authService
                        val intent = service.c(request, service.a().f())
                        val launchIntent = AuthorizationManagementActivity.t(service.a, request, intent)
                        endSessionLauncher?.a(launchIntent)
                        shouldLaunchBrowser = false
                    }
                }
            }
        } catch (e: ActivityNotFoundException) {
            Logger.error(tag = TAG, logItem = "endSession", msg = "ActivityNotFoundException: '$e'")
            completion(SsoError.NoBrowser)
        } catch (e: Throwable) {
            Logger.error(tag = TAG, logItem = "endSession", msg = "Exception: '$e'")
            completion(SsoError.Internal(e.toString()))
        }
    }

    /**
     * Returns null on success; a response wins over an error, and neither present gives Internal.
     */
    internal fun handleEndSessionResponse(
        response: ph4?,
        error: AuthorizationException?
    ): SsoError? {

        Logger.debug(
            tag = TAG,
            logItem = "handleEndSessionResponse",
            msg = "EndSessionResponse: '${response?.n0()}', AuthorizationException: '${error?.h()}'"
        )

        return when {
            response != null -> null
            error != null -> getSsoError(error)
            else -> SsoError.Internal("Response & error == null")
        }
    }

    override val ssoTokens: SsoTokens
        get() = tokens

    /**
     * A null refresh token skips the emptiness check and goes into the request as null; an empty
     * one is rejected.
     */
    override fun refreshToken(completion: (SsoAuthResult) -> Unit) {
        Logger.debug(tag = TAG, logItem = "refreshToken", msg = "Current tokens: '$tokens'")
        val request = eoa(
            serviceConfig,
            config.appConfig.clientId
        ).apply {
            val grantType = getValue(SupportedGrantType.REFRESH_TOKEN)
            o22.r(grantType, "grantType cannot be null or empty")
            d = grantType
            L0()
            val refresh = tokens.refresh
            if (refresh != null) {
                o22.r(refresh, "refresh token cannot be empty if defined")
            }
            f = refresh
            // Only defaultParameters are sent with a refresh.
            g = yje.m(config.defaultParameters, dcc.k)
        }.B()

        Logger.debug(
            tag = TAG,
            logItem = "refreshToken",
            msg = "TokenRequest: '${request.b()}'"
        )
        authService.b(
            request,
            uh1(config.appConfig.clientSecret, 0)
        ) { tokenResponse, e ->
            handleTokenResponse(tokenResponse, e, completion)
        }
    }

    /**
     * Same as refreshToken but with the SWITCH_ABONENT grant. SMART_CARD_ID is set to domainCode,
     * overriding any default under that key.
     */
    override fun switchToDomain(
        domainCode: String,
        completion: (SsoAuthResult) -> Unit
    ) {
        Logger.debug(tag = TAG, logItem = "switchToDomain('$domainCode')", msg = "Current tokens: '$tokens'")
        val additionalParameters =
            config.defaultParameters + mapOf(QueryParameter.SMART_CARD_ID.getKey() to domainCode)
        val request = eoa(
            serviceConfig,
            config.appConfig.clientId
        ).apply {
            val grantType = getValue(SupportedGrantType.SWITCH_ABONENT)
            o22.r(grantType, "grantType cannot be null or empty")
            d = grantType
            L0()
            val refresh = tokens.refresh
            if (refresh != null) {
                o22.r(refresh, "refresh token cannot be empty if defined")
            }
            f = refresh
            g = yje.m(additionalParameters, dcc.k)
        }.B()
        Logger.debug(
            tag = TAG,
            logItem = "switchToDomain",
            msg = "TokenRequest: '${request.b()}'"
        )
        authService.b(
            request,
            uh1(config.appConfig.clientSecret, 0)
        ) { tokenResponse, e ->
            handleTokenResponse(tokenResponse, e, completion)
        }
    }

    /**
     * The logged JSON leaves out the access, refresh and id tokens.
     */
    private fun handleTokenResponse(
        tokenResponse: ecc?,
        e: AuthorizationException?,
        function: (SsoAuthResult) -> Unit
    ) {
        val tokenResponseJson = if (tokenResponse != null) {
            // Token values are kept out of the logged response
            val json = JSONObject()
            v5e.o0(json, "request", tokenResponse.a.b())
            v5e.q0(json, "token_type", tokenResponse.b)
            val expiresAt = tokenResponse.d
            if (expiresAt != null) {
                try {
                    json.put("expires_at", expiresAt)
                } catch (ex: JSONException) {
                    mrd.i("JSONException thrown in violation of contract", ex)
                    // Returns early here, so tokens are unchanged and function is not called.
                    return
                }
            }
            v5e.q0(json, "scope", tokenResponse.g)
            v5e.o0(json, "additionalParameters", v5e.c0(tokenResponse.h))
            json.toString()
        } else {
            null
        }
        Logger.debug(
            tag = TAG,
            logItem = "handleTokenResponse",
            msg = "TokenResponse: '$tokenResponseJson', AuthorizationException: '${e?.h()}'"
        )
        val result = when {
            tokenResponse != null -> {

                // Tokens are replaced as a whole; a response without a refresh or id token stores
                // null for it.
                tokens = SsoTokens(
                    jwt = tokenResponse.c,
                    refresh = tokenResponse.f,
                    id = tokenResponse.e
                )

                Logger.debug(
                    tag = TAG,
                    logItem = "handleTokenResponse",
                    msg = "Received tokens: '$tokens'"
                )

                SsoAuthResult.Success(tokens)
            }
            e != null -> {
                SsoAuthResult.Fail(getSsoError(e))
            }
            else -> {
                SsoAuthResult.Fail(SsoError.Internal("Response & error == null"))
            }
        }
        function(result)
    }

    /**
     * Tokens reset to defaults, and both flows are stopped before the scope's context is passed to
     * x38.o.
     */
    override fun clear() {
        tokens = SsoTokens()
        clearAuthLauncher()
        clearEndSessionLauncher()
        x38.o(scope.coroutineContext)
    }
}
