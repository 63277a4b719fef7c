/*
 * Holds the data for playing one video-on-demand item and serializes it through Parcel. init
 * copies six constructor parameters into mutable properties. updateFrom later overwrites the
 * stream, progress, ads, timestamp and readiness fields from a TargetActionMetaData, while the
 * name, age rating, metadata id and smoking flag stay as built. writeToParcel, equals, hashCode
 * and toString each cover the same twelve fields.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

class VodPlayerData(
    var streamUrl: String?,
    override val ageRating: Int?,
    override val name: String,
    override var contentId: String,
    override val metadataId: String,
    val hasSmoking: Boolean?,
    progressInSeconds: Long?,
    adsUrl: String?,
    timestamps: List<StreamTimestamp>,
    isRutubeContent: Boolean,
    isViewingStarted: Boolean,
    isWatchReady: Boolean?
) :
    PlayerDataSource {
    /**
     * These properties have no initializer and get their values in the init block below, taken
     * from the same-named constructor parameters.
     */
    var progressInSeconds: Long?
    var adsUrl: String?
    override var timestamps: List<StreamTimestamp>
    var isRutubeContent: Boolean
    var isViewingStarted: Boolean
    override var isWatchReady: Boolean?

    init {
        this.progressInSeconds = progressInSeconds
        this.adsUrl = adsUrl
        this.timestamps = timestamps
        this.isRutubeContent = isRutubeContent
        this.isViewingStarted = isViewingStarted
        this.isWatchReady = isWatchReady
    }

    /**
     * A missing smoking flag counts as no warning.
     */
    override fun hasSmokingWarning(): Boolean {
        val hasSmoking = this.hasSmoking
        if (hasSmoking != null) {
            return hasSmoking
        }
        return false
    }

    override fun streamUrlOrEmpty(): String {
        return streamUrl ?: ""
    }

    /**
     * Progress becomes 0 rather than null, so writeToParcel still writes the presence flag
     * followed by a zero long.
     */
    override fun resetProgress() {
        progressInSeconds = 0L
    }

    public override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number or boolean is written as a 0/1 presence int, followed by its value only
     * when present. For example, ageRating 12 gives the ints 1, 12, and null gives a single 0. The
     * reader must consume the fields in exactly this order.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.streamUrl)
        if (this.ageRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.ageRating)
        }
        dest.writeString(this.name)
        dest.writeString(this.contentId)
        dest.writeString(this.metadataId)
        if (this.hasSmoking == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.hasSmoking) 1 else 0)
        }
        val progress = this.progressInSeconds
        if (progress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(progress)
        }
        dest.writeString(this.adsUrl)
        // The count goes first so a reader knows how many StreamTimestamp entries follow, each
        // written by its own writeToParcel.
        dest.writeInt(this.timestamps.size)
        for (timestamp in this.timestamps) {
            timestamp.writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.isRutubeContent) 1 else 0)
        dest.writeInt(if (this.isViewingStarted) 1 else 0)
        val watchReady = this.isWatchReady
        if (watchReady == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (watchReady) 1 else 0)
        }
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VodPlayerData) {
            return false
        }
        val that = other
        if (streamUrl != that.streamUrl) {
            return false
        }
        if (ageRating != that.ageRating) {
            return false
        }
        if (name != that.name) {
            return false
        }
        if (contentId != that.contentId) {
            return false
        }
        if (metadataId != that.metadataId) {
            return false
        }
        if (hasSmoking != that.hasSmoking) {
            return false
        }
        if (progressInSeconds != that.progressInSeconds) {
            return false
        }
        if (adsUrl != that.adsUrl) {
            return false
        }
        if (timestamps != that.timestamps) {
            return false
        }
        if (isRutubeContent != that.isRutubeContent) {
            return false
        }
        if (isViewingStarted != that.isViewingStarted) {
            return false
        }
        if (isWatchReady != that.isWatchReady) {
            return false
        }
        return true
    }

    /**
     * Kotlin's hashCode on a nullable value gives 0 for null, so a null field only contributes the
     * multiply-by-31 step.
     */
    public override fun hashCode(): Int {
        var result = streamUrl.hashCode()
        result = 31 * result + ageRating.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + metadataId.hashCode()
        result = 31 * result + hasSmoking.hashCode()
        result = 31 * result + progressInSeconds.hashCode()
        result = 31 * result + adsUrl.hashCode()
        result = 31 * result + timestamps.hashCode()
        result = 31 * result + isRutubeContent.hashCode()
        result = 31 * result + isViewingStarted.hashCode()
        result = 31 * result + isWatchReady.hashCode()
        return result
    }

    /**
     * A null contentId becomes an empty string and a null isViewingStarted becomes false.
     */
    public override fun updateFrom(metaData: TargetActionMetaData) {
        streamUrl = metaData.streamUrl
        contentId = metaData.contentId ?: ""
        isViewingStarted = metaData.isViewingStarted ?: false
        // When viewing has not started, the earlier progress is kept even if the metadata carries
        // a newer one.
        if (isViewingStarted) {
            progressInSeconds = metaData.progressInSeconds
        }

        val newProducts = metaData.productTypes
        // This reads streamUrl after its reassignment above, so the new URL decides readiness. The
        // value is true only for a non-empty URL together with the Watch product type.
        isWatchReady =
            !streamUrl.isNullOrEmpty() && newProducts.contains(MediaHolderProductTypeDto.Watch)
        // The existing ads URL survives only when the Avod product type is present, otherwise it
        // becomes null. metaData never supplies a new one.
        adsUrl = adsUrl.takeIf { newProducts.contains(MediaHolderProductTypeDto.Avod) }
        timestamps = metaData.timestamps
        isRutubeContent = metaData.isRutubeContent
    }

    override fun toString(): String {
        return "VodPlayerData(streamUrl=$streamUrl, ageRating=$ageRating, name=$name, contentId=$contentId, metadataId=$metadataId, hasSmoking=$hasSmoking, progressInSeconds=$progressInSeconds, adsUrl=$adsUrl, timestamps=$timestamps, isRutubeContent=$isRutubeContent, isViewingStarted=$isViewingStarted, isWatchReady=$isWatchReady)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodPlayerData> = ParcelableCreator2(20)
    }
}
