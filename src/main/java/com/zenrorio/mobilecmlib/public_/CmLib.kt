/*
 * Sends requests to a configuration server and turns the replies into typed results or CmMessage
 * errors. Each public fetch method builds query parameters, makes a URL with UrlBuilder, and sends
 * it through the RequestHandler with language and user-agent headers. The reply goes through
 * decodeOptionalResponse and then to the caller's completion callback. Building an instance first
 * settles the language from the config or from storage. It then loads a cached error-message map
 * for that language and asks the server for fresh messages, which overwrite the shared
 * CmMessage.currentMap and are saved again. The companion's construct gives each instance id its
 * own storage.
 */
package com.zenrorio.mobilecmlib.public_

import com.zenrorio.mobilecmlib.BuildKonfig
import com.zenrorio.mobilecmlib.HttpClientProviderConstructor
import com.zenrorio.mobilecmlib.Logger
import com.zenrorio.mobilecmlib.PlatformContext
import com.zenrorio.mobilecmlib.network.CommonNetwork
import com.zenrorio.mobilecmlib.network.Param
import com.zenrorio.mobilecmlib.network.Path
import com.zenrorio.mobilecmlib.network.QueryParam
import com.zenrorio.mobilecmlib.network.RequestData
import com.zenrorio.mobilecmlib.network.RequestHandler
import com.zenrorio.mobilecmlib.network.ResponseData
import com.zenrorio.mobilecmlib.network.UrlBuilder
import com.zenrorio.mobilecmlib.network.probablyNoInternet
import com.zenrorio.mobilecmlib.public_.json.ConfigParamsList
import com.zenrorio.mobilecmlib.public_.json.ErrorListJson
import com.zenrorio.mobilecmlib.public_.json.OperatorInfo
import com.zenrorio.mobilecmlib.public_.json.OperatorNumericMessagesList
import com.zenrorio.mobilecmlib.public_.json.OperatorSymbolicMessagesList
import com.zenrorio.mobilecmlib.public_.json.OperatorsList
import com.zenrorio.mobilecmlib.storage.PlatformStorageConstructor
import com.zenrorio.mobilecmlib.storage.PlatformStorageInterface
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import io.ktor.http.HttpStatusCode

class CmLib (config: CmLibConfig, storage: PlatformStorageInterface, requestHandler: RequestHandler) {

    private val config = config
    private val storage = storage
    private val requestHandler = requestHandler
    private val urlBuilder = UrlBuilder(config.serverAddress)
    /**
     * Falls back to RU while config.language is null. setupLanguage may fill config.language from
     * storage, so this value can change during init.
     */
    private val currentLanguage: Language
    get() { return config.language ?: Language.RU }
    /**
     * Built again on every access, so a later setUserAgent or language change reaches the next
     * request.
     */
    private val defHeaders: HashMap<String, String>
    get() { return hashMapOf<String, String>("Accept-Language" to currentLanguage.header, "User-Agent" to (config.userAgent ?: CmLibConfig.DEFAULT_USER_AGENT)) }
    /**
     * Keyed by language, so the RU and EN error maps are cached separately and do not overwrite
     * each other.
     */
    private val errorMapStorageKey: String
    get() {
        return when (currentLanguage) {
            Language.RU -> "ERROR_MAP_RU"
            Language.EN -> "ERROR_MAP_EN"
        }
    }

    /**
     * setupLanguage must run before setupErrors, because errorMapStorageKey and the default error
     * map depend on the language it settles. setupErrors also starts a network request from inside
     * the constructor.
     */
    init {
        setupLanguage()
        setupErrors()
    }

    fun getOperatorInfo(
        partnerCode: String,
        completion: (optionalResponse: OperatorInfo?, error: CmMessage?) -> Unit
    ) {
        // isBlank also covers the empty string. Input such as "  " calls completion at once with
        // BAD_INPUT and sends no request.
        if (partnerCode.isEmpty() || partnerCode.isBlank()) {
            return completion(null, CmMessage.get(CmError.BAD_INPUT))
        }

        val queryParams = listOf(
            QueryParam(Param.APP_TYPE, config.appType.query),
            QueryParam(Param.PARTNER_CODE, partnerCode)
        )
        val url = urlBuilder.build(Path.OPERATOR_INFO, queryParams)
        // The completion runs from the request handler's callback, after the reply has been mapped
        // to a (result, error) pair.
        return requestHandler.request(RequestData(url, defHeaders)) { response -> decodeOptionalResponse<OperatorInfo>(response).let { completion(it.first, it.second) } }
    }

