/*
 * Registers push singletons in a Koin module: a PushApi service provider under a type qualifier, a
 * named HTTP client, a named private preferences file and a PushTokenManager that receives all
 * three by their qualifiers plus four dependencies resolved by type alone. All are singles, so
 * each is built once on first request.
 */
package valvovia

import android.content.Context
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Push notifications (Koin case 28 of KoinModuleBlock with ModuleFactory3 11 and 14): the Esb
 * PushApi, the client of push-hub requests, the "sent" flag of the push token and the
 * PushTokenManager.
 */
class PushModule private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Module = module {
            // The service provider's Retrofit builder gets its JSON converter and the "ESB_CLIENT"
            // client here; consumers must request it with this same type qualifier.
            single(TypeQualifier(PushApi::class)) {
                ServiceProvider(
                    get(), ApiEnvironment.Esb, PushApi::class,
                    Retrofit.Builder()
                        .addConverterFactory(get<Json>().asConverterFactory("application/json".toMediaType()))
                        .client(get(named("ESB_CLIENT"))),
                )
            }
            // newBuilder starts from the default client's settings, so this named client can
            // diverge without altering the shared one.
            single(named("ALTCRAFT_REQUESTS_HTTP_CLIENT")) { get<OkHttpClient>().newBuilder().build() }
            single(named("PUSH_TOKEN_SEND_STATUS")) {
                androidContext().getSharedPreferences("PUSH_TOKEN_SEND_STATUS", Context.MODE_PRIVATE)
            }
            single {
                // Arguments are positional; the three qualified lookups must stay in slots one,
                // two and five.
                PushTokenManager(
                    get(TypeQualifier(PushApi::class)),
                    get(named("ALTCRAFT_REQUESTS_HTTP_CLIENT")),
                    get(),
                    get(),
                    get(named("PUSH_TOKEN_SEND_STATUS")),
                    get(),
                    get(),
                )
            }
        }
    }
}
