package zj

import com.zenrorio.phoenix.core.model.EpgEvent

/** The playback's parts that TvStreamingMonitoringViewModel's statistics read. */
interface Playback {
    /** The playing asset: its current programme and the player's position in seconds. */
    interface PlayableAsset {
        val currentEpg: EpgEvent?
        val positionSeconds: Long
    }
}
