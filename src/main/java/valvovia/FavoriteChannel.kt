package valvovia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A favourite channel as older versions kept them in the "favorites" file: the channel's service key. */
@Serializable
data class FavoriteChannel(@SerialName("serviceId") val channelKey: String)
