/*
 * Mutable holder of a series player's event, its quality, audio and subtitle settings, its
 * progress, the last stream timestamp and any error from a requested action. Every field is
 * @Volatile, so each single write is seen by other threads, but reading several fields is not one
 * combined step. Equality and hash cover all eight fields.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp
import com.zenrorio.phoenix.core.model.ui.player.series.SeriesVideoEvent

class SeriesPlayerParams(
    @Volatile var playerEvent: SeriesVideoEvent,
    @Volatile var qualitySettings: VideoQualitySettings<QualityTrack>,
    @Volatile var audioTracksSettings: AudioTracksSettings,
    @Volatile var subtitleSettings: SubtitleSettings,
    @Volatile var progress: Long,
    @Volatile var isVideoLengthDefined: Boolean,
    @Volatile var currentTimestamp: StreamTimestampResp?,
    @Volatile var targetActionError: Throwable?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeriesPlayerParams) return false

        if (this.playerEvent != other.playerEvent) return false
        if (this.qualitySettings != other.qualitySettings) return false
        if (this.audioTracksSettings != other.audioTracksSettings) return false
        if (this.subtitleSettings != other.subtitleSettings) return false
        if (this.progress != other.progress) return false
        if (this.isVideoLengthDefined != other.isVideoLengthDefined) return false
        if (this.currentTimestamp != other.currentTimestamp) return false
        // Throwable does not override equals, so unless a subclass does, two errors match only
        // when they are the same object.
        return this.targetActionError == other.targetActionError
    }

    /**
     * The hash changes whenever any field is reassigned, so an instance kept in a hash set or used
     * as a map key must not be changed while stored.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + playerEvent.hashCode()
        result = 31 * result + qualitySettings.hashCode()
        result = 31 * result + audioTracksSettings.hashCode()
        result = 31 * result + subtitleSettings.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + isVideoLengthDefined.hashCode()
        // A null field adds 0 before the next multiplication by 31.
        result = 31 * result + (currentTimestamp?.hashCode() ?: 0)
        result = 31 * result + (targetActionError?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SeriesPlayerParams(" +
                "playerEvent=" + playerEvent + ", " +
                "qualitySettings=" + qualitySettings + ", " +
                "audioTracksSettings=" + audioTracksSettings + ", " +
                "subtitleSettings=" + subtitleSettings + ", " +
                "progress=" + progress + ", " +
                "isVideoLengthDefined=" + isVideoLengthDefined + ", " +
                "currentTimestamp=" + currentTimestamp + ", " +
                "targetActionError=" + targetActionError + ")"
    }
}
