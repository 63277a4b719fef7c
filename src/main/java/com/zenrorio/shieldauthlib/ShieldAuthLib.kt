package com.zenrorio.shieldauthlib

import com.zenrorio.shieldauthlib.bss.BssAuth
import com.zenrorio.shieldauthlib.network.CommonNetwork
import com.zenrorio.shieldauthlib.network.QueryParameter
import com.zenrorio.shieldauthlib.network.RequestHandler
import com.zenrorio.shieldauthlib.network.getKey
import com.zenrorio.shieldauthlib.sso.SsoAuth
import com.zenrorio.shieldauthlib.sso.SsoConfig
import com.zenrorio.shieldauthlib.sso.SsoConfigExtended
import com.zenrorio.shieldauthlib.sso.SsoEndpoints
import com.zenrorio.shieldauthlib.sso.SsoPath
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Create instance of Shield Auth Library 
 * If you are using the SSO, the instance must have the singleton
 *
 *
 * @param sso                   instance [SsoAuth] - handler for authorization in the SSO
 * @param bss                   instance [BssAuth] - handler for authorization in the BSS   
 * @param storage               access to platform storage
 * @param listener              see [ShieldAuthLibListenerInternal] 
 * @param requestHandler        HTTP client container, containing library configuration, responsible for request forming
 * @param language              interface language
 */
