/*
 * Carries a list of channel ids as one kotlinx-serializable value.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
data class ChannelsBatch(
    val channelIds: List<String>
)
