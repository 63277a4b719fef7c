/*
 * Parcelable description of one onboarding slide: optional Int values for image, background and
 * button colors, two button visibility flags and a required indicator background.
 */
package com.zenrorio.phoenix.core.model.ui.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Slide(
    val image: Int? = null,
    val background: Int? = null,
    val registrationButtonColor: Int? = null,
    val registrationButtonTextColor: Int? = null,
    val registrationButtonVisible: Boolean = false,
    val continueAsGuestButtonVisible: Boolean = false,
    val indicatorBackground: Int
) : Parcelable
