/*
 * Wraps an optional list of Items under data, defaulting to null.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipDataItems(
    val data: List<Items>? = null
)
