package valvovia.config

import valvovia.ApiConfig
import valvovia.StartParam

/**
 * Keeps the base URLs of the config manager's parameters: the known start parameters with a value
 * go to [apiConfig], where the Retrofit APIs read them (ServiceProvider).
 */
class BaseUrlRepository(private val apiConfig: ApiConfig) {

    fun updateConfigParams(params: List<ConfigEntity>) {
        apiConfig.startParams.set(
            params.mapNotNull { entry ->
                val param = StartParam.entries.firstOrNull { it.code == entry.code }
                if (param != null && entry.value.isNotEmpty()) param to entry.value else null
            }.toMap()
        )
    }
}
