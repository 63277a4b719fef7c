/*
 * Serializable wrapper whose single data property holds the SmokingConfigData payload.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
data class SmokingConfigResponse(
    val data: SmokingConfigData
)
