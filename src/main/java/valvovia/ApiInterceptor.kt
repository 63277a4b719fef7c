package valvovia

import okhttp3.Interceptor
import okhttp3.Response

/**
 * First interceptor of the API clients (AppConfigurer id 1): names the app to the backends with the
 * same User-Agent it gives the config manager (ConfigParamsLoader).
 */
class ApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", USER_AGENT).build())

    companion object {
        const val USER_AGENT = "sampletv/2.14.0.3076 (ANDROID)"
    }
}
