/*
 * Parcelable data record for one continue-watching entry, implementing Entity and Typed, that adds
 * watch progress and season and episode identifiers to the shared id, title, position, image and
 * type fields.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import feedtype.EntityFeedType as FetchStrategy
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeContinueWatchingItem(
    override val id: String,
    override val title: String,
    override val position: Int?,
    override val imgUrl: String?,
    override val type: String,
    val vodType: FetchStrategy?,
    val watchProgress: Int,
    val seasonMetadataId: String,
    val seasonNumber: Int?,
    val episodeMetadataId: String,
    val episodeNumber: Int?,
    val episodePart: String?,
    val episodeName: String?
) : Entity, Typed {

    /**
     * The output is labelled HomePageContinueWatching instead of the class name, and it lists all
     * thirteen fields.
     */
    override fun toString(): String =
        "HomePageContinueWatching(id=$id, title=$title, position=$position, imgUrl=$imgUrl, type=$type, " +
            "vodType=$vodType, watchProgress=$watchProgress, seasonMetadataId=$seasonMetadataId, " +
            "seasonNumber=$seasonNumber, episodeMetadataId=$episodeMetadataId, episodeNumber=$episodeNumber, " +
            "episodePart=$episodePart, episodeName=$episodeName)"
}
