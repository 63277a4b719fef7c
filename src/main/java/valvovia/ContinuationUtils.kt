package valvovia

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * OkHttp client helpers of the backends' clients: the default settings every API client gets, and
 * a client derived from a base client (sharing its pool and dispatcher) with extra configuration.
 */
object ContinuationUtils {

    /** Timeouts of the API clients, in seconds. */
    private const val TIMEOUT_SECONDS = 30L

    /** The default settings of an API client, applied once its interceptors are in place. */
    @JvmStatic
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = applyDefaults(builder)

    @JvmStatic
    fun applyDefaults(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

    /** A client built from [base] with [configure] applied to its builder. */
    @JvmStatic
    fun createClient(base: OkHttpClient, configure: (OkHttpClient.Builder) -> Unit): OkHttpClient =
        base.newBuilder().also(configure).build()
}
