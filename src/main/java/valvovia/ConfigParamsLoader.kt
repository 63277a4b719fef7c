/*
 * Fetches configuration parameters from the config-management library, keeps the start parameters
 * it recognises and decodes an events map, then writes both to shared holders. The library client
 * is built once per loader from a fresh config. loadParams suspends until the library's callback
 * delivers either a list or an error. It then reduces each parameter to a code/value entry and
 * fills storage.startParams and cache.events from those entries.
 */
package valvovia

import android.content.Context
import com.zenrorio.mobilecmlib.PlatformContext
import com.zenrorio.mobilecmlib.public_.AppType
import com.zenrorio.mobilecmlib.public_.CmLib
import com.zenrorio.mobilecmlib.public_.CmLibConfig
import com.zenrorio.mobilecmlib.public_.DeviceType
import com.zenrorio.mobilecmlib.public_.Language
import com.zenrorio.mobilecmlib.public_.SourceCode
import com.zenrorio.mobilecmlib.public_.json.ConfigParamsList
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.decodeFromString
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.core.configmanager.ConfigManagerLibInteractor.LoadConfigParamsException

internal class ConfigParamsLoader(
    context: Context,
    private val storage: ApiConfig,
    private val cache: ConfigCache,
) : LicenseChecker {
    /**
     * checkNotNull makes construction throw IllegalStateException when the library returns null,
     * so lib is non-null for every later call.
     */
    private val lib: CmLib = checkNotNull(CmLib.construct(1L, config, PlatformContext(context)))

    override suspend fun loadParams() {
        // The callback becomes a suspension point: a non-null list resumes loadParams, and a null
        // list makes it throw LoadConfigParamsException carrying the library's message.
        val paramsList = suspendCancellableCoroutine<ConfigParamsList> { continuation ->
            lib.getConfigParams(
                partnerCode = "tricolor",
                sourceCode = SourceCode.APPLICATION,
                tagsList = listOf("start_params", "appmetrica_ott_events"),
                deviceType = DeviceType.ANDROID,
                // The library answers with the list or with its error message.
                completion = { list, message ->
                    if (list != null) continuation.resume(list)
                    else continuation.resumeWithException(LoadConfigParamsException(message!!))
                },
            )
            continuation.invokeOnCancellation { }
        }
        val configParams = paramsList.configParams

        if (configParams.isNotEmpty()) {
            configParams.joinToString(separator = "\n - ")
        }

        // Only the template code and value are kept, so every later lookup is a plain string
        // comparison on the code.
        val entries = configParams.map { ConfigParamEntry(it.templateParamCode, it.value) }

        // Known start parameters with a non-empty value
        storage.startParams.set(
            entries.mapNotNull { entry ->
                val param = StartParam.entries.firstOrNull { it.code == entry.code }
                // Codes with no matching StartParam are dropped; if two entries share a code,
                // toMap keeps the later value.
                if (param != null && entry.value.isNotEmpty()) param to entry.value else null
            }.toMap()
        )

        // Only the first entry with this code is read; without one, cache.events keeps whatever it
        // held before.
        entries.firstOrNull { it.code == "appmetrica_events_list" }?.value?.let { value ->
            // Groups without events are dropped; unparsable JSON yields an empty map
            val events = runCatching {
                // For example, {"a":["x"],"b":[]} ends up as {a=[x]} once empty groups are
                // filtered out.
                cache.json.decodeFromString<Map<String, List<String>>>(value)
                    .filterValues { it.isNotEmpty() }
            }.getOrDefault(emptyMap())
            cache.events.set(events)
        }
    }

    private companion object {
        // Built for each loader, so the config manager address is the one set when it is made.
        private val config get() = CmLibConfig(
            appType = AppType.OTT,
            serverAddress = ServerSettings.configManagerUrl("https://cm.example"),
            userAgent = "sampletv/2.14.0.3076 (ANDROID)",
            partnerCode = "tricolor",
            language = Language.RU,
            deviceType = DeviceType.ANDROID,
        )
    }
}
