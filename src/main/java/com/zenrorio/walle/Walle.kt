/*
 * Wraps a native DRM module, reached through DrmLibWrapper, as a process-wide facade in which
 * every session is addressed by a Long instance id. start must succeed first: most public methods
 * check isStart and either throw an internal DrmException or return an internal error result.
 * createSession runs on a shared IO coroutine scope and chains four steps: the native session, a
 * CmLib instance, a ShieldAuthLib instance built from CmLib's numeric messages, and an optional
 * forced token refresh. Later SSO sign-in, logout, domain switch and token calls look up the
 * ShieldAuthLib stored for the instance. Callback-style private methods are exposed as suspend
 * functions through suspendCoroutine, while finish and deinit tear down the scope, the socket and
 * the Shield map.
 */
package com.zenrorio.walle

import android.content.Context
import com.zenrorio.mobilecmlib.PlatformContext
import com.zenrorio.mobilecmlib.public_.CmLib
import com.zenrorio.mobilecmlib.public_.CmLibConfig
import com.zenrorio.mobilecmlib.public_.SourceCode
import com.zenrorio.shieldauthlib.AbonentInfo
import com.zenrorio.shieldauthlib.AndroidMeta
import com.zenrorio.shieldauthlib.AuthInfo
import com.zenrorio.shieldauthlib.JoinedAbonentsDetails
import com.zenrorio.shieldauthlib.ShieldAuthConfig
import com.zenrorio.shieldauthlib.ShieldAuthLib
import com.zenrorio.shieldauthlib.ShieldAuthLibListener
import com.zenrorio.shieldauthlib.ShieldMessage
import com.zenrorio.shieldauthlib.UserInfo
import com.zenrorio.shieldauthlib.sso.SsoConfig
import com.zenrorio.shieldauthlib.toJson
import com.zenrorio.walle.bss.Bss
import com.zenrorio.walle.bss.BssScenarios
import com.zenrorio.walle.bss.DrmInterop
import com.zenrorio.walle.network.WalleNetworkProvider
import com.zenrorio.walle.socket.ClientWebSocket
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import android.net.Network
import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.StateFlow

/**
 * Has no instance members; all state lives in the companion object, so every caller in the process
 * shares it.
 */
class Walle {

