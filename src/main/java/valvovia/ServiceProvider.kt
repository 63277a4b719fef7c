package valvovia

import com.zenrorio.network.configmanager.NoBaseUrlException
import kotlin.reflect.KClass
import retrofit2.Retrofit

/**
 * Gives the Retrofit API [apiClass] of [environment]. The base URL is read from [apiConfig] when the
 * API is first asked for (it is known only after the config manager answered at start), and the API
 * is made again when that URL changes. Without a URL, [get] throws NoBaseUrlException.
 */
class ServiceProvider(
    private val apiConfig: ApiConfig,
    private val environment: ApiEnvironment,
    private val apiClass: KClass<*>,
    private val builder: Retrofit.Builder,
) {
    private var baseUrl: String? = null
    private var api: Any? = null

    @Synchronized
    fun get(): Any {
        val url = apiConfig.baseUrl(environment)
            ?: throw NoBaseUrlException("No base URL for $environment when creating Retrofit API interface $apiClass")
        val current = api
        if (current != null && url == baseUrl) return current
        val created = builder.baseUrl(if (url.endsWith("/")) url else "$url/").build().create(apiClass.java)
        baseUrl = url
        api = created
        return created
    }

    /** [get] as the API type the caller names. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getApi(): T = get() as T
}
