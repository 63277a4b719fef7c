/*
 * Wraps a platform SSO handler and a REST request handler into sign-in, sign-out, domain switching
 * and token-based lookups, each reporting through a completion callback instead of a return value.
 * Results that carry tokens from the handler (sign-in, domain switch, refresh) pass through
 * handleAuthResult, which writes the token set as JSON under the "SSO_TOKENS" storage key.
 * construct reads that key back when it builds an instance, while running calls read the current
 * tokens from the handler. REST lookups send the access token, map the status code and body to a
 * value-or-message pair, and on a token-expiry code refresh once and retry. clear drops both the
 * stored tokens and the tokens the handler holds, and the listener hears onClear when a refresh
 * fails with the session-level error.
 */
package com.zenrorio.shieldauthlib.sso

import com.zenrorio.shieldauthlib.AndroidMeta
import com.zenrorio.shieldauthlib.AuthInfo
import com.zenrorio.shieldauthlib.CheckToken
import com.zenrorio.shieldauthlib.DrmErrorList
import com.zenrorio.shieldauthlib.Logger
import com.zenrorio.shieldauthlib.PersonalOfficeInfo
import com.zenrorio.shieldauthlib.PlatformContext
import com.zenrorio.shieldauthlib.PlatformStorageInterface
import com.zenrorio.shieldauthlib.ShieldAuthLibListenerInternal
import com.zenrorio.shieldauthlib.ShieldError
import com.zenrorio.shieldauthlib.ShieldMessage
import com.zenrorio.shieldauthlib.ShieldServerError
import com.zenrorio.shieldauthlib.UserInfo
import com.zenrorio.shieldauthlib.UserInfoExtended
import com.zenrorio.shieldauthlib.findAbonentId
import com.zenrorio.shieldauthlib.getShieldMessage
import com.zenrorio.shieldauthlib.network.CommonNetwork
import com.zenrorio.shieldauthlib.network.HeaderParameter
import com.zenrorio.shieldauthlib.network.QueryParameter
import com.zenrorio.shieldauthlib.network.RequestData
import com.zenrorio.shieldauthlib.network.RequestHandler
import com.zenrorio.shieldauthlib.network.ResponseData
import com.zenrorio.shieldauthlib.network.getKey
import com.zenrorio.shieldauthlib.network.ProbablyNoInternet
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpStatusCode

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString


/**
 * Provides regular auth using PlatformSsoInterface.
 */
