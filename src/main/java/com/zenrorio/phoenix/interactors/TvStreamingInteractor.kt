/*
 * Passes EPG requests for a channel to an EpgProvider, first adjusting the time bounds by content
 * status, and delegates release to the same provider.
 */
package com.zenrorio.phoenix.interactors

import com.zenrorio.walle.ContentStatus
import kotlin.time.Duration
import valvovia.epg.EpgProvider

class TvStreamingInteractor(
    private val provider: EpgProvider
) {

    /**
     * Example: status CS_FORBIDDEN with start 10 minutes and stop 2 hours asks the provider for
     * ZERO to ZERO. With any other status it asks for 10 minutes to 2 hours.
     */
    suspend fun getEpg(
        channelId: String,
        status: ContentStatus,
        startTime: Duration,
        stopTime: Duration
    ) = provider.getEpg(channelId,
        status.toDurationOrDefault(startTime),
        status.toDurationOrDefault(stopTime)
    )

    fun release() = provider.release()

    /**
     * With CS_FORBIDDEN both bounds become Duration.ZERO; any other status passes the given bound
     * through unchanged.
     */
    private fun ContentStatus.toDurationOrDefault(value: Duration): Duration {
        val duration = value.takeUnless { this == ContentStatus.CS_FORBIDDEN }
        return duration ?: Duration.ZERO
    }

    class NoEpgException(channelId: String) : Exception("No epg for channel (id=$channelId) found!")
}
