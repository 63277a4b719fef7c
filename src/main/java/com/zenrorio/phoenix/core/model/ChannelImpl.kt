/*
 * Holds one channel's settings as an immutable Parcelable value that implements MdsChannel, mostly
 * by exposing private constructor fields through the interface's properties and getters. Timeshift
 * settings change only through withTimeshiftSettings, which returns a copy. writeToParcel and
 * ChannelCreator.createFromParcel must handle the same fields in the same order, and CREATOR is
 * the entry point Android uses to rebuild instances.
 */
package com.zenrorio.phoenix.core.model

import android.os.Parcel
import android.os.Parcelable

import com.zenrorio.phoenix.core.model.api.channels.MdsChannel
import com.zenrorio.phoenix.core.model.api.feeds.data.MdsSnt
import com.zenrorio.walle.ContentStatus

data class ChannelImpl(
    override val id: String,
    private val ottStreamUrl: String? = null,
    override val catchUpUrl: String = "",
    private val liveOttContentStatus: ContentStatus = ContentStatus.CS_UNKNOWN,
    private val catchUpContentStatus: ContentStatus = ContentStatus.CS_UNKNOWN,
    private val startOverContentStatus: ContentStatus = ContentStatus.CS_UNKNOWN,
    private val depthInDays: Int = 0,
    private val deviationInHours: Int = 0,
    override val name: String = "",
    override val number: Int = 0,
    private val lcn: Int? = null,
    private val isRadio: Boolean = false,
    private val snt: MdsSnt? = null,
    private val listId: String? = null,
    private val bannerUrl: String? = null,
    private val iconUrl: String? = null,
    private val contentId: String? = null,
    override val isVisible: Boolean = true,
    private val isNew: Boolean = false,
    private val feedPosition: Int = 0
) : MdsChannel, Parcelable {

    /**
     * Parsed once per instance from id, so epgId is null whenever id is not a plain decimal
     * integer: "42" gives 42, "ch42" gives null.
     */
    private val numericId = id.toIntOrNull()

    override val isLocked: Boolean
        get() = isRadio

    override val logoUrl: String?
        get() = bannerUrl

    override val liveOttStatus: ContentStatus
        get() = liveOttContentStatus

    override val epgId: Int?
        get() = numericId

    override val catchUpDepth: Int
        get() = depthInDays

    override val catchUpStatus: ContentStatus?
        get() = catchUpContentStatus

    override val description: String?
        get() = listId

    /**
     * Returns a copy with the five timeshift fields replaced and every other field kept; the
     * receiver is unchanged, and numericId is derived again from the same id.
     */
    override fun withTimeshiftSettings(
        liveOttContentStatus: ContentStatus,
        catchUpContentStatus: ContentStatus,
        startOverContentStatus: ContentStatus,
        depthInDays: Int,
        deviationInHours: Int
    ): ChannelImpl {
        return this.copy(
            liveOttContentStatus = liveOttContentStatus,
            catchUpContentStatus = catchUpContentStatus,
            startOverContentStatus = startOverContentStatus,
            depthInDays = depthInDays,
            deviationInHours = deviationInHours
        )
    }

    override fun describeContents(): Int = 0

    override val startOverStatus: ContentStatus
        get() = startOverContentStatus

    override fun getImageUrl(): String? = contentId
    override fun isRecordable(): Boolean = isNew
    override fun getMdsInfo(): MdsSnt? = snt
    override fun getGroupId(): Int? = lcn
    override fun getSortOrder(): Int = feedPosition
    override fun getDeviationHours(): Int = deviationInHours
    override fun getOttUrl(): String? = ottStreamUrl
    override fun getTitle(): String? = iconUrl

    // Falls back to the channel id when there is no SNT info.
    override val streamUrl: String
        get() = getMdsInfo()?.toString() ?: id

    /**
     * Field order here is the wire format: createFromParcel reads the same fields in exactly this
     * order, so any added, removed or moved write needs the same change there. Enum statuses go
     * out by name, booleans as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.also {
            it.writeString(id)
            it.writeString(ottStreamUrl)
            it.writeString(catchUpUrl)
            it.writeString(liveOttContentStatus.name)
            it.writeString(catchUpContentStatus.name)
            it.writeString(startOverContentStatus.name)
            it.writeInt(depthInDays)
            it.writeInt(deviationInHours)
            it.writeString(name)
            it.writeInt(number)
            // A nullable Int is written as a presence flag, followed by the value only when
            // present: lcn 7 writes 1 then 7, and null writes just 0.
            if (lcn == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(lcn)
            }
            it.writeInt(if (isRadio) 1 else 0)
            // snt uses the same flag, then its own writeToParcel writes its fields, which the
            // reader hands to MdsSnt.CREATOR.
            if (snt == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                snt.writeToParcel(it, flags)
            }
            it.writeString(listId)
            it.writeString(bannerUrl)
            it.writeString(iconUrl)
            it.writeString(contentId)
            it.writeInt(if (isVisible) 1 else 0)
            it.writeInt(if (isNew) 1 else 0)
            it.writeInt(feedPosition)
        }
    }

    /**
     * Reverses writeToParcel; Kotlin evaluates the named arguments below in the order written,
     * which keeps the reads in step with the writes.
     */
    class ChannelCreator : Parcelable.Creator<ChannelImpl> {
        override fun createFromParcel(parcel: Parcel): ChannelImpl {
            // The !! on id and on the three statuses throws if the parcel holds null there, and
            // valueOf throws on a name ContentStatus lacks; catchUpUrl and name turn null into an
            // empty string. For lcn, the first readInt is the flag and the second is read only
            // when the flag is non-zero.
            return ChannelImpl(
                id = parcel.readString()!!,
                ottStreamUrl = parcel.readString(),
                catchUpUrl = parcel.readString().orEmpty(),
                liveOttContentStatus = ContentStatus.valueOf(parcel.readString()!!),
                catchUpContentStatus = ContentStatus.valueOf(parcel.readString()!!),
                startOverContentStatus = ContentStatus.valueOf(parcel.readString()!!),
                depthInDays = parcel.readInt(),
                deviationInHours = parcel.readInt(),
                name = parcel.readString().orEmpty(),
                number = parcel.readInt(),
                lcn = if (parcel.readInt() == 0) null else parcel.readInt(),
                isRadio = parcel.readInt() != 0,
                snt = if (parcel.readInt() != 0) MdsSnt.CREATOR.createFromParcel(parcel) else null,
                listId = parcel.readString(),
                bannerUrl = parcel.readString(),
                iconUrl = parcel.readString(),
                contentId = parcel.readString(),
                isVisible = parcel.readInt() != 0,
                isNew = parcel.readInt() != 0,
                feedPosition = parcel.readInt()
            )
        }

        /**
         * Supplies a typed array with every slot null, for Parcel methods that read arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<ChannelImpl?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelImpl> = ChannelCreator()
    }
}