class SsoAuth internal constructor(
    private val storage: PlatformStorageInterface,
    private val ssoHandler: PlatformSsoInterface,
    private val requestHandler: RequestHandler,
) {
    /**
     * Optional observer. handleAuthResult calls its onClear only after a refresh fails with
     * ERROR_AUTH_SSO_6 and the tokens have been cleared. When it is null, that notification is
     * skipped.
     */
    internal var listener: ShieldAuthLibListenerInternal? = null

    /**
     * Forgets the session in both places it lives: the persisted JSON that construct reloads, and
     * the handler's tokens that authorized and the request methods read. Removing only the stored
     * copy would leave authorized true. Clearing only the handler would let the next construct
     * reload the old tokens.
     */
    internal fun clear() {
        storage.remove("SSO_TOKENS")
        ssoHandler.clear()
    }

    /**
     * Refreshes unconditionally and hands back the new access token. The action given to
     * performWithFreshToken ignores its own completion and reports the token it received. A failed
     * refresh arrives as (null, message) through onPerformWithFreshToken.
     */
    fun forceRefreshToken(completion: (String?, ShieldMessage?) -> Unit) {
        performWithFreshToken({ token, _ -> completion(token, null) }, completion)
    }

    fun requestFreshAccessToken(domainCode: String, completion: (PersonalOfficeInfo?, ShieldMessage?) -> Unit) {
        Logger.debug(TAG, "requestFreshAccessToken")

        // The access token comes from the handler, not from storage. Without one, the call ends at
        // once with INTERNAL and no request is sent.
        val token = ssoHandler.getSsoTokens().access
        if (token != null) {
            // The check result goes to onRequestFreshAccessTokenChecked, which chooses between
            // building the office info, refreshing, or failing.
            restCheckToken(token) { tokenInfo, error ->
                onRequestFreshAccessTokenChecked(token, domainCode, completion, tokenInfo, error)
            }
        } else {
            completion(null, ShieldMessage.get(ShieldError.INTERNAL))
        }
    }

    fun requestUserInfo(completion: (UserInfo?, ShieldMessage?) -> Unit) {
        Logger.debug(TAG, "requestUserInfo")

        // As in requestFreshAccessToken, a missing access token fails with INTERNAL before any
        // request is made.
        val token = ssoHandler.getSsoTokens().access
        if (token != null) {
            // If this call reports ERROR_SSO_TOKEN_3, onRequestUserInfo retries once with a
            // refreshed token.
            restUserInfo(token) { userInfo, error ->
                onRequestUserInfo(completion, userInfo, error)
            }
        } else {
            completion(null, ShieldMessage.get(ShieldError.INTERNAL))
        }
    }

    fun signIn(meta: AndroidMeta, qrCode: Boolean = false, completion: (AuthInfo?, ShieldMessage?) -> Unit) {
        // The QR flag is sent as the string "true" or "false" under the QR_CODE key, and the
        // handler's result then goes to onSignIn.
        ssoHandler.authAndExchange(meta, mapOf(QueryParameter.QR_CODE.getKey() to qrCode.toString())) { result ->
            onSignIn(completion, result)
        }
    }

    fun signOut(meta: AndroidMeta, delete: Boolean = false, token: String? = null, completion: (ShieldMessage?) -> Unit) {
        // The token itself is never logged: a non-null token shows as '***' and a null one as
        // 'null'.
        Logger.debug(TAG, "signOut", "Params: delete = '$delete', token = '${token?.let { "***" }}'")

        // Signing out needs both an access and a refresh token. Without them the handler is never
        // called.
        if (!authorized) {
            completion(ShieldMessage.get(ShieldError.INTERNAL))
            return
        }

        // delete is sent as "true" or "false". The DRM token is added only when one is given, so a
        // null token sends no DRM_TOKEN key.
        val parameters: MutableMap<String, String> = mutableMapOf(QueryParameter.DELETE_ACCOUNT.getKey() to delete.toString())
        token?.let { parameters[QueryParameter.DRM_TOKEN.getKey()] = it }

        ssoHandler.endSession(meta, parameters) { error ->
            onSignOut(completion, error)
        }
    }

    fun switchToDomain(currentDomain: String, newDomain: String, completion: (AuthInfo?, ShieldMessage?) -> Unit) {
        Logger.debug(TAG, "switchToDomain", "Params: currentDomain = '$currentDomain', newDomain = '$newDomain'")

        // The guards run in order: no session gives ERROR_AUTH_SSO_13, then an unchanged domain
        // gives ERROR_AUTH_SSO_14. In both cases the handler is not called.
        if (!authorized) {
            completion(null, ShieldMessage.get(ShieldError.ERROR_AUTH_SSO_13))
            return
        }

        if (newDomain == currentDomain) {
            completion(null, ShieldMessage.get(ShieldError.ERROR_AUTH_SSO_14))
            return
        }

        // onSwitchToDomain stores the new tokens on success and clears the session on any failure.
        ssoHandler.switchToDomain(newDomain) { result ->
            onSwitchToDomain(completion, result)
        }
    }

    /**
     * Takes a token the check endpoint has already accepted, fetches extended user info with it,
     * and lets onCreatePersonalOfficeInfo combine the two results.
     */
    private fun createPersonalOfficeInfo(tokenInfo: CheckToken, token: String, domainCode: String, completion: (PersonalOfficeInfo?, ShieldMessage?) -> Unit) {
        requestUserInfoExtended(token) { userInfo, error ->
            onCreatePersonalOfficeInfo(token, tokenInfo, domainCode, completion, userInfo, error)
        }
    }

    /**
     * True only when the handler holds both an access and a refresh token. It asks the handler
     * each time instead of caching, so it reflects the handler's state at the moment of the call.
     */
    private val authorized: Boolean
        get() = ssoHandler.getSsoTokens().access != null && ssoHandler.getSsoTokens().refresh != null

    /**
     * Turns a handler result into either a usable access token or a message.
     * clearAndNotifyOnSpecError stays true only for refreshes; sign-in and domain switch pass
     * false and do their own clearing on failure.
     */
    private fun handleAuthResult(authResult: SsoAuthResult, clearAndNotifyOnSpecError: Boolean = true): TokenResult {
        Logger.debug(TAG, "handleAuthResult", "SsoAuthResult = '${if (authResult is SsoAuthResult.Success) "Success" else authResult}'")

        val result = try {
            when (authResult) {
                is SsoAuthResult.Fail -> {
                    val shieldMessage = authResult.error.getShieldMessage()
                    // ERROR_AUTH_SSO_6 is treated as a lost session. Tokens are cleared before the
                    // listener hears onClear, so a listener that reads state already sees it
                    // empty.
                    if (clearAndNotifyOnSpecError && shieldMessage.code == ShieldServerError.ERROR_AUTH_SSO_6.code) {
                        clear()
                        listener?.onClear()
                    }
                    TokenResult.Fail(shieldMessage)
                }
                is SsoAuthResult.Success -> {
                    // Tokens are persisted before the access token is checked. A success with a
                    // blank access token is therefore still written to storage, yet reported as
                    // INTERNAL. An encoding exception lands in the catch below and also gives
                    // INTERNAL.
                    storage.write("SSO_TOKENS", CommonNetwork.json.encodeToString(authResult.tokens))
                    val access = authResult.tokens.access
                    if (!access.isNullOrBlank()) {
                        TokenResult.Success(access)
                    } else {
                        TokenResult.Fail(ShieldMessage.get(ShieldError.INTERNAL))
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.error(TAG, "signIn", "Exception caught: '$e'")
            TokenResult.Fail(ShieldMessage.get(ShieldError.INTERNAL))
        }
        Logger.debug(TAG, "handleAuthResult", "TokenResult = '${if (result is TokenResult.Success) "Success" else result}'")
        return result
    }

    private fun onCreatePersonalOfficeInfo(token: String, tokenInfo: CheckToken, domainCode: String, completion: (PersonalOfficeInfo?, ShieldMessage?) -> Unit, userInfo: UserInfoExtended?, error: ShieldMessage?) {
        // A failed user-info lookup does not fail the whole call. The error is only logged, and
        // the abonent id falls back to an empty string.
        val abonentId = if (userInfo != null) {
            userInfo.findAbonentId(domainCode)
        } else {
            error?.let {
                Logger.debug(TAG, "requestFreshAccessToken", "requestUserInfo failed with '$it'")
            }
            null
        }
        // The completion never receives an error here. For example, a valid check result plus a
        // user-info error of NO_INTERNET still yields a PersonalOfficeInfo with abonentId "".
        completion(PersonalOfficeInfo.create(tokenInfo, token, abonentId ?: ""), null)
    }

    /**
     * Shared tail of every refresh. On failure the caller's completion gets (null, message) and
     * the action is skipped. On success the action runs with the new access token and must call
     * the completion itself.
     */
    private fun <T> onPerformWithFreshToken(action: (String, (T?, ShieldMessage?) -> Unit) -> Unit,
                                            completion: (T?, ShieldMessage?) -> Unit,
                                            authResult: SsoAuthResult) {
        when (val result = handleAuthResult(authResult)) {
            is TokenResult.Fail -> completion(null, result.error)
            is TokenResult.Success -> action(result.access, completion)
        }
    }

    /**
     * Asks the handler to refresh, then runs action with the fresh token. The refreshed tokens are
     * persisted through handleAuthResult with notification enabled, so a session error here clears
     * everything and notifies the listener.
     */
    private fun <T> performWithFreshToken(action: (String, (T?, ShieldMessage?) -> Unit) -> Unit, completion: (T?, ShieldMessage?) -> Unit) {
        ssoHandler.refreshToken { result ->
            onPerformWithFreshToken(action, completion, result)
        }
    }

    private fun reCheckToken(sourceToken: String, domainCode: String, completion: (PersonalOfficeInfo?, ShieldMessage?) -> Unit) {
        Logger.debug(TAG, "reCheckToken", "Params: token = '***'")

        // Runs only after a refresh. onReCheckToken does not refresh again on error, so a token
        // rejected twice ends the chain instead of looping.
        restCheckToken(sourceToken) { checkTokenResult, error ->
            onReCheckToken(sourceToken, domainCode, completion, checkTokenResult, error)
        }
    }

    private fun onReCheckToken(sourceToken: String, domainCode: String, completion: (PersonalOfficeInfo?, ShieldMessage?) -> Unit, checkTokenResult: CheckToken?, error: ShieldMessage?) {
        Logger.debug(TAG, "reCheckToken", "restCheckToken completion result = '$checkTokenResult', '$error'")

        // Both conditions are needed. A 200 response whose body is JSON null decodes to (null,
        // null), which falls to the else branch and completes with (null, null).
        if (checkTokenResult != null && error == null) {
            createPersonalOfficeInfo(checkTokenResult, sourceToken, domainCode, completion)
        } else {
            completion(null, error)
        }
    }

    private fun onRequestFreshAccessTokenChecked(sourceToken: String, domainCode: String, completion: (PersonalOfficeInfo?, ShieldMessage?) -> Unit, tokenInfo: CheckToken?, error: ShieldMessage?) {
        Logger.debug(TAG, "requestFreshAccessToken", "restCheckToken completion result = '$tokenInfo', '$error'")

        // Three outcomes. No error builds the office info. ERROR_SSO_TOKEN_2 refreshes and checks
        // the new token once through reCheckToken. Any other code is passed through unchanged.
        when (error?.code) {
            null -> {
                if (tokenInfo != null) {
                    createPersonalOfficeInfo(tokenInfo, sourceToken, domainCode, completion)
                } else {
                    // A successful check that decoded to null (body "null") is reported as
                    // INTERNAL, unlike the reCheckToken path.
                    completion(null, ShieldMessage.get(ShieldError.INTERNAL))
                }
            }
            ShieldServerError.ERROR_SSO_TOKEN_2.code -> performWithFreshToken({ token, resultCompletion ->
                onRequestFreshAccessToken(token, resultCompletion, domainCode, completion)
            }, completion)
            else -> {
                completion(null, error)
            }
        }
    }

    /**
     * Adapts reCheckToken to the action shape that performWithFreshToken expects. source carries
     * the domain code, and sourceCompletion receives the result.
     */
    private fun onRequestFreshAccessToken(token: String, completion: (PersonalOfficeInfo?, ShieldMessage?) -> Unit, source: String, sourceCompletion: (PersonalOfficeInfo?, ShieldMessage?) -> Unit) {
        reCheckToken(token, source, sourceCompletion)
    }

    private fun onRequestUserInfo(completion: (UserInfo?, ShieldMessage?) -> Unit, userInfo: UserInfo?, error: ShieldMessage?) {
        Logger.debug(TAG, "requestUserInfo", "restUserInfo completion result = '$userInfo', '$error'")

        // Only ERROR_SSO_TOKEN_3 triggers a refresh. The retry calls restUserInfo directly and
        // bypasses this handler, so its outcome, including a second ERROR_SSO_TOKEN_3, goes
        // straight to the completion.
        if (error?.code == ShieldServerError.ERROR_SSO_TOKEN_3.code) {
            performWithFreshToken({ token, resultCompletion ->
                restUserInfo(token, resultCompletion)
            }, completion)
        } else {
            completion(userInfo, error)
        }
    }

    private fun requestUserInfoExtended(token: String, completion: (UserInfoExtended?, ShieldMessage?) -> Unit) {
        Logger.debug(TAG, "requestUserInfoExtended")

        restUserInfoExtended(token) { userInfo, error ->
            onRequestUserInfoExtended(completion, userInfo, error)
        }
    }

    private fun onRequestUserInfoExtended(completion: (UserInfoExtended?, ShieldMessage?) -> Unit, userInfo: UserInfoExtended?, error: ShieldMessage?) {
        Logger.debug(TAG, "restUserInfoExtended", "restUserInfo completion result = '$userInfo', '$error'")

        // Same single-retry rule as onRequestUserInfo, but for the extended payload that
        // createPersonalOfficeInfo uses.
        if (error?.code == ShieldServerError.ERROR_SSO_TOKEN_3.code) {
            performWithFreshToken({ token, resultCompletion ->
                restUserInfoExtended(token, resultCompletion)
            }, completion)
        } else {
            completion(userInfo, error)
        }
    }

    private fun restCheckToken(token: String, completion: (CheckToken?, ShieldMessage?) -> Unit) {
        Logger.debug(TAG, "restCheckToken")

        // The check endpoint receives the token in an Authorization Bearer header, while
        // setupUserInfoRequest sends it as a query parameter.
        val parameters = mutableMapOf(
            QueryParameter.APP_TYPE to requestHandler.appType,
            QueryParameter.PARTNER_CODE to requestHandler.partnerCode,
        )

        val headerParameters = mapOf(HeaderParameter.AUTHORIZATION to "Bearer $token")

        val requestData = requestHandler.fillRequest(SsoPath.CHECK, additionalParameters = parameters, additionalHeaders = headerParameters)

        requestHandler.request(requestData) { responseData ->
            onRestCheckToken(completion, responseData)
        }
    }

    private fun onRestCheckToken(completion: (CheckToken?, ShieldMessage?) -> Unit, responseData: ResponseData?) {
        Logger.debug(TAG, "restCheckToken", "Response = '$responseData'")

        Logger.debug("RequestHandler", "decodeOptionalResponse", "response = '$responseData'")
        // Maps the response to a value-or-message pair. A null response gives INTERNAL,
        // ProbablyNoInternet gives NO_INTERNET, 200 decodes the body, 204 gives NO_SHIELD, and any
        // other status is parsed as a DrmErrorList. Any exception, including a malformed error
        // body, gives NO_SHIELD.
        val decoded: Pair<CheckToken?, ShieldMessage?> = try {
            if (responseData == null) {
                Logger.error("RequestHandler", "decodeOptionalResponse", "No response data")
                Pair(null, ShieldMessage.get(ShieldError.INTERNAL))
            } else {
                when (HttpStatusCode.fromValue(responseData.code)) {
                    HttpStatusCode.ProbablyNoInternet -> Pair(null, ShieldMessage.get(ShieldError.NO_INTERNET))
                    // The body is decoded as nullable, so a literal null body yields no value and
                    // no error. Callers handle that case themselves.
                    HttpStatusCode.OK -> Pair(CommonNetwork.json.decodeFromString<CheckToken?>(responseData.body), null)
                    HttpStatusCode.NoContent -> Pair(null, ShieldMessage.get(ShieldError.NO_SHIELD))
                    else -> {
                        Logger.error("RequestHandler", "tryDecodeResponse", "Not OK, trying to parse error json")
                        // For example, a 401 whose body parses as a DrmErrorList becomes that
                        // list's ShieldMessage. The callers then compare its code against values
                        // such as ERROR_SSO_TOKEN_2.
                        Pair(null, CommonNetwork.json.decodeFromString<DrmErrorList>(responseData.body).getShieldMessage())
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.error("RequestHandler", "decodeOptionalResponse", "Decoding exception: '$e'")
            Pair(null, ShieldMessage.get(ShieldError.NO_SHIELD))
        }

        completion(decoded.first, decoded.second)
    }

    private fun restEndSession(delete: Boolean = false, token: String? = null, completion: (ShieldMessage?) -> Unit) {
        Logger.debug(TAG, "restEndSession")

        val parameters = mutableMapOf(
            QueryParameter.APP_TYPE to requestHandler.appType,
            QueryParameter.PARTNER_CODE to requestHandler.partnerCode,
            QueryParameter.DELETE_ACCOUNT to delete.toString(),
            QueryParameter.IS_REST to "true"
        )

        token?.let {
            parameters[QueryParameter.DRM_TOKEN] = it
        }

        ssoHandler.getSsoTokens().access?.let {
            parameters[QueryParameter.ACCESS_TOKEN] = it
        }

        val requestData = requestHandler.fillRequest(SsoPath.END_SESSION, additionalParameters = parameters, additionalHeaders = emptyMap())

        requestHandler.request(requestData) { responseData ->
            onRestEndSession(completion, responseData)
        }
    }

    private fun onRestEndSession(completion: (ShieldMessage?) -> Unit, responseData: ResponseData?) {
        Logger.debug(TAG, "restEndSession", "Response = '$responseData'")

        Logger.debug("RequestHandler", "decodeOptionalResponse", "response = '$responseData'")
        val decoded: Pair<EmptyContent?, ShieldMessage?> = try {
            if (responseData == null) {
                Logger.error("RequestHandler", "decodeOptionalResponse", "No response data")
                Pair(null, ShieldMessage.get(ShieldError.INTERNAL))
            } else {
                when (HttpStatusCode.fromValue(responseData.code)) {
                    HttpStatusCode.ProbablyNoInternet -> Pair(null, ShieldMessage.get(ShieldError.NO_INTERNET))
                    HttpStatusCode.OK -> Pair(EmptyContent, null)
                    HttpStatusCode.NoContent -> Pair(EmptyContent, null)
                    else -> {
                        Logger.error("RequestHandler", "tryDecodeResponse", "Not OK, trying to parse error json")
                        Pair(null, CommonNetwork.json.decodeFromString<DrmErrorList>(responseData.body).getShieldMessage())
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.error("RequestHandler", "decodeOptionalResponse", "Decoding exception: '$e'")
            Pair(null, ShieldMessage.get(ShieldError.NO_SHIELD))
        }

        completion(decoded.second)
    }

    private fun restUserInfo(token: String, completion: (UserInfo?, ShieldMessage?) -> Unit) {
        Logger.debug(TAG, "restUserInfo")

        val requestData = setupUserInfoRequest(token)

        requestHandler.request(requestData) { responseData ->
            onRestUserInfo(completion, responseData)
        }
    }

    private fun onRestUserInfo(completion: (UserInfo?, ShieldMessage?) -> Unit, responseData: ResponseData?) {
        Logger.debug(TAG, "restUserInfo", "Response = '$responseData'")

        Logger.debug("RequestHandler", "decodeOptionalResponse", "response = '$responseData'")
        // Same status mapping as onRestCheckToken, decoding a successful body as UserInfo.
        val decoded: Pair<UserInfo?, ShieldMessage?> = try {
            if (responseData == null) {
                Logger.error("RequestHandler", "decodeOptionalResponse", "No response data")
                Pair(null, ShieldMessage.get(ShieldError.INTERNAL))
            } else {
                when (HttpStatusCode.fromValue(responseData.code)) {
                    HttpStatusCode.ProbablyNoInternet -> Pair(null, ShieldMessage.get(ShieldError.NO_INTERNET))
                    HttpStatusCode.OK -> Pair(CommonNetwork.json.decodeFromString<UserInfo?>(responseData.body), null)
                    HttpStatusCode.NoContent -> Pair(null, ShieldMessage.get(ShieldError.NO_SHIELD))
                    else -> {
                        Logger.error("RequestHandler", "tryDecodeResponse", "Not OK, trying to parse error json")
                        Pair(null, CommonNetwork.json.decodeFromString<DrmErrorList>(responseData.body).getShieldMessage())
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.error("RequestHandler", "decodeOptionalResponse", "Decoding exception: '$e'")
            Pair(null, ShieldMessage.get(ShieldError.NO_SHIELD))
        }

        completion(decoded.first, decoded.second)
    }

    private fun restUserInfoExtended(token: String, completion: (UserInfoExtended?, ShieldMessage?) -> Unit) {
        Logger.debug(TAG, "restUserInfo")

        val requestData = setupUserInfoRequest(token)

        requestHandler.request(requestData) { responseData ->
            onRestUserInfoExtended(completion, responseData)
        }
    }

    private fun onRestUserInfoExtended(completion: (UserInfoExtended?, ShieldMessage?) -> Unit, responseData: ResponseData?) {
        Logger.debug(TAG, "restUserInfo", "Response = '$responseData'")

        Logger.debug("RequestHandler", "decodeOptionalResponse", "response = '$responseData'")
        // Same status mapping again, decoding a successful body as UserInfoExtended. A null result
        // with no error passes on to onCreatePersonalOfficeInfo, which then falls back to an empty
        // abonent id.
        val decoded: Pair<UserInfoExtended?, ShieldMessage?> = try {
            if (responseData == null) {
                Logger.error("RequestHandler", "decodeOptionalResponse", "No response data")
                Pair(null, ShieldMessage.get(ShieldError.INTERNAL))
            } else {
                when (HttpStatusCode.fromValue(responseData.code)) {
                    HttpStatusCode.ProbablyNoInternet -> Pair(null, ShieldMessage.get(ShieldError.NO_INTERNET))
                    HttpStatusCode.OK -> Pair(CommonNetwork.json.decodeFromString<UserInfoExtended?>(responseData.body), null)
                    HttpStatusCode.NoContent -> Pair(null, ShieldMessage.get(ShieldError.NO_SHIELD))
                    else -> {
                        Logger.error("RequestHandler", "tryDecodeResponse", "Not OK, trying to parse error json")
                        Pair(null, CommonNetwork.json.decodeFromString<DrmErrorList>(responseData.body).getShieldMessage())
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.error("RequestHandler", "decodeOptionalResponse", "Decoding exception: '$e'")
            Pair(null, ShieldMessage.get(ShieldError.NO_SHIELD))
        }

        completion(decoded.first, decoded.second)
    }

    /**
     * User info and extended user info use this same request to the same endpoint. Only the type
     * the body is decoded into differs.
     */
    private fun setupUserInfoRequest(token: String): RequestData {
        Logger.debug(TAG, "setupUserInfoRequest")

        // The token is sent as the ACCESS_TOKEN query parameter, together with the app type and
        // partner code from the request handler.
        val parameters = mutableMapOf(QueryParameter.ACCESS_TOKEN to token, QueryParameter.APP_TYPE to requestHandler.appType, QueryParameter.PARTNER_CODE to requestHandler.partnerCode)
        return requestHandler.fillRequest(SsoPath.USER_INFO, additionalParameters = parameters, additionalHeaders = emptyMap())
    }

    private fun onSignIn(completion: (AuthInfo?, ShieldMessage?) -> Unit, authResult: SsoAuthResult) {
        // Passes false, so a failed sign-in never notifies the listener. Instead, every failure
        // clears both token stores before reporting, which leaves no partial session behind.
        when (val result = handleAuthResult(authResult, false)) {
            is TokenResult.Fail -> {
                clear()
                completion(null, result.error)
            }
            is TokenResult.Success -> completion(AuthInfo(result.access), null)
        }
    }

    private fun onSignOut(completion: (ShieldMessage?) -> Unit, error: SsoError?) {
        Logger.debug(TAG, "signOut", "Completion result = '$error'")

        // A null SsoError means the handler ended the session, and the local tokens are then
        // cleared.
        val shieldMessage = error?.getShieldMessage()
        when (shieldMessage?.code) {
            null -> {
                clear()
                completion(null)
            }
            // ERROR_AUTH_SSO_9 also clears the local tokens while still reporting the message. Any
            // other error keeps the tokens, so authorized stays true.
            ShieldError.ERROR_AUTH_SSO_9.code -> {
                clear()
                completion(shieldMessage)
            }
            else -> {
                completion(shieldMessage)
            }
        }
    }

    private fun onSwitchToDomain(completion: (AuthInfo?, ShieldMessage?) -> Unit, authResult: SsoAuthResult) {
        // Same handling as onSignIn: new tokens are persisted on success, and any failure clears
        // the session before reporting.
        when (val result = handleAuthResult(authResult, false)) {
            is TokenResult.Fail -> {
                clear()
                completion(null, result.error)
            }
            is TokenResult.Success -> completion(AuthInfo(result.access), null)
        }
    }

    /**
     * Outcome of handleAuthResult. Within this class, Success is built only from a non-blank
     * access token, and Fail carries the message to pass to a completion.
     */
    sealed class TokenResult {
        data class Success(val access: String) : TokenResult()
        data class Fail(val error: ShieldMessage) : TokenResult()
    }

    companion object {
        private const val TAG = "SsoAuth"
        /**
         * Rebuilds an instance from the persisted tokens. A missing key or undecodable JSON both
         * yield an empty SsoTokens, and the decoding failure is logged, so a corrupt store starts
         * signed out instead of throwing. Returns null when PlatformSsoConstructor.construct
         * returns null.
         */
        internal fun construct(config: SsoConfigExtended, platformContext: PlatformContext, storage: PlatformStorageInterface, requestHandler: RequestHandler): SsoAuth? {
            val tokens = storage.read("SSO_TOKENS")?.let {
                try { CommonNetwork.json.decodeFromString<SsoTokens>(it) } catch (e: Exception) { Logger.error(TAG, "init", "Failed to load tokens: '${e.message}'"); SsoTokens()}
            } ?: run { SsoTokens() }
            // Logs only whether each token is present, never its value.
            Logger.debug(TAG, "init", "Loaded tokens: access = '${tokens.access != null}', refresh = '${tokens.refresh != null}'")
            return PlatformSsoConstructor.construct(
                config,
                tokens,
                platformContext
            )?.let { SsoAuth(storage, it, requestHandler) }
        }
    }
}
