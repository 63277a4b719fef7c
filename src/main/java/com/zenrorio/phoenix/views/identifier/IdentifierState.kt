/*
 * Parcelable saved state that wraps the parent superState together with error-display, mask and
 * empty-validity settings.
 */
package com.zenrorio.phoenix.views.identifier

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdentifierState(
    val superState: Parcelable?,
    val shouldShowError: Boolean,
    val isFixedMask: Boolean,
    val isEmptyValid: Boolean,
    val maskType: mask.MaskType?
) : Parcelable