    /**
     * Holds the shared state and the whole API, so two sessions differ only in the instance id
     * passed to each call.
     */
    companion object {

        /**
         * Set only by start, from the native start result, and cleared by finish. Most methods
         * read it as their guard, and so does ShieldListener.onClear.
         */
        private var isStart = false
        /**
         * At most one WebSocket channel exists at a time. startShieldAuthorization disconnects the
         * old one before replacing it, and cancelShieldAuthorization and finish disconnect it and
         * drop it.
         */
        private var clientWebSocket: ClientWebSocket? = null
        /**
         * Set by setDrmConfig. While it is null, tryCreateCmLibInstance builds no CmLib, and
         * without a CmLib tryCreateShieldInstance builds no ShieldAuthLib, so setDrmConfig has to
         * run before createSession for SSO calls to find an instance.
         */
        private var cmServerAddress: String? = null
        /**
         * Keyed by instance id and guarded by synchronizing on the map itself when entries are
         * replaced in tryCreateCmLibInstance.
         */
        private val cmLibInstances: MutableMap<Long, CmLib> = mutableMapOf()

        /**
         * Replaced in start with a provider wrapping the caller's network flow. The same object
         * goes to Request and to each ClientWebSocket, and its flow goes into the CmLib and Shield
         * platform contexts.
         */
        private var networkProvider = WalleNetworkProvider()

        /**
         * Overwritten by start. Its ordinal goes to the native module, and its cmLibType and
         * header string go to CmLib and ShieldAuthLib.
         */
        private var deviceType: DeviceType = DeviceType.DT_ANDROID
        /**
         * Set by setDrmConfig and read only when building CmLibConfig, ShieldAuthConfig and the
         * numeric-message request, so a change affects sessions created afterwards.
         */
        private var partnerCode: String = ""

        // Read-only map that is replaced as a whole on every change, under shieldAuthLibLock
        private var shieldAuthLibInstances: Map<Long, ShieldAuthLib> = mapOf()
        /**
         * Guards every replacement of shieldAuthLibInstances. getShieldLib, performLogout,
         * signInWithSso, requestPersonalOfficeTokenFromShield and setUserAgent also read the map
         * under it.
         */
        private val shieldAuthLibLock = Any()
        /**
         * Created in start on Dispatchers.IO and cancelled and nulled in finish. deinit cancels
         * only its children, so the scope itself keeps accepting new work until finish.
         */
        private var walleCoroutineScope: CoroutineScope? = null

        /**
         * Internal so other code in the module can read it. setDrmConfig sets it, and it is
         * converted to the CmLib and Shield language types when instances are built.
         */
        internal var curLanguage: CurrentLanguage = CurrentLanguage.L_RU

        /**
         * The object Bss uses to reach the DRM token, the Shield login, the ShieldAuthLib map and
         * instance reset.
         */
        private val drmInteropForBss = object : DrmInterop {
            override fun getToken(instance: Long): String {
                // Any failure to get the token becomes an empty string instead of a throw: not
                // started, a null native result, or an exception.
                return tryGetDrmToken(instance) ?: ""
            }

            // Turns a Shield outcome into a UserMessage. A DrmException from the native login
            // comes back as a UserMessage with the same code instead of being rethrown.
            override fun loginShield(instance: Long, authInfo: AuthInfo?, shieldMessage: ShieldMessage?): UserMessage {
                Logger.debug(
                    getTag(::loginShield.name),
                    "instance = '${instance}', authInfo = '${authInfo}', shieldMessage = '${shieldMessage}'"
                )

                if (!isStart) {
                    Logger.debug(getTag(::loginShield.name), "Walle is not initialized")
                    return UserMessage.getInternalUserMessage()
                }

                // authInfo is checked first, so when both arguments are present shieldMessage is
                // ignored. With neither present, the result is the internal message.
                return if (authInfo != null) {
                    try {
                        DrmLibWrapper.loginShield(
                            instance = instance,
                            authToken = authInfo.token
                        ) ?: UserMessage.getInternalUserMessage()
                    } catch (ex: DrmException) {
                        // A null exception message becomes the text "null" through toString().
                        UserMessage(code = ex.code, text = ex.message.toString())
                    }

                } else if (shieldMessage != null) {
                    // Passes Shield's own code and text through unchanged, with no native call.
                    UserMessage(code = shieldMessage.code, text = shieldMessage.text)
                } else {
                    UserMessage.getInternalUserMessage()
                }
            }

            // Returns null when createSession built no ShieldAuthLib for the instance, or after
            // deinit or finish removed it.
            override fun getShieldLib(instance: Long): ShieldAuthLib? {
                synchronized(shieldAuthLibLock) {
                    return shieldAuthLibInstances[instance]
                }
            }

            // Routes through tryReset. A clear requested by Bss therefore resets the native
            // instance and clears its ShieldAuthLib, and any DrmException is only logged.
            override fun onClear(instance: Long) {
                tryReset(instance)
            }
        }

        /**
         * Built once when the companion is initialised. getBss always returns this same object.
         */
        private val bss = Bss(drmInteropForBss)

        /**
         * Walle initialization: sets up the network provider, the context, the domain listener
         * and the coroutine scope, then starts Andromache.
         *
         * @param networkFlow network state source, can be null
         *
         * @return true if Walle was started
         */
        fun start(context: Context, deviceType: DeviceType, name: String, networkFlow: StateFlow<Network?>? = null): Boolean {
            // Each start replaces the provider, and Request is pointed at it before the native
            // module starts so HTTP clients use the new network flow.
            networkProvider = WalleNetworkProvider(networkFlow = networkFlow)
            Request.clientProvider = networkProvider
            // Keeps the application context, not the passed-in component, so a short-lived
            // Activity is not held for the life of the process.
            MiddlewareWrapper.context = context.applicationContext
            // The listener is registered before the native start, so domain events raised during
            // start can already reach DrmDomainListener.
            MiddlewareWrapper.setDomainListener(DrmDomainListener())
            // The scope is created even if the native start then fails. The async methods still
            // return early on isStart, so it stays unused until a successful start.
            walleCoroutineScope = CoroutineScope(Dispatchers.IO)

            try {
                this.deviceType = deviceType
                // The device type reaches the native module as its enum ordinal, so reordering
                // DeviceType entries changes the value sent.
                isStart = DrmLibWrapper.start(deviceType.ordinal.toLong(), name)

                if (isStart) {
                    // The default user agent is set only after a successful native start.
                    // setUserAgent can overwrite it later.
                    Request.setDefaultUserAgent()
                }
            } catch (e: ClassNotFoundException) {
                // Reports the native side's failure to find a Kotlin class as a failed start
                // (false) instead of throwing.
                isStart = false
                Logger.error(getTag(::start.name), "Kotlin class is not found in c++ module")
            }

            return isStart
        }

        /**
         * Stop Walle
         */
        fun finish() {
            // The native finish runs only when Walle was started. The cleanup below always runs,
            // so a second finish call does not call the native finish again.
            if (isStart) {
                isStart = false
                DrmLibWrapper.finish()
            }

            // With the context gone, tryCreateCmLibInstance and tryCreateShieldInstance build
            // nothing until start sets it again.
            MiddlewareWrapper.context = null
            clientWebSocket?.disconnect()
            clientWebSocket = null
            // Drops every ShieldAuthLib reference at once by swapping in an empty map, without
            // calling clear() on them.
            synchronized(shieldAuthLibLock) {
                shieldAuthLibInstances = mapOf()
            }
            // Cancelling the scope also cancels pending async calls; those not yet run complete
            // with an internal error. Setting it to null makes later wrapAsync calls fail at once.
            walleCoroutineScope?.cancel()
            walleCoroutineScope = null
        }

        /**
         * Start a WebSocket channel through which the device gets auth credentials from Shield.
         *
         * A previously started channel is disconnected first.
         *
         * @param type application type
         *
         * @param listener WebSocket events listener
         */
        fun startShieldAuthorization(instance: Long, type: AppType, listener: ShieldNotifications) {
            // Throws before touching the current socket, so the existing channel stays as it is
            // when Walle is not started.
            if (!isStart) {
                Logger.debug(getTag(::startShieldAuthorization.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            // Disconnects the previous channel before building the new one, so two channels never
            // overlap.
            clientWebSocket?.disconnect()
            // The new client takes the user agent current at this moment; a later setUserAgent
            // does not reach it.
            clientWebSocket = ClientWebSocket(
                type,
                Request.userAgent,
                listener,
                networkProvider,
                ShieldAuthorization(instance)
            )
        }

        /**
         * Disconnects the current WebSocket client and drops it.
         */
        fun cancelShieldAuthorization() {
            if (!isStart) {
                Logger.debug(getTag(::cancelShieldAuthorization.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            clientWebSocket?.disconnect()
            clientWebSocket = null
        }

        /**
         * Suspends until the callback version calls its completion. That happens on the IO scope
         * for the normal path and immediately on the caller's thread when Walle is not started.
         */
        suspend fun createSession(
            instance: Long,
            appInfo: AppInfo,
            ssoConfig: SsoConfig? = null
        ): DrmResult<UserMessage> = suspendCoroutine {
            createSession(instance, appInfo, ssoConfig) { result -> it.resume(result) }
        }

        /**
         * Chains the native session, CmLib creation, ShieldAuthLib creation and, for SSO sessions
         * in a DT_CONST domain, a forced token refresh. The native result is carried to the end:
         * CmLib or Shield failures are only logged, but a failed refresh replaces it. Example:
         * native success, DT_CONST, SSO, refresh error E gives Error(E).
         */
        private fun createSession(
            instance: Long,
            appInfo: AppInfo, ssoConfig: SsoConfig? = null, completion: (DrmResult<UserMessage>) -> Unit
        ) {
            if (!isStart) {
                Logger.debug(getTag("createSession"), "Walle is not initialized")
                completion(DrmResult.getInternalError())
                return
            }

            // Runs the whole chain on the IO scope. A DrmException thrown by the native call is
            // delivered through the second lambda.
            wrapAsync({
                // The app type is sent as its ordinal, alongside the key, the instance id and the
                // app version.
                val result = DrmResult.fromNullable(
                    DrmLibWrapper.createSession(appInfo.appType.ordinal.toLong(), appInfo.key, instance, appInfo.appVersion)
                )

                // Runs even when the native session failed. tryCreateShieldInstance then skips the
                // ShieldAuthLib because the result is not a Success.
                tryCreateCmLibInstance(instance, appInfo) {
                    // Runs only after CmLib creation, because the Shield step needs the CmLib
                    // instance to fetch its error texts.
                    tryCreateShieldInstance(instance, appInfo, result, ssoConfig, networkProvider.networkFlow) {
                        // Runs only after the ShieldAuthLib is stored, because the refresh goes
                        // through that instance's sso.
                        if (shouldRequestToken(instance)) {
                            forceRequestToken(instance) { forceTokenReq ->
                                Logger.debug(getTag("createSession"), "forceTokenReq = '$forceTokenReq'")
                                // A successful refresh keeps the original session result; a failed
                                // one turns it into an error with the refresh exception.
                                completion(
                                    when (forceTokenReq) {
                                        is DrmResult.Success -> result
                                        is DrmResult.Error -> DrmResult.Error(forceTokenReq.exception)
                                    }
                                )
                            }
                        } else {
                            completion(result)
                        }
                    }
                }
            }, { completion(it) })
        }

        /**
         * The non-SSO path of requestPersonalOfficeToken, with the native call moved onto the IO
         * scope.
         */
        private fun getPersonalOfficeTokenAsync(
            instance: Long, completion: (DrmResult<PersonalOfficeInfo>) -> Unit
        ) {
            if (!isStart) {
                Logger.debug(getTag("getPersonalOfficeToken"), "Walle is not initialized")
                completion(DrmResult.getInternalError())
                return
            }

            wrapAsync({
                val result = DrmLibWrapper.getPersonalOfficeToken(instance)
                completion(DrmResult.fromNullable(result))
            }, { completion(it) })
        }

        /**
         * Attempts one native SSO login. The error code ERROR_SSO_TOKEN_1 gets one fallback: a
         * fresh token is fetched from Shield and retryLoginSso runs a single retry, which does not
         * loop back here. A null result or any other DrmException resets the instance before
         * completing.
         */
        private fun loginSso(instance: Long, token: String, completion: (DrmResult<UserMessage>) -> Unit) {
            try {
                val result = DrmLibWrapper.loginSso(instance, token)
                completion(if (result != null) {
                    DrmResult.Success(result)
                } else {
                    // A null native result is treated as a failure, so the instance is reset
                    // before the internal error is returned.
                    tryReset(instance)
                    DrmResult.getInternalError()
                })
            } catch (ex: DrmException) {
                // Only this code triggers the token refresh; every other DrmException code resets
                // the instance and is returned as it is.
                if (ex.code == FailCodes.ERROR_SSO_TOKEN_1.code) {
                    Logger.error("Andromache.loginSso", "Caught ERROR_SSO_TOKEN_1")
                    // Runs on whatever thread Shield calls back on, so the retry below does too.
                    requestPersonalOfficeTokenFromShield(instance) { r ->
                        Logger.debug(getTag("requestPersonalOfficeToken"), "'$r'")
                        retryLoginSso(instance, r, completion)
                    }
                } else {
                    tryReset(instance)
                    completion(DrmResult.Error(ex))
                }
            }
        }

        /**
         * Starts from an internal error, so a null native login result stays an internal error.
         * Every error outcome resets the instance before completing, and a success does not.
         * Example: a token fetch error E resets the instance and completes with Error(E).
         */
        private fun retryLoginSso(
            instance: Long,
            tokenRequestResult: DrmResult<PersonalOfficeInfo>,
            completion: (DrmResult<UserMessage>) -> Unit
        ) {
            val functionName = "Andromache.loginSso"

            Logger.debug(functionName, "Retrying loginSso")

            var result: DrmResult<UserMessage> = DrmResult.getInternalError()

            when (tokenRequestResult) {
                is DrmResult.Error -> {
                    Logger.debug(
                        functionName,
                        "Token request result is error. Code: '${tokenRequestResult.exception.code}' message: '${tokenRequestResult.exception.message}'"
                    )

                    result = DrmResult.Error(tokenRequestResult.exception)
                }

                is DrmResult.Success -> {
                    val token = tokenRequestResult.value.token

                    try {
                        // The let runs only for a non-null result, so a null keeps the initial
                        // internal error.
                        DrmLibWrapper.loginSso(instance, token)?.let { loginSsoResult ->
                            result = DrmResult.Success(loginSsoResult)
                        }
                    } catch (ex: DrmException) {
                        result = DrmResult.Error(ex)
                    }
                }
            }

            // The reset happens before completion, so the caller sees the instance already
            // cleared.
            if (result is DrmResult.Error) tryReset(instance)
            completion(result)
        }

        /**
         * Suspends until logout's completion runs on the IO scope, or runs at once when Walle is
         * not started.
         */
        suspend fun logout(
            instance: Long, meta: StateFlow<ComponentActivity?>? = null
        ): DrmResult<Unit> = suspendCoroutine {
            logout(instance, meta) { result -> it.resume(result) }
        }

        /**
         * Shares performLogout with deleteAccount, differing only in delete = false.
         */
        private fun logout(
            instance: Long, meta: StateFlow<ComponentActivity?>? = null, completion: (DrmResult<Unit>) -> Unit
        ) {
            if (!isStart) {
                Logger.debug(getTag("logout"), "Walle is not initialized")
                completion(DrmResult.getInternalError())
                return
            }

            wrapAsync({
                performLogout(instance, meta, false, { r -> completion(r) })
            }, { completion(it) })
        }

        suspend fun deleteAccount(
            instance: Long, meta: StateFlow<ComponentActivity?>? = null
        ): DrmResult<Unit> = suspendCoroutine {
            deleteAccount(instance, meta) { result -> it.resume(result) }
        }

        /**
         * Passes delete = true, which makes the native path lock the device instead of logging
         * out, and is passed to Shield's signOut for SSO sessions.
         */
        private fun deleteAccount(
            instance: Long, meta: StateFlow<ComponentActivity?>? = null, completion: (DrmResult<Unit>) -> Unit
        ) {
            if (!isStart) {
                Logger.debug(getTag("deleteAccount"), "Walle is not initialized")
                completion(DrmResult.getInternalError())
                return
            }

            wrapAsync({
                performLogout(instance, meta, true, { r -> completion(r) })
            }, { completion(it) })
        }

        /**
         * Chooses the logout path by auth method. Without a method, the result is an internal
         * error. SSO needs meta, because Shield's sign-out is given an AndroidMeta built from it.
         * Every other method goes straight to the native logout.
         */
        private fun performLogout(
            instance: Long,
            meta: StateFlow<ComponentActivity?>? = null,
            delete: Boolean,
            completion: (DrmResult<Unit>) -> Unit
        ) {
            val authMethod = DrmLibWrapper.getAuthMethod(instance)

            Logger.debug(getTag(::performLogout.name), "getAuthMethod result = '$authMethod'")

            if (authMethod == null) {
                Logger.error(getTag(::performLogout.name), "authMethod = 'null'")
                completion(DrmResult.getInternalError())
            } else if (authMethod == AuthMethod.SSO && meta == null) {
                Logger.error(getTag(::performLogout.name), "Need SSO logout, but meta = 'null'")
                completion(DrmResult.getInternalError())
            } else if (authMethod == AuthMethod.SSO && meta != null) {
                // The ShieldAuthLib is looked up under the lock; the signOut call below is also
                // made inside it.
                synchronized(shieldAuthLibLock) {
                    val shieldAuthLibInstance = shieldAuthLibInstances[instance]
                    val sso = shieldAuthLibInstance?.sso

                    if (sso != null) {
                        // The DRM token is passed when one can be read and null otherwise.
                        sso.signOut(AndroidMeta(meta), delete, tryGetDrmToken(instance)) { error ->
                            if (error == null) {
                                // Only a clean Shield sign-out resets the instance; the error
                                // paths below do not call reset.
                                tryReset(instance)
                                completion(DrmResult.Success(Unit))
                            } else {
                                // For ERROR_AUTH_SSO_9 the device still logs out natively. If that
                                // succeeds, the caller gets the Shield error; if it fails, the
                                // caller gets the native error. Example: native success gives
                                // Error(SSO_9).
                                if (error.code == FailCodes.ERROR_AUTH_SSO_9.code) {
                                    val drmLogoutResult = drmLogout(instance, delete)
                                    completion(
                                        if (drmLogoutResult is DrmResult.Success) {
                                            DrmResult.Error(error.toDrmException())
                                        } else {
                                            drmLogoutResult
                                        }
                                    )
                                } else {
                                    // For other Shield errors no native logout happens, so the
                                    // native session stays logged in.
                                    completion(DrmResult.Error(error.toDrmException()))
                                }
                            }
                        }
                    } else {
                        Logger.error(
                            getTag(::performLogout.name),
                            "No ShieldAuthLib instance for '$instance'"
                        )
                        completion(DrmResult.getInternalError())
                    }
                }
            } else {
                // Non-SSO logout is synchronous within the coroutine and does not reset the
                // instance here.
                completion(drmLogout(instance, delete))
            }
        }

        /**
         * Only a DrmException becomes an error result; other exceptions propagate to the caller.
         */
        private fun drmLogout(instance: Long, delete: Boolean): DrmResult<Unit> {
            return try {
                // Deleting the account locks the device natively instead of logging it out.
                if (delete) {
                    DrmLibWrapper.lockDevice(instance)
                } else {
                    DrmLibWrapper.logout(instance)
                }

                DrmResult.Success(Unit)
            } catch (ex: DrmException) {
                DrmResult.Error(ex)
            }
        }

        /**
         * LoginPass
         *
         * @param login string containing login
         * @param pass string containing password
         */
        fun loginPass(instance: Long, login: String, pass: String): UserMessage {
            // Like the synchronous calls after it, this throws an internal DrmException when Walle
            // is not started or the native result is null. A DrmException raised by DrmLibWrapper
            // passes through unchanged.
            if (!isStart) {
                Logger.debug(getTag(::loginPass.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.loginPass(instance, login, pass)
                ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * LoginSms
         *
         * @param login string containing login
         * @param sms string containing SMS code
         */
        fun loginSms(instance: Long, login: String, sms: String): UserMessage {
            if (!isStart) {
                Logger.debug(getTag(::loginSms.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.loginSms(instance, login, sms)
                ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * Login Token
         *
         * @param token string containing token
         */
        fun loginToken(instance: Long, token: String): UserMessage {
            if (!isStart) {
                Logger.debug(getTag(::loginToken.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.loginToken(instance, token)
                ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * Activate this device in domain by the auth code from Shield.
         */
        fun addDeviceByShield(instance: Long, authCode: String): UserMessage {
            if (!isStart) {
                Logger.debug(getTag(::addDeviceByShield.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.addDeviceByShield(instance, authCode)
                ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * Decrypts a given data chunk.
         *
         * @param meta string containing Meta object
         * @param chunk decryption chunk parameters
         */
        fun decryptChunk(instance: Long, meta: String, chunk: DecChunkIn): DecChunkOut {
            if (!isStart) {
                Logger.debug(getTag(::decryptChunk.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            // A null chunk id is sent to the native decryptor as -1.
            val id = chunk.id?.toLong() ?: -1L

            Logger.debug(getTag(::decryptChunk.name), "Chunk id = ${chunk.id}")

            // The meta string, cipher and IV go to the native side as given; the instance selects
            // the session.
            val result = DrmLibWrapper.decryptChunk(
                instance,
                meta,
                chunk.cipher,
                chunk.iv,
                id
            ) ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * Interrupt chunk decryption
         *
         * @param chunkId id of the chunk which decryption should be interrupted
         */
        fun interruptDecryption(instance: Long, chunkId: UInt? = null) {
            if (!isStart) {
                Logger.debug(getTag(::interruptDecryption.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            // UInt's toLong keeps every real id non-negative, so the -1 passed for a null id
            // cannot equal one.
            val id = chunkId?.toLong() ?: -1L

            Logger.debug(getTag(::interruptDecryption.name), "Chunk id = ${chunkId}")

            // Returns nothing; any failure surfaces only as an exception from DrmLibWrapper.
            DrmLibWrapper.interruptDecryption(instance, id)
        }

        /**
         * Get manifest data by given URL.
         *
         * @return Meta object
         */
        fun downloadMeta(instance: Long, url: String): Meta {
            if (!isStart) {
                Logger.debug(getTag(::downloadMeta.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.downloadMeta(instance, url)
                ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * Deinitializes the given instance and cancels running async calls.
         *
         * @return bool if deinit was successful
         */
        fun deinit(instance: Long): Boolean {
            // Throws when not started, before anything is removed.
            if (!isStart) {
                Logger.debug(getTag(::deinit.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            // Only the map entry is dropped; clear() is not called on the removed ShieldAuthLib.
            synchronized(shieldAuthLibLock) {
                shieldAuthLibInstances = shieldAuthLibInstances - instance
            }

            // cancelChildren cancels every coroutine started through wrapAsync, including those of
            // other instances, because all instances share one scope. A call cancelled before it
            // ran completes with an internal error (wrapAsync).
            walleCoroutineScope?.coroutineContext?.cancelChildren()

            // The native deinit runs after coroutines are cancelled, and its result is returned as
            // it is.
            return DrmLibWrapper.deinit(instance)
        }

        /**
         * Get SessionToken from Andromache
         */
        fun getSessionToken(instance: Long): SessionToken {
            if (!isStart) {
                Logger.debug(getTag(::getSessionToken.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.getSessionToken(instance)
                ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * Remove a device from a domain.
         *
         * @param hwId string containing ID of a device to remove from domain (HardwareID)
         */
        fun removeDeviceFromDomain(instance: Long, hwId: String) {
            if (!isStart) {
                Logger.debug(getTag(::removeDeviceFromDomain.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            DrmLibWrapper.removeDeviceFromDomain(instance, hwId)
        }

        /**
         * Deactivate the current device.
         *
         * @param hwId string containing ID of the current HardwareID
         */
        fun deactivateDeviceInDomain(instance: Long, hwId: String) {
            if (!isStart) {
                Logger.debug(getTag(::deactivateDeviceInDomain.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            DrmLibWrapper.deactivateDeviceInDomain(instance, hwId)
        }

        /**
         * Reset tv session.
         *
         * @param contentID string ID to identify content
         */
        fun resetTvSession(instance: Long, contentID: String = ""): UserMessage {
            if (!isStart) {
                Logger.debug(getTag(::resetTvSession.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.resetTvSession(instance, contentID)
                ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * Get domainType
         *
         * @return DomainType
         */
        fun getDomainType(instance: Long): DomainType? {
            if (!isStart) {
                Logger.debug(getTag(::getDomainType.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            // Any exception while mapping, including an index outside DomainType.entries, yields
            // null. Only the not-started case throws.
            return try {
                // The native value is an index into DomainType.entries. Example: with three
                // entries, a value of 3 throws IndexOutOfBounds and the method returns null.
                DomainType.entries[DrmLibWrapper.getDomainType(instance)]
            } catch (e: Exception) {
                Logger.error(getTag(::getDomainType.name), "Got unexpected domain type from Andromache")
                null
            }
        }

        /**
         * Used by switchToDomain, requestUserInfo and requestPersonalOfficeTokenFromShield, which
         * all catch its DrmException.
         */
        fun getDomainCode(instance: Long): String {
            if (!isStart) {
                Logger.debug(getTag(::getDomainCode.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.getDomainCode(instance) ?: throw DrmException.getInternalException()
            return result
        }

        @Suppress("unused")
        /**
         * Get domainTypeSaved
         *
         * @return DomainType?
         */
        fun getDomainTypeSaved(appInfo: AppInfo): DomainType? {
            if (!isStart) {
                Logger.debug(getTag(::getDomainTypeSaved.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            return try {
                // The saved variants take the app type ordinal and the key instead of an instance
                // id, so they read stored values without a session.
                DomainType.entries[DrmLibWrapper.getDomainTypeSaved(type = appInfo.appType.ordinal.toLong(), key = appInfo.key)]
            } catch (e: Exception) {
                Logger.error(getTag(::getDomainTypeSaved.name), "Got unexpected domain type from Andromache")
                null
            }
        }

        @Suppress("unused")
        /**
         * Get domainSaved
         */
        fun getDomainCodeSaved(appInfo: AppInfo): String {
            if (!isStart) {
                Logger.debug(getTag(::getDomainCodeSaved.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.getDomainCodeSaved(type = appInfo.appType.ordinal.toLong(), key = appInfo.key)
                ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * requestUserInfo calls this and swallows its failures, putting an empty abonent id in
         * their place.
         */
        fun getCustomerId(instance: Long): String {
            if (!isStart) {
                Logger.debug(getTag(::getCustomerId.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            return DrmLibWrapper.getCustomerId(instance) ?: throw DrmException.getInternalException()
        }

        /**
         * Get Subscription objects list
         */
        fun getSubscriptions(instance: Long): List<Subscription> {
            if (!isStart) {
                Logger.debug(getTag(::getSubscriptions.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            // A null native list is an internal error, not an empty list.
            return DrmLibWrapper.getSubscriptions(instance) ?: throw DrmException.getInternalException()
        }

        /**
         * Sets the DRM configuration: CM server address, partner code and language.
         */
        fun setDrmConfig(cmUrl: String, partnerCode: String, language: CurrentLanguage, autoUpdateContent: Boolean = true) {
            // Sets the CM URL, partner code and language, which createSession later reads.
            if (!isStart) {
                Logger.debug(getTag(::setDrmConfig.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            // The native config is applied first; if it throws, the Kotlin copies below keep their
            // old values. The language goes as its ordinal.
            DrmLibWrapper.setDrmConfig(cmUrl = cmUrl, partnerCode = partnerCode, language = language.ordinal.toLong(), autoUpdateContent = autoUpdateContent)
            // These copies are read only while CmLib and ShieldAuthLib instances are built, so
            // existing sessions keep the old settings.
            curLanguage = language
            cmServerAddress = cmUrl
            this.partnerCode = partnerCode
        }

        /**
         * Get cached content data
         *
         * @return list of ContentDescription
         */
        fun getContentStatus(instance: Long): List<ContentDescription> {
            if (!isStart) {
                Logger.debug(getTag(::getContentStatus.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            return DrmLibWrapper.getContentStatus(instance) ?: throw DrmException.getInternalException()
        }

        /**
         * Get cached content data by content ids.
         *
         * @param contentIds content ids
         * @return list of ContentDescription
         */
        fun getContentStatusById(instance: Long, contentIds: List<String>): List<ContentDescription> {
            if (!isStart) {
                Logger.debug(getTag(::getContentStatusById.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            return DrmLibWrapper.getContentStatusById(instance, contentIds) ?: throw DrmException.getInternalException()
        }

        /**
         * Get current DRM version
         *
         * @return string containing version value
         */
        fun getDrmVersion(): String {
            if (!isStart) {
                Logger.debug(getTag(::getDrmVersion.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            return DrmLibWrapper.getDrmVersion() ?: throw DrmException.getInternalException()
        }

        /**
         * Get Widevine license URL
         *
         * @return string containing license URL
         */
        fun getWidevineLicenseUrl(): String {
            if (!isStart) {
                Logger.debug(getTag(::getWidevineLicenseUrl.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            return DrmLibWrapper.getWidevineLicenseUrl() ?: throw DrmException.getInternalException()
        }

        /**
         * Get headers that do not depend on any Andromache instance.
         *
         * @return map of header names to values
         */
        fun getHeaders(): Map<String, String> {
            // Builds headers that need no session; the log tag names the native anonymous call.
            if (!isStart) {
                Logger.debug(getTag("getHeadersAnonymous"), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.getHeadersAnonymous()
                ?: throw DrmException.getInternalException()

            // plus lets native headers replace defaults with the same name. Example: a native
            // "User-Agent" wins over Request.userAgent.
            return getDefaultHeaders().plus(result)
        }

        /**
         * Returns the instance headers, falling back to the anonymous headers or an empty map.
         */
        internal fun getAvailableHeaders(instance: Long): Map<String, String> {
            return try {
                getHeaders(instance)
            } catch (ex: Throwable) {
                // Throwable is caught, so errors as well as exceptions fall through to the next
                // level.
                return try {
                    getHeaders()
                } catch (ignore: Throwable) {
                    HashMap()
                }
            }
        }

        private fun getDefaultHeaders(): Map<String, String> {
            // A new UUID on every call, so two header maps never share an X-Correlation-Id.
            val correlationId = UUID.randomUUID().toString()

            return mapOf(
                "X-Correlation-Id" to correlationId, "User-Agent" to Request.userAgent
            )
        }

        /**
         * Get Andromache internal headers.
         *
         * @param instance session instance id
         *
         * @return map of header names to values
         */
        fun getHeaders(instance: Long): Map<String, String> {
            if (!isStart) {
                Logger.debug(getTag("getHeaders"), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.getHeaders(instance)
                ?: throw DrmException.getInternalException()

            // Same merge as the anonymous version: the native entries override the defaults.
            return getDefaultHeaders().plus(result)
        }

        /**
         * Delegates to Request, which fills the caller's map in place.
         */
        fun addInternalHeaders(headers: MutableMap<String, String>) {
            if (!isStart) {
                Logger.debug(getTag(::addInternalHeaders.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            Request.addInternalHeaders(headers)
        }

        /**
         * Returns user device info
         *
         * @return DeviceInfo user device info
         */
        fun getDeviceInfo(instance: Long): DeviceInfo {
            if (!isStart) {
                Logger.debug(getTag(::getDeviceInfo.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.getDeviceInfo(instance) ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * Returns Subscriber device list
         *
         * @return list of domain devices
         */
        fun getDomainDevices(instance: Long): List<DomainDevice> {
            if (!isStart) {
                Logger.debug(getTag(::getDomainDevices.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.getDomainDevices(instance) ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * Requests a phone mask for the given login.
         *
         * @param login entered login
         *
         * @return PhoneMask object containing a masked login.
         */
        fun requestPhoneMask(instance: Long, login: String): PhoneMask {
            if (!isStart) {
                Logger.debug(getTag(::requestPhoneMask.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            val result = DrmLibWrapper.requestPhoneMask(instance, login)
                ?: throw DrmException.getInternalException()

            return result
        }

        /**
         * Switch the current subscriber to another domain.
         *
         * @param dstDomain destination domain
         */
        suspend fun switchToDomain(
            instance: Long, dstDomain: String
        ): DrmResult<UserMessage> = suspendCoroutine {
            switchToDomain(instance, dstDomain) { result -> it.resume(result) }
        }

        /**
         * Has no isStart check of its own; when not started, getDomainCode throws, which ends in
         * an internal error. The current domain code and the target go to Shield's switchToDomain.
         * On AuthInfo, loginSso runs on the IO scope. On failure, ERROR_AUTH_SSO_13 and
         * ERROR_AUTH_SSO_14 leave the instance intact, and every other outcome resets it.
         */
        private fun switchToDomain(
            instance: Long, dstDomain: String, completion: (DrmResult<UserMessage>) -> Unit
        ) {
            val tag = getTag("switchToDomain")
            // Set only on synchronous failures. When the Shield call starts, completion comes from
            // the handler instead.
            var error: DrmException? = null

            try {
                val domainCode = getDomainCode(instance)

                // Called by Shield with either an AuthInfo or a ShieldMessage.
                val completionHandler = { r: AuthInfo?, m: ShieldMessage? ->
                    if (r != null) {
                        // Moves loginSso onto the IO scope, because its native login blocks.
                        wrapAsync({ loginSso(instance, token = r.token) { result -> completion(result) } }, { completion(it) })
                    } else {
                        val codes = listOf(FailCodes.ERROR_AUTH_SSO_13.code, FailCodes.ERROR_AUTH_SSO_14.code)

                        // A null message has a null code, which is not in the list, so it resets
                        // the instance. Example: code 13 keeps the session, while a null message
                        // resets it.
                        if (!codes.contains(m?.code)) {
                            tryReset(instance)
                        }

                        // Without a ShieldMessage, the error falls back to the internal exception.
                        completion(DrmResult.Error(m?.toDrmException() ?: DrmException.getInternalException()))
                    }
                }

                val sso = shieldAuthLibInstances[instance]?.sso

                if (sso != null) {
                    sso.switchToDomain(domainCode, dstDomain, completionHandler)
                } else {
                    error = DrmException.getInternalException()
                }
            } catch (ex: DrmException) {
                Logger.error(tag, "Could not get domain code with '$ex'")
                error = DrmException.getInternalException()
            }

            // Reached on every path; it completes only when a synchronous error was recorded.
            if (error != null) {
                Logger.error(tag, "error = '$error'")
                completion(DrmResult.Error(error!!))
            }
        }

        suspend fun signInWithSso(
            instance: Long, meta: StateFlow<ComponentActivity?>?, qrCode: Boolean = false
        ): DrmResult<UserMessage> = suspendCoroutine {
            signInWithSso(instance, meta, qrCode) { result -> it.resume(result) }
        }

        /**
         * Has no isStart check. A null meta is replaced by an empty state flow, so Shield always
         * receives a flow. On AuthInfo, loginSso runs directly on Shield's callback thread; on
         * failure, the instance is always reset.
         */
        private fun signInWithSso(
            instance: Long, meta: StateFlow<ComponentActivity?>?, qrCode: Boolean = false, completion: (DrmResult<UserMessage>) -> Unit
        ) {
            // The lookup and the signIn call are both made under the lock.
            synchronized(shieldAuthLibLock) {
                val shieldAuthLibInstance = shieldAuthLibInstances[instance]
                val sso = shieldAuthLibInstance?.sso

                if (sso != null) {
                    sso.signIn(AndroidMeta(meta ?: kotlinx.coroutines.flow.MutableStateFlow(null)), qrCode) { r, m ->
                        if (r != null) {
                            // Shares loginSso's ERROR_SSO_TOKEN_1 retry and its reset on failure.
                            loginSso(instance, r.token, completion)
                        } else {
                            tryReset(instance)
                            completion(
                                DrmResult.Error(
                                    exception = m?.toDrmException() ?: DrmException.getInternalException()
                                )
                            )
                        }
                    }
                } else {
                    Logger.error(
                        getTag("signInWithSso"),
                        "instance = '$instance', ShieldAuthLib = '$shieldAuthLibInstance', " + "ShieldAuthLib.sso = '${shieldAuthLibInstance?.sso}'"
                    )
                    completion(DrmResult.getInternalError())
                }
            }
        }

        suspend fun requestUserInfo(instance: Long): DrmResult<UserInfo> = suspendCoroutine {
            requestUserInfo(instance) { result -> it.resume(result) }
        }

        /**
         * Gives a result only for DT_CONST domains. SSO sessions ask Shield; other auth methods
         * build a UserInfo locally from the domain code and customer id.
         */
        private fun requestUserInfo(instance: Long, completion: (DrmResult<UserInfo>) -> Unit) {
            var error: DrmException? = null

            // The || short-circuits, so getDomainType, which throws when not started, is called
            // only after isStart is true.
            if (!isStart || getDomainType(instance) != DomainType.DT_CONST) {
                error = DrmException.getInternalException()
            } else {
                val authMethod = DrmLibWrapper.getAuthMethod(instance)

                Logger.debug(getTag("requestUserInfo"), "getAuthMethod() = '$authMethod'")

                // A null auth method is an internal error; SSO and the other methods take the
                // branches below.
                when (authMethod) {
                    null -> {
                        Logger.error(getTag("requestUserInfo"), "authMethod = 'null'")
                        error = DrmException.getInternalException()
                    }

                    AuthMethod.SSO -> {
                        val sso = shieldAuthLibInstances[instance]?.sso

                        if (sso != null) {
                            // Completion comes from Shield's callback, and error stays null, so
                            // the final check below does not complete a second time.
                            sso.requestUserInfo { result, shieldError ->
                                completion(shieldResponseToDrmResult(result, shieldError))
                            }
                        } else {
                            error = DrmException.getInternalException()
                        }
                    }

                    else -> {
                        // Stays null when getDomainCode throws, which sends the flow to the error
                        // completion at the end.
                        var domainCode: String? = null

                        try {
                            domainCode = getDomainCode(instance)
                        } catch (ex: DrmException) {
                            Logger.error(
                                getTag("requestUserInfo"), "Could not get domain code with '$ex'"
                            )
                            error = DrmException.getInternalException()
                        }

                        if (domainCode != null) {
                            // A failed customer id lookup is dropped, leaving an empty abonent id.
                            val customerId = try {
                                getCustomerId(instance).uuid
                            } catch (ignore: Exception) {
                                null
                            }

                            // Builds one abonent. Example: domain code D and customer id C give
                            // abonents = [smartCardId D, abonentId C], serialised to JSON inside
                            // UserInfo.
                            val joinedAbonentsDetails = JoinedAbonentsDetails(
                                abonents = listOf(
                                    AbonentInfo(
                                        smartCardId = domainCode, abonentId = customerId ?: ""
                                    )
                                )
                            )

                            Logger.debug(
                                getTag("requestUserInfo"), "result = '$joinedAbonentsDetails'"
                            )

                            completion(
                                DrmResult.Success(
                                    UserInfo(joinedAbonentsDetails = joinedAbonentsDetails.toJson())
                                )
                            )
                        }
                    }
                }
            }

            // The shared error exit for all synchronous failures, so completion runs once for each
            // path.
            if (error != null) {
                Logger.error(getTag("requestUserInfo"), "error = '$error'")
                completion(DrmResult.Error(error))
            }
        }

        /**
         * Force request token from ShieldAuthLib
         */
        private fun forceRequestToken(instance: Long, completion: (DrmResult<String>) -> Unit) {
            // The elvis branch runs when no ShieldAuthLib or sso is found for the instance;
            // otherwise Shield's token or error decides the result.
            shieldAuthLibInstances[instance]?.sso?.forceRefreshToken { token, shieldError ->
                completion(
                    DrmResult.fromNullable(
                        nullableResult = token,
                        error = shieldError?.toDrmException()
                    )
                )
            } ?: completion(
                DrmResult.getInternalError()
            )
        }

        /**
         * Suspends until the Shield or native token request completes.
         */
        suspend fun requestPersonalOfficeToken(instance: Long): DrmResult<PersonalOfficeInfo> = suspendCoroutine {
            requestPersonalOfficeToken(instance) { result -> it.resume(result) }
        }

        /**
         * Requests the personal office token from Shield for SSO sessions and from Andromache otherwise.
         */
        private fun requestPersonalOfficeToken(
            instance: Long, completion: (DrmResult<PersonalOfficeInfo>) -> Unit
        ) {
            // Has no isStart check; the native auth method decides where the token comes from.
            val authMethod = DrmLibWrapper.getAuthMethod(instance)

            Logger.debug(getTag("requestPersonalOfficeToken"), "getAuthMethod() = '$authMethod'")

            // Without an auth method, neither source is tried.
            if (authMethod == null) {
                Logger.error(getTag("requestPersonalOfficeToken"), "authMethod = 'null'")
                completion(DrmResult.getInternalError())
            } else {
                if (authMethod == AuthMethod.SSO) {
                    requestPersonalOfficeTokenFromShield(instance, completion)
                } else {
                    getPersonalOfficeTokenAsync(instance, completion)
                }
            }
        }

        /**
         * A missing domain code is sent to Shield as an empty string instead of failing. The
         * Shield result is converted to Walle's PersonalOfficeInfo.
         */
        private fun requestPersonalOfficeTokenFromShield(
            instance: Long, completion: (DrmResult<PersonalOfficeInfo>) -> Unit
        ) {
            // getDomainCode throws when not started or when the native code is null; both cases
            // become "".
            val domainCode = try {
                getDomainCode(instance)
            } catch (ignore: DrmException) {
                ""
            }

            synchronized(shieldAuthLibLock) {
                val sso = shieldAuthLibInstances[instance]?.sso

                if (sso != null) {
                    sso.requestFreshAccessToken(domainCode) { r, m ->
                        completion(
                            DrmResult.fromNullable(
                                nullableResult = if (r != null) r.toWallePersonalOfficeInfo() else null,
                                error = m?.toDrmException()
                            )
                        )
                    }
                } else {
                    // Completes at once when no ShieldAuthLib or sso exists for the instance.
                    completion(DrmResult.getInternalError())
                }
            }
        }

        /**
         * Copies the fields one by one, in constructor order: guid, token, expiry date, issue
         * date, abonent id.
         */
        private fun com.zenrorio.shieldauthlib.PersonalOfficeInfo.toWallePersonalOfficeInfo(): PersonalOfficeInfo {
            return PersonalOfficeInfo(guid, token, expiryDate, issueDate, abonentId)
        }

        /**
         * Get metrics from Andromache
         */
        fun getMetrics(instance: Long): Map<String, String> {
            if (!isStart) {
                Logger.debug(getTag(::getMetrics.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            return DrmLibWrapper.getMetrics(instance) ?: throw DrmException.getInternalException()
        }

        /**
         * Get hardware ID
         */
        fun getHwId(): String {
            // Needs no instance; the hardware id belongs to the device.
            if (!isStart) {
                Logger.debug(getTag(::getHwId.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            return DrmLibWrapper.getHwId() ?: throw DrmException.getInternalException()
        }

        /**
         * Updates Request.userAgent, used when later instances and sockets are built, and pushes
         * the value to every live ShieldAuthLib. Existing CmLib instances and the current socket
         * are not updated here.
         */
        fun setUserAgent(userAgent: String) {
            if (!isStart) {
                Logger.debug(getTag(::setUserAgent.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            Request.userAgent = userAgent

            synchronized(shieldAuthLibLock) {
                shieldAuthLibInstances.forEach { element ->
                    element.value.setUserAgent(userAgent)
                }
            }
        }

        /**
         * Has no isStart check, so the listener can be registered before start.
         */
        fun setWalleListener(listener: WalleNotifications) {
            MiddlewareWrapper.setListener(listener)
        }

        @Suppress("unused")
        fun getBss(): BssScenarios {
            return bss
        }

        fun getDrmInteropForBss(): DrmInterop {
            return drmInteropForBss
        }

        /**
         * Reports failure as a result instead of throwing, which shouldRequestToken relies on.
         */
        fun getAuthMethod(instance: Long): DrmResult<AuthMethod> {
            if (!isStart) return DrmResult.getInternalError()
            return DrmResult.fromNullable(DrmLibWrapper.getAuthMethod(instance))
        }

        /**
         * With an instance, resets that native instance and clears its ShieldAuthLib, keeping the
         * map entry. With null, resets every native instance and clears every ShieldAuthLib.
         */
        fun reset(instance: Long? = null) {
            if (!isStart) {
                Logger.debug(getTag(::reset.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            if (instance != null) {
                DrmLibWrapper.resetInstance(instance)

                // A missing ShieldAuthLib is only logged; the native reset above has already run.
                shieldAuthLibInstances[instance]?.let { shieldAuthLib ->
                    shieldAuthLib.clear()
                    Logger.debug(getTag(::reset.name), "Cleared ShieldAuthLib instance: '$instance'")
                } ?: Logger.error(getTag(::reset.name), "No ShieldAuthLib instance: '$instance'")
            } else {
                DrmLibWrapper.reset()

                // The map is iterated without taking shieldAuthLibLock.
                for (shieldAuthLibInstance in shieldAuthLibInstances) {
                    shieldAuthLibInstance.value.clear()
                }

                Logger.debug(getTag(::reset.name), "Cleared all ShieldAuthLib instances")
            }
        }

        fun getDrmToken(instance: Long): String {
            if (!isStart) {
                Logger.debug(getTag(::getDrmToken.name), "Walle is not initialized")
                throw DrmException.getInternalException()
            }

            return DrmLibWrapper.getDrmToken(instance) ?: throw DrmException.getInternalException()
        }

        /**
         * Swallows every Exception, including the not-started throw, and returns null.
         */
        private fun tryGetDrmToken(instance: Long): String? {
            return try {
                getDrmToken(instance)
            } catch (ex: Exception) {
                Logger.error(getTag(::getDrmToken.name), "Error: '$ex'")
                null
            }
        }

        /**
         * Runs syncCall on the shared IO scope. Without a scope, onError is called at once on the
         * caller's thread.
         */
        private fun wrapAsync(syncCall: () -> Unit, onError: (DrmResult.Error) -> Unit) {
            val scope = walleCoroutineScope ?: return onError(DrmResult.getInternalError())

            // Started atomically, so a call cancelled before it ran (deinit, finish) still runs
            // here and reports an internal error instead of leaving its caller suspended.
            scope.launch(start = CoroutineStart.ATOMIC) {
                // A coroutine cancelled before its body ran still starts because of ATOMIC, sees
                // isActive false and reports an internal error.
                if (!isActive) return@launch onError(DrmResult.getInternalError())
                try {
                    // Only a DrmException from syncCall reaches onError; syncCall otherwise
                    // reports through the completion it captured.
                    syncCall()
                } catch (ex: DrmException) {
                    onError(DrmResult.Error(ex))
                }
            }
        }

        /**
         * Example: getTag("logout") gives "Walle::logout() ", trailing space included.
         */
        internal fun getTag(funcName: String): String {
            return "Walle::$funcName() "
        }

        /**
         * True only for a DT_CONST domain with SSO auth. Example: DT_CONST with password auth
         * gives false, so createSession skips the refresh.
         */
        private fun shouldRequestToken(instance: Long): Boolean {
            // A DrmException here means Walle is not started; it counts as not a domain.
            val isDomain = try {
                getDomainType(instance) == DomainType.DT_CONST
            } catch (ex: DrmException) {
                Logger.error(getTag(::shouldRequestToken.name), ex.message.toString())
                false
            }

            val authMethod = getAuthMethod(instance)
            val isSso = (authMethod as? DrmResult.Success)?.value == AuthMethod.SSO

            return isDomain && isSso
        }

        /**
         * Needs the application context from start, a CmLib type for the app type and a CM URL
         * from setDrmConfig. Missing any of them means no instance, but the previous entry is
         * still removed and completion still runs synchronously.
         */
        private fun tryCreateCmLibInstance(instance: Long, appInfo: AppInfo, completion: () -> Unit) {
            val context = MiddlewareWrapper.context
            val rntApp = appInfo.appType.cmLibType
            val rntDevice = deviceType.cmLibType
            val cmUrl = cmServerAddress

            val cmLibInstance = if (context != null && rntApp != null && cmUrl != null) {
                CmLib.construct(
                    instance = instance,
                    config = CmLibConfig(
                        appType = rntApp,
                        serverAddress = cmUrl,
                        userAgent = Request.userAgent,
                        partnerCode = partnerCode,
                        language = curLanguage.cmLibType,
                        deviceType = rntDevice
                    ),
                    platformContext = PlatformContext(
                        context = context,
                        networkFlow = networkProvider.networkFlow
                    )
                )
            } else {
                null
            }

            synchronized(cmLibInstances) {
                // Removing first ensures a failed build leaves no CmLib from an earlier session
                // under the same id.
                cmLibInstances.remove(instance)

                if (cmLibInstance != null) {
                    cmLibInstances[instance] = cmLibInstance

                    Logger.debug(
                        getTag(::tryCreateCmLibInstance.name), "CmLib instance created. Instance = '$instance'"
                    )
                } else {
                    Logger.error(
                        getTag(::tryCreateCmLibInstance.name), "Could not create CmLib instance for '$instance'"
                    )
                }
            }

            completion()
        }

        /**
         * Drops the old ShieldAuthLib first. It builds a new one only when the native session
         * succeeded, a server address exists for the app type, the context is set and a CmLib
         * exists. The error texts are fetched asynchronously from CmLib before construction, and
         * each branch ends in exactly one completion call.
         */
        private fun tryCreateShieldInstance(
            instance: Long, appInfo: AppInfo, createSessionResult: DrmResult<UserMessage>, ssoConfig: SsoConfig?, networkFlow: StateFlow<Network?>?, completion: () -> Unit
        ) {
            synchronized(shieldAuthLibLock) {
                shieldAuthLibInstances = shieldAuthLibInstances - instance
            }

            val context = MiddlewareWrapper.context
            // The Shield server address comes from the native module for the app type ordinal;
            // null skips the ShieldAuthLib.
            val appHost = DrmLibWrapper.getServerAddress(appInfo.appType.ordinal.toLong())
            val listener = ShieldListener()

            if (createSessionResult is DrmResult.Success && appHost != null && context != null) {
                val configuration = ShieldAuthConfig(
                    serverAddress = appHost,
                    userAgent = Request.userAgent,
                    appType = appInfo.appType.toHeaderString(),
                    deviceType = deviceType.toHeaderString(),
                    language = curLanguage.toShieldLanguage(),
                    partnerCode = partnerCode
                )

                val shieldPlatformContext = com.zenrorio.shieldauthlib.PlatformContext(
                    context = context, networkFlow = networkFlow
                )

                // Without this CmLib instance there are no error texts to fetch, so no
                // ShieldAuthLib is built.
                val cmLibInstance = cmLibInstances[instance]

                if (cmLibInstance != null) {
                    cmLibInstance.getNumericMessages(
                        sourceCode = SourceCode.SHIELD_LIB, partnerCode = partnerCode, deviceType = deviceType.cmLibType
                    ) { operatorMessages, errors ->
                        val numericMessages =
                            if (operatorMessages != null) {
                                Logger.debug(getTag(::tryCreateShieldInstance.name), "Errors = '$operatorMessages'")

                                // Only the texts of the first item are used; with no item there
                                // are no texts. Each text becomes a ShieldMessage with the same
                                // code and message.
                                operatorMessages.items.firstOrNull()?.texts?.map { textMessage ->
                                    ShieldMessage(
                                        code = textMessage.code,
                                        text = textMessage.message,
                                    )
                                }
                            } else {
                                Logger.error(getTag(::tryCreateShieldInstance.name), "Errors = '$errors'")

                                null
                            }

                        // Built even when the message fetch failed; errorTexts is then null.
                        val shieldAuthLibInstance = ShieldAuthLib.construct(
                            instanceId = instance,
                            shieldConfig = configuration,
                            ssoConfig = ssoConfig,
                            errorTexts = numericMessages,
                            platformContext = shieldPlatformContext,
                            listener = listener
                        )

                        // Stored under the lock by building a new map, matching how other writers
                        // replace the map.
                        synchronized(shieldAuthLibLock) {
                            if (shieldAuthLibInstance != null) {
                                shieldAuthLibInstances = shieldAuthLibInstances + (instance to shieldAuthLibInstance)

                                Logger.debug(
                                    getTag(::tryCreateShieldInstance.name), "ShieldAuthLib instance created. Instance = '$instance' " + "ShieldAuthLib.sso = '${shieldAuthLibInstance.sso}'"
                                )
                            } else {
                                Logger.error(
                                    getTag(::tryCreateShieldInstance.name), "Could not create ShieldAuthLib instance for '$instance'"
                                )
                            }
                        }

                        // createSession continues only from here, after the instance is stored or
                        // the failure is logged.
                        completion()
                    }
                } else {
                    completion()
                }
            } else {
                completion()
            }
        }

        /**
         * Only a DrmException from reset is caught and logged, for example when Walle is not
         * started.
         */
        private fun tryReset(instance: Long) {
            try {
                reset(instance)
            } catch (exception: DrmException) {
                Logger.error(getTag(::reset.name), "Reset error: '$exception'")
            }
        }
    }

    /**
     * Registered in start. When the native side reports that an instance's domain became empty, it
     * clears that instance's ShieldAuthLib and leaves the map entry in place.
     */
    class DrmDomainListener : DomainListener {

        override fun onEmptyDomainChanged(instance: Long) {
            shieldAuthLibInstances[instance]?.let { shieldAuthLib ->
                shieldAuthLib.clear()
                Logger.debug(
                    getTag("DrmDomainListener.onEmptyDomainChanged"),
                    "Domain left. ShieldAuthLib.clear() called for '$instance'"
                )
            } ?: Logger.error(
                getTag("DrmDomainListener.onEmptyDomainChanged"),
                "Domain left. No ShieldAuthLib instance '$instance'"
            )
        }
    }

    /**
     * createSession gives each ShieldAuthLib its own listener.
     */
    class ShieldListener : ShieldAuthLibListener {

        /**
         * When Shield clears an instance, the matching native instance is reset, but only while
         * Walle is started.
         */
        override fun onClear(instanceId: Long) {
            Logger.debug("ShieldListener.onClear", "Trying to clear instance: '$instanceId'")

            if (isStart) {
                DrmLibWrapper.resetInstance(instanceId)
            }
        }
    }
}
