package com.zenrorio.phoenix.core.model.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlin.time.Duration

// Parcelize writes the delay as the raw value of the Duration
@Parcelize
data class Onboarding(
    val id: String,
    val onboardingType: String,
    val delay: Duration,
    val isAutoscroll: Boolean,
    val isBlocking: Boolean,
    val isRepetitive: Boolean,
    val pages: List<OnboardingPage>
) : Parcelable
