/*
 * Holds the playback state of one video-on-demand item and carries it between Android components
 * as a Parcelable. Values come from the constructor or a parcel and can later be overwritten from
 * a TargetActionMetaData, which also recomputes watch readiness and the ads URL. Callers read them
 * through the EditablePlayerData overrides and plain getters. writeToParcel and the private Parcel
 * constructor must keep the same field order and the same presence-marker encoding for nullable
 * values.
 */
package com.zenrorio.phoenix.core.model.ui.synthetic

import android.os.Parcel
import valvovia.TargetActionMetaData
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp
import valvovia.ContentTier as Action
import extensions.ifTrue
import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.EncryptionType

/**
 * The var fields are the ones that setTargetActionMetaData or the setters replace; the val fields
 * stay fixed after construction or unparceling.
 */
class VodPlayerData(
        private var streamUrlValue: String?,
        private val ageRatingValue: Int?,
        override val name: String,
        private var contentIdValue: String,
        private val metadataIdValue: String,
        private val hasSmokingValue: Boolean?,
        private var progressPosition: Long?,
        private var drmTypeValue: DrmType,
        private val encryptionTypeValue: EncryptionType,
        private var adsUrlValue: String?,
        private var timestampsValue: List<StreamTimestampResp>,
        private var rutubeContent: Boolean,
        private var viewingStarted: Boolean,
        private var watchReady: Boolean? = null
) : EditablePlayerData {

    override val ageRating: Int?
        get() = ageRatingValue

    /**
     * A missing smoking flag is treated as no smoking.
     */
    override fun hasSmoking(): Boolean = hasSmokingValue ?: false

    /**
     * Null means readiness has not been set yet; setTargetActionMetaData always stores a non-null
     * result here.
     */
    override fun isEnabled(): Boolean? = watchReady

    val adsUrl: String?
        get() = adsUrlValue

    val drmType: DrmType
        get() = drmTypeValue

    val encryptionType: EncryptionType
        get() = encryptionTypeValue

    /**
     * A null stream URL reads as an empty string, which setTargetActionMetaData treats as not
     * ready to watch.
     */
    val streamUrl: String
        get() = streamUrlValue ?: ""

    override fun playbackUrl(): String = streamUrl

    override val contentId: String
        get() = contentIdValue

    override val progressInSeconds: Long?
        get() = progressPosition

    val isRutubeContent: Boolean
        get() = rutubeContent

    val isViewingStarted: Boolean
        get() = viewingStarted

    override val timestamps: List<StreamTimestampResp>
        get() = timestampsValue

    override val metadataId: String
        get() = metadataIdValue

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nullable number or flag is
     * preceded by an int marker that is 0 for null and nonzero when a value follows. The !! reads
     * throw if a name, id or enum name comes back null.
     */
    private constructor(source: Parcel) : this(
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readLong(),
        DrmType.valueOf(source.readString()!!),
        EncryptionType.valueOf(source.readString()!!),
        source.readString(),
        source.let {
            // The list is a count followed by that many elements, each read by the element type's
            // own CREATOR; for example, a 2 is followed by two timestamp records.
            val size = it.readInt()
            val result = ArrayList<StreamTimestampResp>(size)
            repeat(size) {
                result.add(StreamTimestampResp.CREATOR.createFromParcel(source))
            }
            result
        },
        source.readInt() != 0,
        source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0
    )

    override fun describeContents() = 0

    /**
     * Every nullable Int, Boolean or Long goes out as a marker followed by the value: an ageRating
     * of 16 puts 1 and then 16 into the parcel, while null puts only 0.
     */
    override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
        writeString(streamUrlValue)
        writeInt(
            if (ageRatingValue == null) {
                0
            } else {
                // This writes the presence marker first, and the enclosing writeInt then writes
                // the rating itself.
                writeInt(1)
                ageRatingValue
            }
        )
        writeString(name)
        writeString(contentIdValue)
        writeString(metadataIdValue)

        writeInt(
            if (hasSmokingValue == null) {
                0
            } else {
                writeInt(1)
                if (hasSmokingValue) {
                    1
                } else {
                    0
                }
            }
        )

        val progress = progressPosition
        if (progress == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(progress)
        }

        // Enums travel by name, and the reader's valueOf throws for any name that no longer
        // matches a constant.
        writeString(drmTypeValue.name)
        writeString(encryptionTypeValue.name)
        writeString(adsUrlValue)

        writeInt(timestampsValue.size)
        // Each element writes itself with the same flags, mirroring the CREATOR loop in the Parcel
        // constructor.
        timestampsValue.forEach { stamp -> stamp.writeToParcel(writeTo, flags) }

        writeInt(
            if (rutubeContent) {
                1
            } else {
                0
            }
        )

        writeInt(
            if (viewingStarted) {
                1
            } else {
                0
            }
        )

        // A watchReady of false is written as 1 then 0, which the reader maps back to false rather
        // than null.
        writeInt(
            if (watchReady == null) {
                0
            } else {
                writeInt(1)
                if (watchReady == true) {
                    1
                } else {
                    0
                }
            }
        )

    }

    fun setContentId(newContentId: String) {
        this.contentIdValue = newContentId
    }

    fun setTimestamps(newTimestamps: List<StreamTimestampResp>) {
        this.timestampsValue = newTimestamps
    }

    fun setWatchReady(ready: Boolean?) {
        this.watchReady = ready
    }

    /**
     * Compares every constructor field, including the mutable ones, so equality can change after a
     * setter or setTargetActionMetaData runs; timestamps are compared as lists, element by
     * element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VodPlayerData) return false

        if (this.streamUrlValue != other.streamUrlValue) return false
        if (this.ageRatingValue != other.ageRatingValue) return false
        if (this.name != other.name) return false
        if (this.contentIdValue != other.contentIdValue) return false
        if (this.metadataIdValue != other.metadataIdValue) return false
        if (this.hasSmokingValue != other.hasSmokingValue) return false
        if (this.progressPosition != other.progressPosition) return false
        if (this.drmTypeValue != other.drmTypeValue) return false
        if (this.encryptionTypeValue != other.encryptionTypeValue) return false
        if (this.adsUrlValue != other.adsUrlValue) return false
        if (this.timestampsValue != other.timestampsValue) return false
        if (this.rutubeContent != other.rutubeContent) return false
        if (this.viewingStarted != other.viewingStarted) return false
        if (this.watchReady != other.watchReady) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier. A null field contributes 0
     * through Kotlin's nullable hashCode, and the hash changes whenever a var field is updated.
     */
    override fun hashCode(): Int {
        var result = streamUrlValue.hashCode()
        result = 31 * result + ageRatingValue.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + contentIdValue.hashCode()
        result = 31 * result + metadataIdValue.hashCode()
        result = 31 * result + hasSmokingValue.hashCode()
        result = 31 * result + progressPosition.hashCode()
        result = 31 * result + drmTypeValue.hashCode()
        result = 31 * result + encryptionTypeValue.hashCode()
        result = 31 * result + adsUrlValue.hashCode()
        result = 31 * result + timestampsValue.hashCode()
        result = 31 * result + rutubeContent.hashCode()
        result = 31 * result + viewingStarted.hashCode()
        result = 31 * result + watchReady.hashCode()
        return result
    }

    override fun toString(): String =
        "VodPlayerData(streamUrl=$streamUrlValue, ageRating=$ageRatingValue, name=$name, " +
            "contentId=$contentIdValue, metadataId=$metadataIdValue, hasSmoking=$hasSmokingValue, " +
            "progressInSeconds=$progressPosition, drmType=$drmTypeValue, encryptionType=$encryptionTypeValue, " +
            "adsUrl=$adsUrlValue, timestamps=$timestampsValue, isRutubeContent=$rutubeContent, " +
            "isViewingStarted=$viewingStarted, isWatchReady=$watchReady)"

    /**
     * Stores the value unchanged as the one progressInSeconds returns; null clears the position.
     */
    override fun setProgressPosition(minutes: Long?) {
        this.progressPosition = minutes
    }

    /**
     * Overwrites the mutable playback fields from the metadata. A missing contentId becomes an
     * empty string, a missing drmType becomes GS_DRM and a missing isViewingStarted becomes false.
     */
    override fun setTargetActionMetaData(targetActionMetaData: TargetActionMetaData) {

        this.streamUrlValue = targetActionMetaData.streamUrl
        this.setContentId(targetActionMetaData.contentId ?: "")
        this.drmTypeValue = targetActionMetaData.drmType ?: DrmType.GS_DRM
        this.viewingStarted = targetActionMetaData.isViewingStarted ?: false

        // Progress comes from startWatchSecond only when viewing has started; otherwise the
        // previous position is kept.
        if (this.viewingStarted) {
            this.setProgressPosition(targetActionMetaData.startWatchSecond)
        }

        val targetActionMetaDataActions = targetActionMetaData.actions

        // This reads streamUrl after the assignment above, so the new URL decides readiness: a
        // null URL reads as empty and gives false even when Watch is among the actions.
        val newWatchReady = streamUrl.isNotEmpty() && Action.Watch in targetActionMetaDataActions
        this.setWatchReady(newWatchReady)

        // the ads url is kept only when the AVOD action is available
        this.adsUrlValue = (Action.Avod in targetActionMetaDataActions).ifTrue { adsUrl }

        // Timestamps and the Rutube flag are replaced unconditionally with the metadata's values.
        this.setTimestamps(targetActionMetaData.streamTimestamps)
        this.rutubeContent = targetActionMetaData.isRutubeContent

    }

    companion object {

        /**
         * Android finds a Parcelable's creator through a static CREATOR field, which JvmField
         * exposes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VodPlayerData> = object : Parcelable.Creator<VodPlayerData> {
            override fun createFromParcel(source: Parcel): VodPlayerData = VodPlayerData(source)
            override fun newArray(size: Int): Array<VodPlayerData?> = arrayOfNulls(size)
        }
    }
}
