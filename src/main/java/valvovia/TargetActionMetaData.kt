/*
 * Carries a content card's metadata and hand-codes its Parcelable form so it can travel between
 * Android components. writeToParcel emits the fields in one fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so any field added, removed or
 * reordered must change in both places at once. Each nullable field other than a String is
 * preceded by an int presence flag, 0 for null and 1 for present. Enums travel as their names, and
 * the nested seasons reuse the same layout recursively.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.TargetActionButton as ActionButton
import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import com.zenrorio.phoenix.core.model.ui.profile.payment.UserBalance
import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp as StreamTimestamp
import kotlinx.parcelize.parcelableCreator

data class TargetActionMetaData(
    val id: String? = null,
    val actions: Set<ContentTier> = emptySet(),
    val text: String? = null,
    val metadataError: ApiError? = null,
    val streamUrl: String? = null,
    val contentId: String? = null,
    val expireMessage: String? = null,
    val minPrice: Float? = null,
    val offerGroups: List<OfferGroup>? = null,
    val balance: UserBalance? = null,
    val isFavorite: Boolean? = null,
    val ageRating: Int? = null,
    val hasSmokingScenes: Boolean? = null,
    val actionButtonsText: List<ActionButton>? = null,
    val streamTimestamps: List<StreamTimestamp> = emptyList(),
    val isPrerollRequired: Boolean? = null,
    val playbackEpisodeId: String? = null,
    val playbackSeasonId: String? = null,
    val continueSeason: Int? = null,
    val continueEpisode: Int? = null,
    val startWatchSecond: Long? = null,
    val isViewingStarted: Boolean? = null,
    val seasons: List<TargetActionMetaData>? = null,
    val rightHolder: String? = null,
    val isRutubeContent: Boolean = false,
    val priorityOffer: String? = null,
    val balanceMessage: String? = null,
    val drmType: DrmType? = null
) : Parcelable {
    /** The older card's names: the id sent with analytics, the actions offered, the status text
     * (its fallback: the expiry message) and the rights holder beside the title. */
    val analyticsId: String? get() = id
    val availableActions: Set<ContentTier> get() = actions
    val description: String? get() = text
    val fallbackDescription: String? get() = expireMessage
    val titleRight: String? get() = rightHolder


    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The count goes first so the reader knows how many names follow; the reader collects them
        // into a HashSet, so the set's iteration order is not carried across.
        dest.writeInt(actions.size)
        actions.forEach { dest.writeString(it.name) }
        dest.writeString(text)
        // Presence-flag pattern: null writes a single 0; a value writes 1 followed by the value,
        // which the reader matches with the readInt() == 0 check.
        if (metadataError == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metadataError.writeToParcel(dest, flags)
        }
        dest.writeString(streamUrl)
        dest.writeString(contentId)
        dest.writeString(expireMessage)
        if (minPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(minPrice)
        }
        if (offerGroups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offerGroups.size)
            offerGroups.forEach { it.writeToParcel(dest, flags) }
        }
        if (balance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Only balance.value crosses the parcel, and the reader builds a new UserBalance from
            // that one float.
            dest.writeFloat(balance.value)
        }
        if (isFavorite == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans become ints after the flag, so isFavorite = false writes 1 then 0, while
            // null writes only 0.
            dest.writeInt(if (isFavorite) 1 else 0)
        }
        if (ageRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, ageRating = 16 writes 1 then 16.
            dest.writeInt(ageRating)
        }
        if (hasSmokingScenes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasSmokingScenes) 1 else 0)
        }
        if (actionButtonsText == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(actionButtonsText.size)
            actionButtonsText.forEach { it.writeToParcel(dest, flags) }
        }
        // streamTimestamps is non-nullable, so it needs no presence flag, only a count.
        dest.writeInt(streamTimestamps.size)
        // writeParcelable also records each item's class name, so the reader must use
        // readParcelable with a class loader that can resolve it.
        streamTimestamps.forEach { dest.writeParcelable(it, flags) }
        if (isPrerollRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPrerollRequired) 1 else 0)
        }
        dest.writeString(playbackEpisodeId)
        dest.writeString(playbackSeasonId)
        if (continueSeason == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(continueSeason)
        }
        if (continueEpisode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(continueEpisode)
        }
        if (startWatchSecond == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // startWatchSecond is written as a long, and the reader must match that with readLong.
            dest.writeLong(startWatchSecond)
        }
        if (isViewingStarted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isViewingStarted) 1 else 0)
        }
        if (seasons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(seasons.size)
            // Each season writes its own full layout, including its own seasons, so nesting can go
            // as deep as the data does.
            seasons.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(rightHolder)
        // isRutubeContent is non-nullable, so a bare 1 or 0 stands in for the flag.
        dest.writeInt(if (isRutubeContent) 1 else 0)
        dest.writeString(priorityOffer)
        dest.writeString(balanceMessage)
        // A null drmType writes a null string, which reads back as null and skips valueOf.
        dest.writeString(drmType?.name)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is the field
     * the Android framework looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TargetActionMetaData> {
        /**
         * Named arguments are evaluated in source order, so the reads below run in the same
         * sequence as the writes above.
         */
        override fun createFromParcel(source: Parcel): TargetActionMetaData = TargetActionMetaData(
            id = source.readString(),
            actions = HashSet<ContentTier>().apply {
                // Each name is turned back into a constant with valueOf, so a name with no
                // matching ContentTier constant throws.
                repeat(source.readInt()) { add(ContentTier.valueOf(source.readString() ?: "")) }
            },
            text = source.readString(),
            metadataError = if (source.readInt() == 0) null else parcelableCreator<ApiError>().createFromParcel(source),
            streamUrl = source.readString(),
            contentId = source.readString(),
            expireMessage = source.readString(),
            minPrice = if (source.readInt() == 0) null else source.readFloat(),
            offerGroups = if (source.readInt() == 0) null else mutableListOf<OfferGroup>().apply {
                // The count is read after the presence flag, mirroring the flag, size, items
                // sequence in writeToParcel.
                repeat(source.readInt()) { add(OfferGroup.CREATOR.createFromParcel(source)) }
            },
            balance = if (source.readInt() == 0) null else UserBalance(value = source.readFloat()),
            isFavorite = if (source.readInt() == 0) null else source.readInt() != 0,
            ageRating = if (source.readInt() == 0) null else source.readInt(),
            hasSmokingScenes = if (source.readInt() == 0) null else source.readInt() != 0,
            actionButtonsText = if (source.readInt() == 0) null else mutableListOf<ActionButton>().apply {
                repeat(source.readInt()) { add(parcelableCreator<ActionButton>().createFromParcel(source)) }
            },
            streamTimestamps = mutableListOf<StreamTimestamp>().apply {
                // The !! asserts that each stored item reads back as non-null, so a null item
                // throws here.
                repeat(source.readInt()) { add(source.readParcelable<StreamTimestamp>(StreamTimestamp::class.java.classLoader)!!) }
            },
            isPrerollRequired = if (source.readInt() == 0) null else source.readInt() != 0,
            playbackEpisodeId = source.readString(),
            playbackSeasonId = source.readString(),
            continueSeason = if (source.readInt() == 0) null else source.readInt(),
            continueEpisode = if (source.readInt() == 0) null else source.readInt(),
            startWatchSecond = if (source.readInt() == 0) null else source.readLong(),
            isViewingStarted = if (source.readInt() == 0) null else source.readInt() != 0,
            seasons = if (source.readInt() == 0) null else mutableListOf<TargetActionMetaData>().apply {
                // This calls the same createFromParcel recursively, and each season consumes its
                // own complete slice of the parcel.
                repeat(source.readInt()) { add(createFromParcel(source)) }
            },
            rightHolder = source.readString(),
            isRutubeContent = source.readInt() != 0,
            priorityOffer = source.readString(),
            balanceMessage = source.readString(),
            drmType = source.readString()?.let { DrmType.valueOf(it) }
        )

        /**
         * The framework fills this array, so it starts with every slot null.
         */
        override fun newArray(size: Int): Array<TargetActionMetaData?> = Array(size) { null }
    }
}
