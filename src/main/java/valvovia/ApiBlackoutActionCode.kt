package valvovia

import kotlinx.serialization.Serializable

/**
 * A service the client configuration disables ("disabled-services").
 */
@Serializable
data class ApiBlackoutActionCode(
    val code: String? = null,
)
