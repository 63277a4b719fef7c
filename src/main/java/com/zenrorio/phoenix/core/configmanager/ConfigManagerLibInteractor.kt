/*
 * Loads configuration parameters from the CmLib library and hands them to the app's repositories.
 * Every interactor builds its own CmLib from one shared CmLibConfig held in the companion object.
 * loadConfigParams first suspends in fetchConfigParams, where ConfigParamsCallback turns the
 * library's callback into a resumed coroutine. Then handleConfigParams maps the params to
 * ConfigEntity objects, gives them to BaseUrlRepository and passes the "appmetrica_events_list"
 * value, if present, to AppMetricaEventRepository. A failed load reaches the caller as
 * LoadConfigParamsException.
 */
package com.zenrorio.phoenix.core.configmanager

import android.content.Context
import com.zenrorio.mobilecmlib.PlatformContext
import com.zenrorio.mobilecmlib.public_.AppType
import com.zenrorio.mobilecmlib.public_.CmLib
import com.zenrorio.mobilecmlib.public_.CmLibConfig
import com.zenrorio.mobilecmlib.public_.CmMessage
import com.zenrorio.mobilecmlib.public_.DeviceType
import com.zenrorio.mobilecmlib.public_.Language
import com.zenrorio.mobilecmlib.public_.SourceCode
import com.zenrorio.mobilecmlib.public_.json.ConfigParamsList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import valvovia.analytics.AppMetricaEventRepository
import valvovia.config.BaseUrlRepository
import valvovia.config.ConfigEntity
import valvovia.text.normalized
import com.zenrorio.phoenix.core.config.ServerSettings

/**
 * Взаимодействие с библиотекой ConfigManagerLib
 */
class ConfigManagerLibInteractor(
    context: Context,
    private val baseUrlRepository: BaseUrlRepository,
    private val appMetricaEventRepository: AppMetricaEventRepository,
) {

    companion object {
        private val TAG = ConfigManagerLibInteractor::class.simpleName

        /**
         * Created on first access to the companion and shared by every instance. The server
         * address is whatever ServerSettings.configManagerUrl returns for the given fallback
         * address.
         */
        private val cmLibConfig = CmLibConfig(
            appType = AppType.OTT,
            serverAddress = ServerSettings.configManagerUrl("https://cm.provider.example"),
            userAgent = "tvapp/2.13.0.3042 (ANDROID)",
            partnerCode = "operator",
            language = Language.RU,
            deviceType = DeviceType.ANDROID
        )
    }

    /**
     * checkNotNull makes the interactor's constructor throw IllegalStateException when
     * CmLib.construct returns null.
     */
    private val cmLib: CmLib =
        checkNotNull(
            CmLib.construct(
                1,
                cmLibConfig,
                PlatformContext(context)
            )
        )

    /**
     * Handling runs only after the fetch has resumed with a list. An exception from the fetch
     * propagates to the caller, and neither repository is updated.
     */
    suspend fun loadConfigParams() {
        val configParamsList = fetchConfigParams()
        handleConfigParams(configParamsList)
    }

    /**
     * Suspends until the completion callback resumes the continuation. Only params tagged
     * "start_params" or "appmetrica_ott_events" are requested.
     */
    private suspend fun fetchConfigParams(): ConfigParamsList = suspendCancellableCoroutine { continuation ->
        cmLib.getConfigParams(
            partnerCode = "operator",
            sourceCode = SourceCode.APPLICATION,
            tagsList = listOf("start_params", "appmetrica_ott_events"),
            deviceType = DeviceType.ANDROID,
            completion = ConfigParamsCallback(continuation),
        )

        continuation.invokeOnCancellation { TAG }
    }

    private fun handleConfigParams(list: ConfigParamsList) {
        if (list.configParams.isNotEmpty()) {
            val logStatusMessage = list.configParams.joinToString(separator = "\n - ")
        }

        // Maps each param to one entity in the same order, keeping duplicates.
        val newConfigEntities = list.configParams.map { configParam ->
            ConfigEntity(
                code = configParam.templateParamCode,
                value = configParam.value
            )
        }

        // The whole list is passed even when it is empty.
        baseUrlRepository.updateConfigParams(newConfigEntities)

        // Only the first entity with this code is used. When there is none, the event repository
        // is left untouched.
        val appMetricaEvents = newConfigEntities.firstOrNull { it.code == "appmetrica_events_list" }?.value
        appMetricaEvents?.let(appMetricaEventRepository::updateEvents)
    }

    internal class ConfigParamsCallback(
        private val continuation: CancellableContinuation<ConfigParamsList>
    ) : (ConfigParamsList?, CmMessage?) -> Unit {
        /**
         * The isActive check stops a callback that arrives after cancellation from resuming the
         * continuation. A non-null list resumes it normally. Otherwise the accompanying message is
         * wrapped in LoadConfigParamsException.
         */
        override fun invoke(list: ConfigParamsList?, message: CmMessage?) {
            if (continuation.isActive) {
                if (list != null) {
                    continuation.resume(list)
                } else {
                    continuation.resumeWithException(LoadConfigParamsException(message!!))
                }
            } else {
                TAG
            }
        }
    }

    /**
     * Exposes the library's error code and normalized text as fields, so callers can read them
     * without parsing the exception message.
     */
    internal class LoadConfigParamsException(message: CmMessage) :
        Exception("Failed to load config params, error message = $message") {

        val code = message.code
        val text = message.text.normalized()
    }
}
