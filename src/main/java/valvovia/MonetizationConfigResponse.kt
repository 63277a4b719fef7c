package valvovia

import kotlinx.serialization.Serializable

/**
 * Serializable response pairing a monetization code with display text and a hex color string.
 */
@Serializable
data class MonetizationConfigResponse(
    val code: MonetizationCode,
    val text: String,
    val colorHex: String
)
