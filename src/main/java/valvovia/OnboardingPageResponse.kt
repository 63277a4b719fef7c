/*
 * Holds one onboarding page read through kotlinx.serialization, where caption, text, image and
 * buttons are optional.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingPageResponse(
    val id: Int,
    val caption: String? = null,
    val position: Int,
    val text: String? = null,
    val backgroundImageUrl: String,
    val imageUrl: String? = null,
    val isScrollable: Boolean,
    val buttons: List<OnboardingButtonResponse> = emptyList()
)
