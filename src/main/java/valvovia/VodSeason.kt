package valvovia

import kotlinx.serialization.Serializable

/**
 * A season listed in a series' attributes ("seasons").
 */
@Serializable
data class VodSeason(
    val id: String? = null,
    val seasonNumber: Int? = null,
    val name: String? = null,
)
