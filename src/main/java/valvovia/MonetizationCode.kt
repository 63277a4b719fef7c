package valvovia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Monetization model of a content item, used to pick the subtitle text and colour of a card.
 */
@Serializable
enum class MonetizationCode {
    @SerialName("avod") AVOD,
    @SerialName("svod") SVOD,
    @SerialName("tvod") TVOD,
    @SerialName("est") EST,
    @SerialName("free") FREE,
}
