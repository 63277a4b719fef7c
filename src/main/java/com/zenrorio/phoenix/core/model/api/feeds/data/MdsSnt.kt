package com.zenrorio.phoenix.core.model.api.feeds.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A channel's DVB triplet as Mds gives it; each part is optional (0 when absent). */
@Parcelize
@Serializable
data class MdsSnt(
    @SerialName("service-id") val serviceId: Int = 0,
    @SerialName("original-network-id") val originalNetworkId: Int = 0,
    @SerialName("transport-id") val transportId: Int = 0,
) : Parcelable
