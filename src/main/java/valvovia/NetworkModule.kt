package valvovia

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.zenrorio.phoenix.App

/**
 * HTTP plumbing of the backends: the base OkHttpClient (configured by AppConfigurer id 1), the
 * named clients MDS_HTTP_CLIENT, PURCHASES_CLIENT and ESB_CLIENT built on it, and BASE_API_BUILDER,
 * the Retrofit.Builder of the Mds APIs (JSON:API bodies).
 */
class NetworkModule private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Module = module {
            single { Json { ignoreUnknownKeys = true; explicitNulls = false; coerceInputValues = true } }
            single { ApiInterceptor() }
            single { HeaderInterceptor(this) }
            single<OkHttpClient> {
                val builder = OkHttpClient.Builder()
                AppConfigurer(get<App>(), 1).invoke(builder)
                builder.build()
            }
            single(named("MDS_HTTP_CLIENT")) { get<OkHttpClient>().newBuilder().build() }
            single(named("PURCHASES_CLIENT")) { get<OkHttpClient>().newBuilder().build() }
            single(named("ESB_CLIENT")) { get<OkHttpClient>().newBuilder().build() }
            factory(named("BASE_API_BUILDER")) {
                Retrofit.Builder()
                    .addConverterFactory(get<Json>().asConverterFactory("application/vnd.api+json".toMediaType()))
                    .client(get(named("MDS_HTTP_CLIENT")))
            }
        }

        @JvmField
        val module: Module = INSTANCE
    }
}
