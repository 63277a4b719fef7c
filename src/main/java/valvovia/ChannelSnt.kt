package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A channel's DVB triplet (service id, original network id, transport id) as the content API
 * sends it in a channel's attributes ("snt").
 */
@Parcelize
@Serializable
data class ChannelSnt(
    @SerialName("service-id") val serviceId: Int = 0,
    @SerialName("original-network-id") val originalNetworkId: Int = 0,
    @SerialName("transport-id") val transportId: Int = 0,
) : Parcelable {
    /** The triplet as one id, as the channel's sntOrId gives it. */
    val sntId: String get() = toString()
}
