package valvovia

import kotlinx.serialization.Serializable

/**
 * One onboarding page as the configuration sends it ("pages").
 */
@Serializable
data class ApiPageInfo(
    val id: String? = null,
    val title: String? = null,
    val text: String? = null,
    val imageUrl: String? = null,
)