    fun getConfigParams(
        partnerCode: String,
        sourceCode: SourceCode,
        tagsList: List<String>? = null,
        codesList: List<String>? = null,
        deviceType: DeviceType? = null,
        completion: (optionalResponse: ConfigParamsList?, error: CmMessage?) -> Unit
    ) {
        if (partnerCode.isEmpty() || partnerCode.isBlank()) {
            return completion(null, CmMessage.get(CmError.BAD_INPUT))
        }

        // Optional parameters are appended only when they are non-null. Lists are joined with
        // commas, so tags ["a","b"] become "a,b". An empty list that is not null still adds the
        // parameter, with an empty value.
        val queryParams = listOf(
            QueryParam(Param.APP_TYPE, config.appType.query),
            QueryParam(Param.PARTNER_CODE, partnerCode),
            QueryParam(Param.SOURCE_CODE, sourceCode.query)
        ).let { arr ->
            tagsList?.let { arr.plus(QueryParam(Param.TAGS_LIST, it.joinToString(separator = ","))) } ?: arr
        }.let { arr ->
            codesList?.let { arr.plus(QueryParam(Param.CODES_LIST, it.joinToString(separator = ","))) } ?: arr
        }.let { arr ->
            deviceType?.let { arr.plus(QueryParam(Param.DEVICE_TYPE, it.query)) } ?: arr
        }

        return requestHandler.request(RequestData(urlBuilder.build(Path.CONFIG_PARAMS, queryParams), defHeaders)) { response -> decodeOptionalResponse<ConfigParamsList>(response).let { completion(it.first, it.second) } }
    }

    fun getNumericMessages(
        sourceCode: SourceCode,
        partnerCode: String? = null,
        deviceType: DeviceType? = null,
        completion: (optionalResponse: OperatorNumericMessagesList?, error: CmMessage?) -> Unit
    ) {
        // Unlike getOperatorInfo and getConfigParams, partnerCode is not checked here. A null
        // partner code is simply left out of the query.
        val queryParams = listOf(
            QueryParam(Param.APP_TYPE, config.appType.query),
            QueryParam(Param.SOURCE_CODE, sourceCode.query)
        ).let { arr ->
            partnerCode?.let { arr.plus(QueryParam(Param.PARTNER_CODE, it)) } ?: arr
        }.let { arr ->
            deviceType?.let { arr.plus(QueryParam(Param.DEVICE_TYPE, it.query)) } ?: arr
        }

        val url = urlBuilder.build(Path.NUMERIC_MESSAGES, queryParams)
        return requestHandler.request(RequestData(url, defHeaders)) { response ->
            decodeOptionalResponse<OperatorNumericMessagesList>(response).let { completion(it.first, it.second) }
        }
    }

    fun getSymbolicMessages(
        sourceCode: SourceCode,
        partnerCode: String? = null,
        fsCode: String? = null,
        deviceType: DeviceType? = null,
        completion: (optionalResponse: OperatorSymbolicMessagesList?, error: CmMessage?) -> Unit
    ) {
        val queryParams = listOf(
            QueryParam(Param.APP_TYPE, config.appType.query),
            QueryParam(Param.SOURCE_CODE, sourceCode.query)
        ).let { arr ->
            partnerCode?.let { arr.plus(QueryParam(Param.PARTNER_CODE, it)) } ?: arr
        }.let { arr ->
            fsCode?.let { arr.plus(QueryParam(Param.FS_CODE, it)) } ?: arr
        }.let { arr ->
            deviceType?.let { arr.plus(QueryParam(Param.DEVICE_TYPE, it.query)) } ?: arr
        }

        val url = urlBuilder.build(Path.SYMBOLIC_MESSAGES, queryParams)
        return requestHandler.request(RequestData(url, defHeaders)) { response ->
            decodeOptionalResponse<OperatorSymbolicMessagesList>(response).let { completion(it.first, it.second) }
        }
    }

