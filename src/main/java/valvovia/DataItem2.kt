/*
 * Serializable item whose every field is optional; keys missing from the input decode to null.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
data class DataItem(
    val id: String? = null,
    val type: String? = null,
    val attributes: AccountAttributes? = null,
    val relationships: DataItemRelationships? = null,
)
