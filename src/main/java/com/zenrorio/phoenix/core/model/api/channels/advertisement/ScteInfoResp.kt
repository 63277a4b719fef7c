/*
 * Parcelable SCTE advertisement info whose JSON keys default-action and unique-program-ids map
 * onto a flag and a list of integer ids.
 */
package com.zenrorio.phoenix.core.model.api.channels.advertisement

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@Parcelize
data class ScteInfoResp(
    @SerialName("default-action")
    val isDefaultAction: Boolean,
    @SerialName("unique-program-ids")
    val uniqueProgramIds: List<Int>,
) : Parcelable
