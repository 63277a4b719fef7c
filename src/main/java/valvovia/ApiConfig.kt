package valvovia

import java.util.concurrent.atomic.AtomicReference

/**
 * Runtime API configuration. ConfigParamsLoader fills [startParams] from the config manager at start; an
 * empty map means the config has not been loaded (or had no known parameters).
 */
class ApiConfig {

    @JvmField
    val startParams = AtomicReference<Map<StartParam, String>>(emptyMap())

    /** Base URL of [environment], or null when the config did not give one. */
    fun baseUrl(environment: ApiEnvironment): String? = startParams.get()[environment.startParam]
}
