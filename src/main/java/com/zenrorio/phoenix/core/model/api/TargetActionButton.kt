/*
 * Serializable, parcelable button model that pairs an optional action with optional label text,
 * both null when absent.
 */
package com.zenrorio.phoenix.core.model.api

import valvovia.ContentTier as Action
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TargetActionButton(
    val action: Action? = null,
    val text: String? = null
) : Parcelable