    fun getOperators(
        appTypeFilter: AppType? = null,
        partnerFilter: String? = null,
        offset: Int? = null,
        limit: Int? = null,
        completion: (optionalResponse: OperatorsList?, error: CmMessage?) -> Unit
    ) {
        // listOfNotNull drops every filter that was not given, so calling with no arguments sends
        // no query parameters. Unlike the other fetch methods, the config's app type is not added.
        // Offset and limit are sent as decimal strings, for example 20 becomes "20".
        val qps = listOfNotNull(
            appTypeFilter?.let { QueryParam(Param.APP_TYPE_FILTER, it.query) },
            partnerFilter?.let { QueryParam(Param.PARTNER_FILTER, it) },
            offset?.let { QueryParam(Param.OFFSET, it.toString()) },
            limit?.let { QueryParam(Param.LIMIT, it.toString()) }
        )
        return requestHandler.request(RequestData(urlBuilder.build(Path.OPERATORS_LIST, qps), defHeaders)) { response -> decodeOptionalResponse<OperatorsList>(response).let { completion(it.first, it.second) } }
    }

    /**
     * Only the first item's texts are used. A code that CmError.from maps to null is skipped.
     * Matching entries are overwritten and every other entry in the map is kept.
     */
    private fun rewriteErrorMap(messages: OperatorNumericMessagesList) {
        messages.items.firstOrNull()?.texts?.forEach { numericMessage -> CmError.from(numericMessage.code)?.let { errorType -> CmMessage.currentMap[errorType] = numericMessage.message } }
    }

    /**
     * A null map, which is what safeStorageRead gives when nothing is cached or decoding fails,
     * leaves currentMap unchanged.
     */
    private fun rewriteErrorMap(messages: Map<CmError, String>?) { messages?.forEach { messagesItem -> CmMessage.currentMap[messagesItem.key] = messagesItem.value } }

    /**
     * A language given in the config wins and is written to storage. Without one, a stored
     * language is copied into config.language so currentLanguage reflects it. If neither exists,
     * RU stays as the default.
     */
    private fun setupLanguage() {
        config.language?.let { language ->
            storage.write("LANGUAGE", language.name)
            CmMessage.setDefaultErrorMap(language)
            Logger.debug(TAG, "setupLanguage", "Language from constructor saved to storage: '${language.name}'")
        } ?: run {
            safeStorageRead<Language>("LANGUAGE")?.let { language ->
                Logger.debug(TAG, "setupLanguage", "Language from storage = '${language.name}'")
                CmMessage.setDefaultErrorMap(language)
                config.language = language
            } ?: run {
                Logger.debug(TAG, "setupLanguage", "No saved language in storage. Current language (default) = '$currentLanguage'")
            }
        }
    }

    /**
     * The cached map is applied first, so stored messages are in place before the server answers.
     * A successful reply then overwrites the map and saves it. On an error the cached or default
     * map stays in use.
     */
    private fun setupErrors() {
        safeStorageRead<Map<CmError, String>>(errorMapStorageKey).apply { Logger.debug(TAG, "setupErrors", "Read error map from storage: '$this'") }.let { messages -> rewriteErrorMap(messages) }

        getNumericMessages(SourceCode.CM_LIB, config.partnerCode, config.deviceType) { response: OperatorNumericMessagesList?, error: CmMessage? ->
            when {
                response != null ->
                    rewriteErrorMap(response).apply { saveCurrentErrorMap() }
                error != null -> Logger.error(TAG, "setupErrors", "Error getting messages from server = '$error'")
                else -> Logger.error(TAG, "setupErrors", "Error getting messages from server. res, error = null")
            }
            Logger.debug(TAG, "setupErrors", "Current errorMap = ${CmMessage.currentMap}")
        }
    }

    /**
     * Encodes with an explicit Map<CmError, String> serializer under the current language key,
     * matching the type that setupErrors decodes.
     */
    private fun saveCurrentErrorMap() {
        Logger.debug(TAG, "saveCurrentErrorMap", "Write error map to storage: '${CmMessage.currentMap}'")
        storage.write(errorMapStorageKey, CommonNetwork.json.encodeToString(
            MapSerializer<CmError, String>(CmError.serializer(), String.serializer()),
            CmMessage.currentMap)
        )
    }

    /**
     * Changes the config held by this instance. Because defHeaders reads it on each access, the
     * new agent applies to every later request.
     */
    fun setUserAgent(agent: String) { config.userAgent = agent }

    /**
     * Gives null both when the key is missing and when decoding throws, so callers cannot tell an
     * empty store from a corrupt entry. reified T lets decodeFromString pick the serializer.
     */
    private inline fun <reified T> safeStorageRead(storageKey: String): T? { try {
        storage.read(storageKey)?.apply { return CommonNetwork.json.decodeFromString<T>(this) }
        return null
    } catch (err: Exception) {
        Logger.debug(TAG, "safeStorageRead", "Error reading: '$err'")
        return null
    } }

