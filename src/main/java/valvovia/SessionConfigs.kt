/*
 * Serializable session settings. The fields are nullable but have no defaults, so decoding
 * requires every key to be present.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
data class SessionConfigs(
    val sessionsEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionTimeoutSeconds: Int?,
    val cacheDurationSeconds: Int?,
    val cacheUpdatedTimeSeconds: Long?
)
