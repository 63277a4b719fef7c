/*
 * Parcelable arguments for the PIN input screen: only the input type is required, and the three
 * ids default to null.
 */
package com.zenrorio.phoenix.ui.screen.parentControl.input

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParentInputPinArgs(
    val parentInputType: ParentInputPinFragmentType,
    val metadataId: String? = null,
    val contentId: String? = null,
    val showId: String? = null
) : Parcelable
