package valvovia

import kotlinx.serialization.Serializable

/**
 * Serializable item whose id, type, attributes and relationships all default to null.
 */
@Serializable
data class DataItem(
    val id: String? = null,
    val type: String? = null,
    val attributes: Attributes2? = null,
    val relationships: EpisodeMedia? = null
)
