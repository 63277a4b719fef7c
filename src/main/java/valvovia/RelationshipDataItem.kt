/*
 * Serializable relationship reference with id, type and meta, all null by default.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
public data class RelationshipDataItem(
    val id: String? = null,
    val type: String? = null,
    val meta: RelationshipMeta? = null,
) {
    public companion object
}
