/*
 * Holds a serializable response envelope whose data, included items, errors and page metadata all
 * default to null.
 */
package valvovia

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class EntityResponse(
    val data: List<DataItem>? = null,
    val included: List<DataItem>? = null,
    val errors: List<@Contextual Any>? = null,
    val meta: PageMeta? = null
)
