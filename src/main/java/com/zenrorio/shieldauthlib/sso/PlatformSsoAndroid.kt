/*
 * Runs OAuth sign-in, sign-out, token refresh and a domain-switch token grant on Android through
 * AppAuth, with every HTTP call made by an OkHttp client that shares one cookie manager. The
 * interactive flows first make sure a usable browser is bound to the AuthorizationService. They
 * then collect the activity flow from meta, register a result launcher for each emitted activity,
 * and launch the browser intent only on the first emission. The returned intent becomes a
 * RedirectResult and then an SsoAuthResult or SsoError. Code exchange, refresh and domain switch
 * all go through performTokenRequest and handleTokenResponse, which replaces the stored tokens on
 * success. A coroutine started at construction rebuilds authService for each network the platform
 * emits, and clear cancels the flows while leaving that collector running.
 */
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
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.InetAddress
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import net.openid.appauth.AuthorizationException
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import net.openid.appauth.browser.BrowserSelector
import okhttp3.Dns
import okhttp3.java.net.cookiejar.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the current token set and the current AuthorizationService; both are replaced over the
 * object's life, so methods read authService and tokens at the moment of use instead of caching
 * them.
 */
internal class PlatformSsoAndroid constructor(
    private val platformContext: PlatformContext,
    var config: SsoConfigExtended,
    private val serviceConfig: AuthorizationServiceConfiguration,
    private var tokens: SsoTokens,
    private val authRedirectUri: Uri,
    private val postLogoutRedirectUri: Uri,
) : PlatformSsoInterface {

    /**
     * Each launcher is set per emitted activity and set back to null once its result arrives or on
     * clear, so a null value means no flow of that kind is waiting.
     */
    var authLauncher: ActivityResultLauncher<Intent>? = null
    var endSessionLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * All collectors here run on the main thread, so launcher registration, browser launch and
     * every authService swap happen on that thread.
     */
    private var scope = CoroutineScope(Dispatchers.Main)

    /**
     * This one manager is handed to every connection built in this class, so cookies set during
     * authorization survive a rebuilt authService; ACCEPT_ALL stores cookies from any domain.
     */
    val cookieManager = CookieManager().apply { setCookiePolicy(CookiePolicy.ACCEPT_ALL) }

    /**
     * The first service uses the default socket factory and system DNS; the network collector in
     * init and checkBrowser may later replace it, disposing the old one each time.
     */
    var authService = AuthorizationService(
        platformContext.context.applicationContext,
        setupConnection(config.userAgent, cookieManager)
    )

    private var authJob: Job? = null
    private var endSessionJob: Job? = null
    /**
     * Kept apart so that clear can cancel every other child of the scope while this collector goes
     * on.
     */
    private var networkJob: Job? = null

    init {
        // If networkFlow is null the safe call skips collect and the coroutine ends at once;
        // otherwise each emitted Network gets a connection bound to its sockets and DNS, and a
        // null emission falls back to the defaults.
        networkJob = scope.launch(start = CoroutineStart.DEFAULT) {
            platformContext.networkFlow?.collect { network ->
                val connection = if (null != network) {
                    setupConnection(
                        config.userAgent,
                        cookieManager,
                        network.socketFactory,
                        getDns(network)
                    )
                } else setupConnection(config.userAgent, cookieManager)
                // The replaced service is disposed first, so the custom tabs connection it held is
                // released before the new one is made.
                authService.dispose()
                authService = AuthorizationService(
                    platformContext.context.applicationContext,
                    connection
                )
                Logger.debug(
                    tag = TAG,
                    method = "init",
                    message = "New network collected, recreated authService"
                )
            }
        }
    }

    companion object {
        private const val TAG = "PlatformSsoAndroid"
        private const val BAD_BROWSER_PACKAGE = "com.google.android.tv.frameworkpackagestubs"
        /**
         * Registry key used by both the sign-in and the sign-out launchers.
         */
        private const val AUTH_KEY = "com.zenrorio.shieldauthlib.android.auth"

        /**
         * Any exception while building the instance, for example from parsing an endpoint or
         * redirect URL, is logged and turns into a null result; no registration endpoint is given
         * to AppAuth.
         */
        fun construct(
            config: SsoConfigExtended,
            tokens: SsoTokens,
            platformContext: PlatformContext
        ): PlatformSsoAndroid? {
            return try {
                val endpoints = config.endpoints
                PlatformSsoAndroid(
                    platformContext,
                    config,
                    AuthorizationServiceConfiguration(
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
                    method = "construct",
                    message = "Error: '$e'"
                )
                null
            }
        }
    }

    /**
     * Outcome of one return from the browser activity: Success carries the returned intent, Fail
     * is used when the activity gave back no data.
     */
    internal sealed class RedirectResult {
        data class Success(val intent: Intent) : RedirectResult()
        data class Fail(val error: SsoError) : RedirectResult()
    }

    /**
     * Resolves host names through the given network so requests stay on it; when getAllByName
     * yields null the lookup falls back to system DNS.
     */
    private fun getDns(network: Network) = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            return network.getAllByName(hostname)?.toList() ?: Dns.SYSTEM.lookup(hostname)
        }
    }

    /**
     * Rebuilds authService when it has no valid browser or its browser package differs from the
     * one BrowserSelector picks, then throws ActivityNotFoundException if it still has none, which
     * both callers report as NoBrowser. Example: selector picks package "a" while the service is
     * bound to "b", so the service is rebuilt; if the selector finds nothing, the null package
     * still differs from "b" and a rebuild happens too.
     */
    @Throws(ActivityNotFoundException::class)
    private fun checkBrowser() {
        Logger.debug(tag = TAG, method = "checkBrowser")
        // Only browsers that report a package name are taken into account
        val confInfo = BrowserSelector.select(platformContext.context) { !it.packageName.isNullOrBlank() }
        Logger.debug(
            TAG,
            "checkBrowser",
            "Detected browser: package = '${confInfo?.packageName}', " +
                "version = '${confInfo?.version}', " +
                "useCustomTab = '${confInfo?.useCustomTab}'"
        )
        val currentBrowserInfo = authService.browserDescriptor
        currentBrowserInfo?.let {
            Logger.debug(
                tag = TAG,
                method = "checkBrowser",
                message = "Current authService browser info: package = '${it.packageName}', " +
                    "version = '${it.version}', " +
                    "useCustomTab = '${it.useCustomTab}'"
            )
        }
        if (!isAuthServiceBrowserValid() || authService.browserDescriptor?.packageName != confInfo?.packageName) {
            Logger.debug(tag = TAG, method = "checkBrowser", message = "Recreate authService with updated browser")
            // Release the custom tabs connection held by the old service
            val oldService = authService
            oldService.dispose()
            // The new service uses the default socket factory and system DNS; the network-specific
            // connection from init is applied again only at the next network emission.
            authService = AuthorizationService(
                platformContext.context,
                setupConnection(config.userAgent, cookieManager)
            )
        }
        if (!isAuthServiceBrowserValid()) {
            throw ActivityNotFoundException()
        }
    }

    /**
     * A browser counts as valid only if a descriptor exists and its package is not the excluded
     * stub package.
     */
    private fun isAuthServiceBrowserValid(): Boolean =
        null != authService.browserDescriptor && authService.browserDescriptor?.packageName != BAD_BROWSER_PACKAGE

    /**
     * Called from the auth result callback before the result is handled: cancelling authJob stops
     * the flow collection, so no later activity emission registers another launcher.
     */
    internal fun clearAuthLauncher() {
        Logger.debug(tag = TAG, method = "clearAuthLauncher")
        authJob?.cancel()
        authJob = null
        authLauncher?.unregister()
        authLauncher = null
    }

    internal fun clearEndSessionLauncher() {
        Logger.debug(tag = TAG, method = "clearEndSessionLauncher")
        endSessionJob?.cancel()
        endSessionJob = null
        endSessionLauncher?.unregister()
        endSessionLauncher = null
    }

    /**
     * Returns null when no activity is given; the callback makes Fail only when the result carries
     * no data intent, whatever the result code, so a cancelled flow that still returns an intent
     * goes on as Success and its error is read from that intent.
     */
    internal fun setupLauncher(
        registry: ComponentActivity?,
        handleRedirect: (RedirectResult) -> Unit
    ): ActivityResultLauncher<Intent>? {
        Logger.debug(tag = TAG, method = "setupLauncher")

        return registry?.activityResultRegistry?.register(
            AUTH_KEY,
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            Logger.debug(
                tag = TAG,
                method = "ActivityResultLauncher.callback",
                message = "result = '${result.resultCode}'"
            )
            val intent = result.data
            handleRedirect(if (null != intent) RedirectResult.Success(intent) else RedirectResult.Fail(SsoError.Internal("No response intent")))
        }
    }

    /**
     * Connect and read time out after 10 seconds each, and the interceptor sets the User-Agent
     * header on every request, replacing any value already there.
     */
    internal fun setupConnection(
        userAgent: String,
        cookieHandler: CookieHandler,
        socketFactory: SocketFactory = SocketFactory.getDefault(),
        dns: Dns = Dns.SYSTEM
    ): AppAuthConfiguration {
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
        // AppAuth's connections are made by the client above: its socket factory, DNS, timeouts,
        // cookies and User-Agent.
        val connectionBuilder = OkHttpConnectionBuilder(client)
        return AppAuthConfiguration.Builder().setConnectionBuilder(connectionBuilder).build()
    }

    /**
     * Builds an authorization-code request, then collects the activity flow: each emission
     * registers a fresh launcher and the browser opens once. The redirect result goes through
     * handleAuthorizationResponse, which on success exchanges the code for tokens, so completion
     * fires after the token call, not after the browser returns.
     */
    override fun authAndExchange(
        meta: AndroidMeta,
        additionalParams: Map<String, String>,
        completion: (SsoAuthResult) -> Unit
    ) {
        Logger.debug(
            tag = TAG,
            method = "authAndExchange",
            message = "Current tokens: '$tokens', additionalParams: '$additionalParams'"
        )
        try {
            checkBrowser()

            val authRequestBuilder = AuthorizationRequest.Builder(
                serviceConfig,
                config.appConfig.clientId,
                ResponseTypeValues.CODE,
                authRedirectUri
            ).apply {
                // With Map plus, entries of additionalParams win on a duplicate key: defaults
                // {"x":"1"} plus {"x":"2"} send x=2.
                setAdditionalParameters(config.defaultParameters + additionalParams)
            }

            val authRequest = authRequestBuilder.build()

            Logger.debug(
                tag = TAG,
                method = "authAndExchange",
                message = "AuthorizationRequest: '${authRequest.jsonSerializeString()}'"
            )

            // Shared by every emission of this collection; later emissions, such as a recreated
            // activity, only re-register the launcher so the pending result reaches the new
            // registry without a second browser launch.
            var shouldLaunchBrowser = true

            // Exceptions thrown inside the collecting coroutine reach completion as an Internal
            // failure instead of crashing the main thread.
            val handler = CoroutineExceptionHandler { _, e ->
                Logger.error(tag = TAG, method = "authAndExchange",message = "CoroutineExceptionHandler caught exception: '$e'")
                completion(SsoAuthResult.Fail(SsoError.Internal(e.toString())))
            }

            authJob = scope.launch(handler) {
                meta.flow.collect {
                    Logger.debug(
                        tag = TAG,
                        method = "authAndExchange",
                        message = "StateFlow<'${it?.activityResultRegistry}'> collected. " +
                            "shouldLaunchBrowser = '$shouldLaunchBrowser'"
                    )
                    // Each emission replaces the stored launcher with one registered on the newly
                    // emitted activity's registry.
                    authLauncher = setupLauncher(it) { result ->
                        clearAuthLauncher()
                        when (result) {
                            is RedirectResult.Fail -> {
                                completion(SsoAuthResult.Fail(result.error))
                            }
                            is RedirectResult.Success -> {
                                val intent = result.intent
                                var response: AuthorizationResponse? = null
                                // The response is read only when the intent carries this AppAuth
                                // extra; without it response stays null and the outcome rests on
                                // AuthorizationException.fromIntent.
                                if (intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                                    try {
                                        response = AuthorizationResponse.jsonDeserialize(intent.getStringExtra("net.openid.appauth.AuthorizationResponse")!!)
                                    } catch (e: JSONException) {
                                        throw IllegalArgumentException("Intent contains malformed auth response", e)
                                    }
                                }
                                handleAuthorizationResponse(
                                    response,
                                    AuthorizationException.fromIntent(result.intent),
                                    completion
                                )
                            }
                        }
                    }
                    // The request intent is built from authService as it is now, after
                    // checkBrowser may have replaced it.
                    if (shouldLaunchBrowser) {
                        val service = authService
                        val launchIntent = service.getAuthorizationRequestIntent(authRequest)
                        authLauncher?.launch(launchIntent)
                        shouldLaunchBrowser = false
                    }
                }
            }
        } catch (e: ActivityNotFoundException) {
            // ActivityNotFoundException comes from checkBrowser and means no usable browser; any
            // other failure while building the request is reported as Internal.
            Logger.error(tag = TAG, method = "authAndExchange", message = "ActivityNotFoundException: '${e.message}'")
            completion(SsoAuthResult.Fail(SsoError.NoBrowser))
        } catch (e: Throwable) {
            Logger.error(tag = TAG, method = "authAndExchange", message = "Exception: '$e'")
            completion(SsoAuthResult.Fail(SsoError.Internal(e.toString())))
        }
    }

    /**
     * Exchanges the returned code using the default parameters as extra fields and sends the
     * client secret with HTTP Basic authentication; the answer goes to handleTokenResponse, which
     * stores the new tokens.
     */
    private fun exchangeToken(response: AuthorizationResponse, completion: (SsoAuthResult) -> Unit) {
        Logger.debug(
            tag = TAG,
            method = "exchangeToken",
            message = "AuthorizationResponse: '${response.jsonSerializeString()}'"
        )
        val request = response.createTokenExchangeRequest(config.defaultParameters)
        Logger.debug(
            tag = TAG,
            method = "exchangeToken",
            message = "TokenRequest: '${request.jsonSerializeString()}'"
        )
        authService.performTokenRequest(
            request,
            ClientSecretBasic(config.appConfig.clientSecret)
        ) { tokenResponse, e ->
            handleTokenResponse(tokenResponse, e, completion)
        }
    }

    /**
     * A response wins over an error when both are present; only when both are null is an Internal
     * failure reported.
     */
    private fun handleAuthorizationResponse(
        response: AuthorizationResponse?,
        error: AuthorizationException?,
        function: (SsoAuthResult) -> Unit
    ) {
        Logger.debug(
            tag = TAG,
            method = "handleAuthorizationResponse",
            message = "AuthorizationResponse: '${response?.jsonSerializeString()}', AuthorizationException: '${error?.toJsonString()}'"
        )
        when {
            response != null -> exchangeToken(response, function)
            error != null -> function(SsoAuthResult.Fail(getSsoError(error)))
            else -> function(SsoAuthResult.Fail(SsoError.Internal("Response & error == null")))
        }
    }

    /**
     * Checks run in order, so a known general code wins over the server's error string. Example: a
     * USER_CANCELED_AUTH_FLOW code gives UserCancelledImplicitly; an unmatched code with error
     * "invalid_grant" gives Server("invalid_grant", description); with no error string the
     * exception's JSON becomes Internal.
     */
    private fun getSsoError(error: AuthorizationException): SsoError {
        return when {
            isUserCancellationError(error) -> SsoError.UserCancelledImplicitly
            isNoBrowserError(error) -> SsoError.NoBrowser
            // The general SERVER_ERROR code is grouped with network failures and reported as
            // NoNetwork too.
            isNetworkError(error) || isBadResponse(error) -> SsoError.NoNetwork
            error.error.isNullOrBlank().not() -> SsoError.Server(error.error!!, error.errorDescription)
            else -> {
                Logger.error(
                    tag = TAG,
                    method = "AuthorizationException.ssoError",
                    message = "Stack trace: '${
                        error.stackTraceToString().replace("\n", " ")
                    }'"
                )
                SsoError.Internal(error.toJsonString())
            }
        }
    }

    private fun isUserCancellationError(e: AuthorizationException) =
        e.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code

    /**
     * A flow cancelled by the program is reported as having no browser.
     */
    private fun isNoBrowserError(e: AuthorizationException) =
        e.code == AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW.code

    private fun isNetworkError(e: AuthorizationException) =
        e.code == AuthorizationException.GeneralErrors.NETWORK_ERROR.code

    private fun isBadResponse(e: AuthorizationException) =
        e.code == AuthorizationException.GeneralErrors.SERVER_ERROR.code

    /**
     * Signs out in the browser with the stored id token as hint and the post-logout redirect;
     * completion receives null on success or the mapped error.
     */
    override fun endSession(
        meta: AndroidMeta,
        additionalParams: Map<String, String>,
        completion: (SsoError?) -> Unit
    ) {
        Logger.debug(
            tag = TAG,
            method = "endSession",
            message = "Current tokens: '$tokens', additionalParams: '$additionalParams'"
        )
        try {
            checkBrowser()
            // Read at call time, so a token set replaced by an earlier refresh or exchange is the
            // one sent.
            val idTokenHint = tokens.id
            val request = EndSessionRequest.Builder(serviceConfig)
                .setIdTokenHint(idTokenHint)
                .setPostLogoutRedirectUri(postLogoutRedirectUri)
                .setAdditionalParameters(config.defaultParameters + additionalParams)
                .build()
            Logger.debug(
                tag = TAG,
                method = "endSession",
                message = "EndSessionRequest: '${request.jsonSerializeString()}'"
            )

            var shouldLaunchBrowser = true

            val handler = CoroutineExceptionHandler { _, e ->
                Logger.error(tag = TAG, method = "endSession", message = "CoroutineExceptionHandler caught exception: '$e'")
                completion(SsoError.Internal(e.toString()))
            }

            endSessionJob = scope.launch(handler) {
                meta.flow.collect {
                    Logger.debug(
                        tag = TAG,
                        method = "endSession",
                        message = "StateFlow<'${it?.activityResultRegistry}'> collected. " +
                            "shouldLaunchBrowser = '$shouldLaunchBrowser'"
                    )
                    endSessionLauncher = setupLauncher(it) { result ->
                        clearEndSessionLauncher()
                        val error = when (result) {
                            is RedirectResult.Fail -> {
                                result.error
                            }
                            is RedirectResult.Success -> {
                                val intent = result.intent
                                // Yields null when the intent holds no end-session response, and
                                // the outcome is then taken from the AuthorizationException in the
                                // same intent.
                                val response: EndSessionResponse? = EndSessionResponse.fromIntent(intent)
                                handleEndSessionResponse(
                                    response,
                                    AuthorizationException.fromIntent(result.intent)
                                )
                            }
                        }
                        // Called once per browser return, after the launcher and its collector
                        // have been cleared.
                        completion(error)
                    }
                    if (shouldLaunchBrowser) {
                        val service = authService
                        val launchIntent = service.getEndSessionRequestIntent(request)
                        endSessionLauncher?.launch(launchIntent)
                        shouldLaunchBrowser = false
                    }
                }
            }
        } catch (e: ActivityNotFoundException) {
            Logger.error(tag = TAG, method = "endSession", message = "ActivityNotFoundException: '$e'")
            completion(SsoError.NoBrowser)
        } catch (e: Throwable) {
            Logger.error(tag = TAG, method = "endSession", message = "Exception: '$e'")
            completion(SsoError.Internal(e.toString()))
        }
    }

    /**
     * Null means success; a response wins over an error, and both null becomes an Internal
     * failure.
     */
    internal fun handleEndSessionResponse(
        response: EndSessionResponse?,
        error: AuthorizationException?
    ): SsoError? {

        Logger.debug(
            tag = TAG,
            method = "handleEndSessionResponse",
            message = "EndSessionResponse: '${response?.jsonSerializeString()}', AuthorizationException: '${error?.toJsonString()}'"
        )

        return when {
            response != null -> null
            error != null -> getSsoError(error)
            else -> SsoError.Internal("Response & error == null")
        }
    }

    override fun getSsoTokens(): SsoTokens = tokens

    /**
     * A null refresh token makes the request builder throw, which is reported as Internal; an
     * empty one is rejected.
     */
    override fun refreshToken(completion: (SsoAuthResult) -> Unit) {
        Logger.debug(tag = TAG, method = "refreshToken", message = "Current tokens: '$tokens'")
        // The return inside getOrElse leaves refreshToken itself, since the lambda is inlined, so
        // no network call is made after a build failure.
        val request = runCatching {
            TokenRequest.Builder(
                serviceConfig,
                config.appConfig.clientId
            ).apply {
                setGrantType(getValue(SupportedGrantType.REFRESH_TOKEN))
                setRefreshToken(tokens.refresh)
                setAdditionalParameters(config.defaultParameters)
            }.build()
        }.getOrElse { e ->
            Logger.error(tag = TAG, method = "refreshToken", message = "Exception: '$e'")
            completion(SsoAuthResult.Fail(SsoError.Internal(e.toString())))
            return
        }

        Logger.debug(
            tag = TAG,
            method = "refreshToken",
            message = "TokenRequest: '${request.jsonSerializeString()}'"
        )
        authService.performTokenRequest(
            request,
            ClientSecretBasic(config.appConfig.clientSecret)
        ) { tokenResponse, e ->
            handleTokenResponse(tokenResponse, e, completion)
        }
    }

    /**
     * Works like refreshToken but with the domain-switch grant type and domainCode sent under the
     * smart-card parameter key; it is added after the defaults, so it wins over a default with the
     * same key.
     */
    override fun switchToDomain(
        domainCode: String,
        completion: (SsoAuthResult) -> Unit
    ) {
        Logger.debug(tag = TAG, method = "switchToDomain('$domainCode')", message = "Current tokens: '$tokens'")
        val additionalParameters =
            config.defaultParameters + mapOf(QueryParameter.SMART_CARD_ID.getKey() to domainCode)
        val request = TokenRequest.Builder(
            serviceConfig,
            config.appConfig.clientId
        ).apply {
            setGrantType(getValue(SupportedGrantType.SWITCH_ABONENT))
            setRefreshToken(tokens.refresh)
            setAdditionalParameters(additionalParameters)
        }.build()
        Logger.debug(
            tag = TAG,
            method = "switchToDomain",
            message = "TokenRequest: '${request.jsonSerializeString()}'"
        )
        authService.performTokenRequest(
            request,
            ClientSecretBasic(config.appConfig.clientSecret)
        ) { tokenResponse, e ->
            handleTokenResponse(tokenResponse, e, completion)
        }
    }

    /**
     * Logs the response without token values, then on success replaces all three stored tokens
     * with the response's, so a token the response omits becomes null in the new set.
     */
    private fun handleTokenResponse(
        tokenResponse: TokenResponse?,
        e: AuthorizationException?,
        function: (SsoAuthResult) -> Unit
    ) {
        val tokenResponseJson = if (tokenResponse != null) {
            // Token values are kept out of the logged response
            val json = JSONObject()
            json.put("request", tokenResponse.request.jsonSerialize())
            json.putOpt("token_type", tokenResponse.tokenType)
            // putOpt skips null values, so fields the server left out are absent from the logged
            // JSON instead of failing the put.
            json.putOpt("expires_at", tokenResponse.accessTokenExpirationTime)
            json.putOpt("scope", tokenResponse.scope)
            json.put("additionalParameters", JSONObject(tokenResponse.additionalParameters))
            json.toString()
        } else {
            null
        }
        Logger.debug(
            tag = TAG,
            method = "handleTokenResponse",
            message = "TokenResponse: '$tokenResponseJson', AuthorizationException: '${e?.toJsonString()}'"
        )
        val result = when {
            tokenResponse != null -> {

                tokens = SsoTokens(
                    access = tokenResponse.accessToken,
                    refresh = tokenResponse.refreshToken,
                    id = tokenResponse.idToken
                )

                Logger.debug(
                    tag = TAG,
                    method = "handleTokenResponse",
                    message = "Received tokens: '$tokens'"
                )

                // The result carries the new set, which getSsoTokens also returns from now on.
                SsoAuthResult.Success(tokens)
            }
            e != null -> {
                SsoAuthResult.Fail(getSsoError(e))
            }
            else -> {
                SsoAuthResult.Fail(SsoError.Internal("Response & error == null"))
            }
        }
        // Invoked exactly once for each token response or error.
        function(result)
    }

    /**
     * Tokens reset to defaults, and both flows are stopped before the scope's other children,
     * except the network collector, are cancelled.
     */
    override fun clear() {
        // Tokens are reset before the flows are cleared, so a sign-out request built afterwards
        // uses the empty default set.
        tokens = SsoTokens()
        clearAuthLauncher()
        clearEndSessionLauncher()
        // Only the scope's children are cancelled, not the scope's own Job, so later sign-in or
        // sign-out calls can still launch new coroutines on it.
        scope.coroutineContext[Job]?.children?.filter { it != networkJob }?.forEach { it.cancel() }
    }
}
