/*
 * Parcelable description of one onboarding flow: its type, delay, autoscroll, blocking and repeat
 * flags, and its pages.
 */
package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingConfig(
    val id: String,
    val onboardingType: String,
    val delay: kotlin.time.Duration,
    val isAutoscroll: Boolean,
    val isBlocking: Boolean,
    val isRepetitive: Boolean,
    val pages: List<com.zenrorio.phoenix.core.model.onboarding.OnboardingPage>
) : Parcelable {

    /**
     * The printed label reads Onboarding rather than the class name, with fields in constructor
     * order.
     */
    override fun toString(): String =
        "Onboarding(id=$id, onboardingType=$onboardingType, delay=$delay, isAutoscroll=$isAutoscroll, " +
            "isBlocking=$isBlocking, isRepetitive=$isRepetitive, pages=$pages)"
}
