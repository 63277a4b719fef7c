/*
 * An immutable TV channel record that carries database ids, the s/n/t triple, stream and artwork
 * URLs and three content statuses, and can be moved through Android Parcels. writeToParcel and
 * CREATOR.createFromParcel must use exactly the same field order. Nullable ints are written as a
 * presence flag (0 or 1) followed by the value only when present, booleans as 0/1 ints, and
 * statuses by enum name. The secondary constructor builds a channel with unknown statuses and zero
 * depth and deviation, and copyWithStatuses later returns a new instance that carries fresh status
 * values. snt, sntOrId and id are derived from sValue/nValue/tValue and intId on every read.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.walle.ContentStatus

/**
 * A plain class rather than a data class, so equals, hashCode and toString are written out by hand
 * below. A new constructor field has to be added to each of them and to both parcel methods, or
 * parcelling and equality fall out of step.
 */
class ChannelDb(
    val dbId: Int?,
    val intId: Int?,
    val dbCategoryId: Int,
    override val number: Int,
    val sValue: Int?,
    val nValue: Int?,
    val tValue: Int?,
    override val contentId: String?,
    override val streamUrl: String?,
    override val name: String?,
    override val lcn: Int?,
    override val isRadio: Boolean,
    override val listId: String?,
    override val bannerUrl: String?,
    override val iconUrl: String?,
    override val catchUpUrl: String?,
    val serviceId: String?,
    override val isNew: Boolean,
    override val feedPosition: Int,
    override val liveOttContentStatus: ContentStatus,
    override val startOverContentStatus: ContentStatus,
    override val catchUpContentStatus: ContentStatus,
    override val depthInSeconds: Int,
    override val deviationInHours: Int,
) : TvChannel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelDb> = object : Parcelable.Creator<ChannelDb> {
            override fun createFromParcel(p: Parcel): ChannelDb {
                // Reads the presence flag first and reads the value only when the flag is
                // non-zero. For example, the stream 1, 42 yields 42 and consumes two ints, while a
                // 0 yields null and consumes one int.
                fun int() = if (p.readInt() == 0) null else p.readInt()
                // Kotlin evaluates arguments left to right, so the order of this call is the read
                // order and must mirror writeToParcel. Both !! and ContentStatus.valueOf throw if
                // a status string is null or is not an existing constant name.
                return ChannelDb(int(), int(), p.readInt(), p.readInt(), int(), int(), int(), p.readString(),
                    p.readString(), p.readString(), int(), p.readInt() != 0, p.readString(), p.readString(),
                    p.readString(), p.readString(), p.readString(), p.readInt() != 0, p.readInt(),
                    ContentStatus.valueOf(p.readString()!!), ContentStatus.valueOf(p.readString()!!),
                    ContentStatus.valueOf(p.readString()!!), p.readInt(), p.readInt())
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<ChannelDb?> = arrayOfNulls(size)
        }
    }

    /**
     * For callers that have no status data: the three statuses become CS_UNKNOWN and
     * depthInSeconds and deviationInHours become 0.
     */
    constructor(
        dbId: Int?,
        intId: Int?,
        dbCategoryId: Int,
        number: Int,
        sValue: Int?,
        nValue: Int?,
        tValue: Int?,
        contentId: String?,
        streamUrl: String?,
        name: String?,
        lcn: Int?,
        isRadio: Boolean,
        listId: String?,
        bannerUrl: String?,
        iconUrl: String?,
        catchUpUrl: String?,
        serviceId: String?,
        isNew: Boolean,
        feedPosition: Int,
    ) : this(
        dbId = dbId,
        intId = intId,
        dbCategoryId = dbCategoryId,
        number = number,
        sValue = sValue,
        nValue = nValue,
        tValue = tValue,
        contentId = contentId,
        streamUrl = streamUrl,
        name = name,
        lcn = lcn,
        isRadio = isRadio,
        listId = listId,
        bannerUrl = bannerUrl,
        iconUrl = iconUrl,
        catchUpUrl = catchUpUrl,
        serviceId = serviceId,
        isNew = isNew,
        feedPosition = feedPosition,
        liveOttContentStatus = ContentStatus.CS_UNKNOWN,
        startOverContentStatus = ContentStatus.CS_UNKNOWN,
        catchUpContentStatus = ContentStatus.CS_UNKNOWN,
        depthInSeconds = 0,
        deviationInHours = 0,
    )

    /**
     * Builds a new ChannelDb that copies every identity, URL and flag field and takes the five
     * status-related values from the arguments, leaving this instance unchanged. The declared
     * return type is TvChannel, so callers must cast to reach ChannelDb-only members such as
     * serviceId.
     */
    override fun copyWithStatuses(
        liveOttContentStatus: ContentStatus,
        startOverContentStatus: ContentStatus,
        catchUpContentStatus: ContentStatus,
        depthInSeconds: Int,
        deviationInHours: Int,
    ): TvChannel {
        return ChannelDb(
            dbId = dbId,
            intId = intId,
            dbCategoryId = dbCategoryId,
            number = number,
            sValue = sValue,
            nValue = nValue,
            tValue = tValue,
            contentId = contentId,
            streamUrl = streamUrl,
            name = name,
            lcn = lcn,
            isRadio = isRadio,
            listId = listId,
            bannerUrl = bannerUrl,
            iconUrl = iconUrl,
            catchUpUrl = catchUpUrl,
            serviceId = serviceId,
            isNew = isNew,
            feedPosition = feedPosition,
            liveOttContentStatus = liveOttContentStatus,
            // start-over and catch-up statuses are passed swapped
            startOverContentStatus = catchUpContentStatus,
            catchUpContentStatus = startOverContentStatus,
            depthInSeconds = depthInSeconds,
            deviationInHours = deviationInHours,
        )
    }

    /**
     * A ChannelSnt is built only when all three parts are present. For example, s=1, n=2, t=null
     * gives null.
     */
    fun toChannelSnt(): ChannelSnt? {
        return if (sValue != null && nValue != null && tValue != null) {
            ChannelSnt(
                sValue,
                nValue,
                tValue,
            )
        } else {
            null
        }
    }

    /**
     * flags is not used. Example: dbId=null and intId=7 write the ints 0, 1, 7, which the reader
     * turns back into null and 7.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (dbId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(dbId) }
        if (intId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(intId) }
        dest.writeInt(dbCategoryId)
        dest.writeInt(number)
        if (sValue == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(sValue) }
        if (nValue == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(nValue) }
        if (tValue == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(tValue) }
        dest.writeString(contentId)
        dest.writeString(streamUrl)
        dest.writeString(name)
        if (lcn == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(lcn) }
        dest.writeInt(if (isRadio) 1 else 0)
        dest.writeString(listId)
        dest.writeString(bannerUrl)
        dest.writeString(iconUrl)
        dest.writeString(catchUpUrl)
        dest.writeString(serviceId)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeInt(feedPosition)
        // Statuses travel as enum names, so the reading side must know a constant with the same
        // name.
        dest.writeString(liveOttContentStatus.name)
        dest.writeString(startOverContentStatus.name)
        dest.writeString(catchUpContentStatus.name)
        dest.writeInt(depthInSeconds)
        dest.writeInt(deviationInHours)
    }

    /**
     * Calls toChannelSnt on every access, so each read builds a new ChannelSnt or returns null.
     */
    override val snt: ChannelSnt? get() = toChannelSnt()
    override val numericId: Int? get() = intId
    /** As the other channels: the snt's text, or the id without one. */
    override val sntOrId: String get() = snt?.toString() ?: id

    /**
     * 0 declares that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fixed to false for every ChannelDb, whatever its fields hold.
     */
    override val isVisible: Boolean
        get() = false

    /**
     * intId as decimal text, for example 7 gives "7". When intId is null the result is an empty
     * string, which sntOrId then returns when snt is also null.
     */
    override val id: String
        get() = intId?.let(Int::toString) ?: ""

    /**
     * Compares all 24 constructor fields, including statuses, depth and deviation, so two copies
     * that differ only in status are not equal. An object of any other TvChannel type is never
     * equal, even if its values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelDb) return false
        if (dbId != other.dbId) return false
        if (intId != other.intId) return false
        if (dbCategoryId != other.dbCategoryId) return false
        if (number != other.number) return false
        if (sValue != other.sValue) return false
        if (nValue != other.nValue) return false
        if (tValue != other.tValue) return false
        if (contentId != other.contentId) return false
        if (streamUrl != other.streamUrl) return false
        if (name != other.name) return false
        if (lcn != other.lcn) return false
        if (isRadio != other.isRadio) return false
        if (listId != other.listId) return false
        if (bannerUrl != other.bannerUrl) return false
        if (iconUrl != other.iconUrl) return false
        if (catchUpUrl != other.catchUpUrl) return false
        if (serviceId != other.serviceId) return false
        if (isNew != other.isNew) return false
        if (feedPosition != other.feedPosition) return false
        if (liveOttContentStatus != other.liveOttContentStatus) return false
        if (startOverContentStatus != other.startOverContentStatus) return false
        if (catchUpContentStatus != other.catchUpContentStatus) return false
        if (depthInSeconds != other.depthInSeconds) return false
        return deviationInHours == other.deviationInHours
    }

    /**
     * Folds the same 24 fields as equals with the 31 multiplier, and a null field counts as 0, so
     * objects that are equal always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = dbId?.hashCode() ?: 0
        result = 31 * result + (intId?.hashCode() ?: 0)
        result = 31 * result + dbCategoryId.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + (sValue?.hashCode() ?: 0)
        result = 31 * result + (nValue?.hashCode() ?: 0)
        result = 31 * result + (tValue?.hashCode() ?: 0)
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (streamUrl?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (lcn?.hashCode() ?: 0)
        result = 31 * result + isRadio.hashCode()
        result = 31 * result + (listId?.hashCode() ?: 0)
        result = 31 * result + (bannerUrl?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (catchUpUrl?.hashCode() ?: 0)
        result = 31 * result + (serviceId?.hashCode() ?: 0)
        result = 31 * result + isNew.hashCode()
        result = 31 * result + feedPosition.hashCode()
        result = 31 * result + liveOttContentStatus.hashCode()
        result = 31 * result + startOverContentStatus.hashCode()
        result = 31 * result + catchUpContentStatus.hashCode()
        result = 31 * result + depthInSeconds.hashCode()
        result = 31 * result + deviationInHours.hashCode()
        return result
    }

    /**
     * The labels s, n and t print sValue, nValue and tValue. URLs and ids are printed in full.
     */
    override fun toString(): String {
        return "ChannelDb(_Id=$dbId, intId=$intId, dbCategoryId=$dbCategoryId, number=$number, s=$sValue, " +
            "n=$nValue, t=$tValue, contentId=$contentId, streamUrl=$streamUrl, name=$name, lcn=$lcn, " +
            "isRadio=$isRadio, listId=$listId, bannerUrl=$bannerUrl, iconUrl=$iconUrl, catchUpUrl=$catchUpUrl, " +
            "serviceId=$serviceId, isNew=$isNew, feedPosition=$feedPosition, " +
            "liveOttContentStatus=$liveOttContentStatus, startOverContentStatus=$startOverContentStatus, " +
            "catchUpContentStatus=$catchUpContentStatus, depthInSeconds=$depthInSeconds, " +
            "deviationInHours=$deviationInHours)"
    }
}
