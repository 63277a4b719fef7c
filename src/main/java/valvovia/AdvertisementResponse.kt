/*
 * Serializable wrapper holding a list of linear ad responses.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.channels.linearad.LinearAdResp
import kotlinx.serialization.Serializable

@Serializable
data class AdvertisementResponse(
    val data: List<LinearAdResp>
)