class ShieldAuthLib(
    val sso: SsoAuth?,
    val bss: BssAuth,
    private val storage: PlatformStorageInterface,
    private val listener: ShieldAuthLibListenerInternal,
    private val requestHandler: RequestHandler,
    private val language: Language,
    private val errorTexts: List<ShieldMessage>?,
) {
    /**
     * TAG is used for log lines; STORAGE_NAME is the prefix of each instance's storage name.
     */
    companion object {
        private const val TAG = "ShieldAuthLib"
        private const val STORAGE_NAME = "SHIELD_STORAGE"

        /**
         * @return     `SA <version> KT`
         */
        fun getVersion(): String {
            // For example, version 1.2.0 gives "SA 1.2.0 KT".
            return "SA ${BuildKonfig.version} KT"
        }

        /**
         * Create shield lib instance with parameters  
         * Stores a specific instance of the library with a certain [instanceId] 
         * 
         * If [ssoConfig] passed - [SsoAuth] will be created
         * If not - only [BssAuth] will be available
         * 
         * @param instanceId      instance id
         * @param shieldConfig    shield backend configuration
         * @param ssoConfig       sso configuration
         * @param errorTexts      override the default error messages list
         * @param platformContext android context
         * @param listener        instance of custom [ShieldAuthLibListener]
         *
         * @return
         * Returns a new instance of [ShieldAuthLib].
         * Returns null if no access to storage
         */
        fun construct(
            instanceId: Long,
            shieldConfig: ShieldAuthConfig,
            ssoConfig: SsoConfig? = null,
            errorTexts: List<ShieldMessage>? = null,
            platformContext: PlatformContext,
            listener: ShieldAuthLibListener? = null,
        ): ShieldAuthLib? {
            Logger.debug(TAG, "construct", "Parameters: instanceId = '$instanceId', shieldConfig = '$shieldConfig', ssoConfig = '$ssoConfig'")

            // The storage name includes instanceId, so each id gets separate storage. Two
            // instances built with the same id read and write the same saved error map, and
            // clear() on either one empties it for both.
            val storage = PlatformStorageConstructor.construct("${STORAGE_NAME}_$instanceId", platformContext)
            // Access to storage is mandatory
            return if (storage != null) {

                val httpClientProviderInternal = HttpClientProviderConstructor.construct(
                    platformContext,
                    CommonNetwork.clientConfig
                )

                // One RequestHandler is shared by SSO, BSS and setUserAgent, so a User-Agent
                // change applies to requests from all of them.
                val requestHandler = RequestHandler(shieldConfig, httpClientProviderInternal)

                val sso = if (ssoConfig != null) {

                    // SSO URLs are built by the same RequestHandler as BSS requests, so both point
                    // at the backend named in shieldConfig.
                    val ssoEndpoints = SsoEndpoints(
                        authorization = requestHandler.getUrlFor(SsoPath.AUTH),
                        token = requestHandler.getUrlFor(SsoPath.TOKEN),
                        endSession = requestHandler.getUrlFor(SsoPath.END_SESSION)
                    )

                    SsoAuth.construct(
                        SsoConfigExtended(
                            appConfig = ssoConfig,
                            userAgent = shieldConfig.userAgent,
                            endpoints = ssoEndpoints,
                            defaultParameters = mapOf(
                                QueryParameter.APP_TYPE.getKey() to shieldConfig.appType,
                                QueryParameter.PARTNER_CODE.getKey() to shieldConfig.partnerCode
                            )
                        ),
                        platformContext,
                        storage,
                        requestHandler
                    )
                } else {
                    null
                }

                val bss = BssAuth(requestHandler)

                // Adds instanceId to the clear event, so a single app listener can tell which
                // instance was cleared.
                val internalListener = object : ShieldAuthLibListenerInternal {
                    override fun onClear() {
                        listener?.onClear(instanceId)
                    }
                }

                if (sso == null) {
                    Logger.debug(TAG, "ssoConfig = null, creating Shield instance w/o sso")
                }

                ShieldAuthLib(
                    sso = sso,
                    bss = bss,
                    storage = storage,
                    listener = internalListener,
                    requestHandler = requestHandler,
                    language = shieldConfig.language,
                    errorTexts = errorTexts
                )
            } else {
                // Without storage nothing is built, and no HTTP client is created.
                null
            }
        }
    }

    /**
     * When SSO reports a clear, this instance's local data is wiped before the app listener is
     * told.
     */
    init {
        sso?.listener = (
            object : ShieldAuthLibListenerInternal {
                override fun onClear() {
                    clear()
                    listener.onClear()
                }
            }
        )

        // ShieldMessage.currentMap is shared by all instances, so the instance constructed last
        // decides the language and texts for everyone.
        setupErrors(errorTexts)
    }

    private fun getErrorMapStorageKey(): String {
        return when (language) {
            Language.RU -> "ERROR_MAP_RU"
            Language.EN -> "ERROR_MAP_EN"
        }
    }

    /**
     * Codes that match no ShieldError are skipped. If a code appears twice, the later entry wins.
     */
    private fun rewriteErrorMap(errorMap: List<ShieldMessage>?) {
        errorMap?.forEach {
            val shieldError = ShieldError.from(it.code)

            if (shieldError != null) {
                ShieldMessage.currentMap[shieldError] = it.text
            }
        }
    }

    private fun rewriteErrorMap(errorMap: Map<ShieldError, String>?) {
        errorMap?.forEach { (shieldError, text) ->
            ShieldMessage.currentMap[shieldError] = text
        }
    }

    /**
     * A missing key, bad JSON or unknown enum name all give null, so a damaged saved map falls
     * back to the defaults.
     */
    private inline fun <reified T> safeStorageRead(storageKey: String): T? {
        return try {
            storage.read(storageKey)?.let {
                CommonNetwork.json.decodeFromString<T>(it)
            }
        } catch (e: Exception) {
            Logger.debug(TAG, "safeStorageRead", "Error reading: '$e'")
            null
        }
    }

    /**
     * Layering order is language defaults, then the saved map, then errorTexts; each layer
     * overrides the one before.
     */
    private fun setupErrors(errorTexts: List<ShieldMessage>?) {
        ShieldMessage.setDefaultErrorMap(language)

        // The key depends on language, so RU and EN overrides are saved separately.
        val errorMapStorageKey = getErrorMapStorageKey()

        // Set production error messages as default: from storage

        val errorMapFromStorage: Map<ShieldError, String>? =
            safeStorageRead(storageKey = errorMapStorageKey)

        Logger.debug(TAG, "setupErrors", "Error map from storage = '$errorMapFromStorage'")

        rewriteErrorMap(errorMap = errorMapFromStorage)

        // Set new error messages: if passed init fun parameter

        Logger.debug(TAG, "setupErrors", "Passed errorMap parameter = '$errorTexts'")

        rewriteErrorMap(errorMap = errorTexts)

        // Write current errors to storage

        Logger.debug(TAG, "setupErrors", "Current errorMap = '${ShieldMessage.currentMap}'")

        // The full merged map is saved, so errorTexts passed once still apply on later
        // constructions that pass none.
        storage.write(
            errorMapStorageKey,
            CommonNetwork.json.encodeToString(ShieldMessage.currentMap)

        )
    }

    /**
     * Clear all local data (including Shield Auth Lib access and refresh tokens) 
     */
    fun clear() {
        // storage.clear() also removes the saved error map, but ShieldMessage.currentMap in memory
        // stays unchanged.
        sso?.clear()
        storage.clear()
    }

    /**
     * Set `User-Agent` header value for requests
     *
     * @param agent value of  `User-Agent`
     */
    fun setUserAgent(agent: String) {
        Logger.debug(TAG, ::setUserAgent.name, "agent = '$agent'")

        requestHandler.userAgent = agent
    }
}