    /**
     * Maps a reply to (result, error). 200 gives the decoded body. probablyNoInternet gives
     * NO_INTERNET. 408 gives NO_SERVER. Any other status decodes ErrorListJson and uses its first
     * entry as CmMessage(code, title), or BAD_RESPONSE if that list is empty. For example, a 500
     * reply with errors [{code, title}] becomes (null, CmMessage(code, title)). A null response
     * gives INTERNAL.
     */
    private inline fun <reified T: Any> decodeOptionalResponse(response: ResponseData?): Pair<T?, CmMessage?> {
        Logger.debug(TAG, "decodeOptionalResponse", "response = $response")
        try {
            return response?.let { res ->
                when (res.code) {
                    HttpStatusCode.OK.value -> Pair(CommonNetwork.json.decodeFromString<T?>(res.body), null)
                    HttpStatusCode.probablyNoInternet.value -> Pair<T?, CmMessage?>(null, CmMessage.get(CmError.NO_INTERNET))
                    HttpStatusCode.RequestTimeout.value -> Pair<T?, CmMessage?>(null, CmMessage.get(CmError.NO_SERVER))
                    else -> {
                        Logger.error(TAG, "tryDecodeResponse", "Not OK, trying to parse error json")
                        CommonNetwork.json.decodeFromString(ErrorListJson.serializer(), res.body).errors.firstOrNull()?.run { Pair<T?, CmMessage?>(null, CmMessage(this.code, this.title)) } ?: Pair<T?, CmMessage?>(null, CmMessage.get(CmError.BAD_RESPONSE))
                    }
                }
            } ?: run {
                Logger.error(TAG, "decodeOptionalResponse", "No response data")
                Pair<T?, CmMessage?>(null, CmMessage.get(CmError.INTERNAL))
            }
        } catch (e: Throwable) { e.apply {
            Logger.error(TAG, "decodeOptionalResponse", "Decoding exception: $this")
            return Pair<T?, CmMessage?>(null, CmMessage.get(CmError.BAD_RESPONSE))
        } }
    }

    /**
     * Uses the same status mapping as decodeOptionalResponse but needs a non-null response and has
     * no try. A decoding exception here propagates to the caller.
     */
    private inline fun <reified T: Any> tryDecodeResponse(response: ResponseData): Pair<T?, CmMessage?> {
        return when (response.code) {
            HttpStatusCode.OK.value -> Pair(CommonNetwork.json.decodeFromString<T?>(response.body), null)
            HttpStatusCode.probablyNoInternet.value -> Pair<T?, CmMessage?>(null, CmMessage.get(CmError.NO_INTERNET))
            HttpStatusCode.RequestTimeout.value -> Pair<T?, CmMessage?>(null, CmMessage.get(CmError.NO_SERVER))
            else -> {
                Logger.error(TAG, "tryDecodeResponse", "Not OK, trying to parse error json")
                CommonNetwork.json.decodeFromString(ErrorListJson.serializer(), response.body).errors.firstOrNull()?.run { Pair<T?, CmMessage?>(null, CmMessage(this.code, this.title)) } ?: Pair<T?, CmMessage?>(null, CmMessage.get(CmError.BAD_RESPONSE))
            }
        }
    }

    companion object {
        /**
         * The storage name joins the base name and the instance id, so instance 3 uses
         * "CM_STORAGE_3" and keeps its own language and error maps. The HTTP client and handler
         * are created first. The result is null if the storage constructor returns null.
         */
        fun construct(instance: Long, config: CmLibConfig, platformContext: PlatformContext) : CmLib? {
            Logger.debug(TAG, "construct", "Parameters: instanceId = '$instance', cmLibConfig = '$config'")
            val httpClientProvider = HttpClientProviderConstructor.construct(platformContext, CommonNetwork.clientConfig)
            val requestHandler = RequestHandler(httpClientProvider)
            return PlatformStorageConstructor.construct(STORAGE_NAME + "_" + instance, platformContext)?.let { CmLib(config, it, requestHandler) }
        }

        /**
         * Wraps the build version between "CM " and " KT".
         */
        fun getVersion() = "CM ${BuildKonfig.version} KT"

        private const val TAG = "CMLib"
        private const val STORAGE_NAME = "CM_STORAGE"
    }
}
