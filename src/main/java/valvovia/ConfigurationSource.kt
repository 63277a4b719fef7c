package valvovia

import com.zenrorio.phoenix.core.model.api.filter.FilterConfiguration
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import xc.apiError

/**
 * The VOD filter configuration (FilterConfigApi): the filters the catalogue offers and the orderings
 * its lists accept. Loaded once and kept ([cachedConfiguration]) for the filter screens and the
 * ordering sheet.
 */
class ConfigurationSource(
    private val filterConfigApi: ServiceProvider,
    private val clientConfig: ClientConfig,
) {
    data class Configuration(val filters: List<FilterConfiguration>, val orderings: List<OrderingConfiguration>)

    @Volatile
    var cachedConfiguration: Configuration? = null
        private set

    /** Loads the configuration; null when the server has none. The orderings come with their labels, in their order. */
    suspend fun loadConfiguration(): Configuration? {
        val response = (filterConfigApi.get() as FilterConfigApi).getFilterConfiguration(clientConfig.clientId, PLATFORM)
        if (!response.isSuccessful) throw response.apiError()
        val attributes = response.body()?.data?.attributes ?: return null
        val orderings = attributes.ordering.sortedBy { it.position }
        return Configuration(attributes.filters, orderings).also { cachedConfiguration = it }
    }

    private companion object {
        const val PLATFORM = "ANDROID"
    }
}
