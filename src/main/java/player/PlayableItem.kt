package player

import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp

/**
 * What the player plays (a film or a series' episode): its name and ids, its stream and where
 * watching stopped, its age rating and stream marks (intro, recap, credits).
 */
interface PlayableItem {
    val name: String
    val ageRating: Int?
    val contentId: String
    val metadataId: String
    val progressInSeconds: Long?
    val timestamps: List<StreamTimestampResp>
    fun hasSmoking(): Boolean
    fun playbackUrl(): String
}
