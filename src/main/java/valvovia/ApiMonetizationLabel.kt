package valvovia

import kotlinx.serialization.Serializable

/**
 * Label text and colours shown for a monetization model (client configuration attributes).
 */
@Serializable
data class ApiMonetizationLabel(
    val code: MonetizationCode? = null,
    val text: String? = null,
    val colorHex: String? = null,
)
