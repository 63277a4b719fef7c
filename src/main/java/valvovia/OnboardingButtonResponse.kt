package valvovia

import kotlinx.serialization.Serializable

/** One button of an onboarding page as the configuration sends it (OnboardingPageResponse.buttons). */
@Serializable
data class OnboardingButtonResponse(
    val title: String,
    val targetType: String,
    val value: String = "",
)
