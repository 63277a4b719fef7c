/*
 * Holds a similar-films feed (id, title, position, items, type and optional pagination) and lets
 * it be sent through an Android Parcel. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, which CREATOR calls, reads them back in that same order.
 */
package com.zenrorio.phoenix.core.model.ui.model.entity_feeds

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination
import feedtype.EntityFeedType
import feed.Feed

data class SimilarFilmsFeedModel(
    override val id: String,
    override var title: String = "",
    override val position: Int = 0,
    override var items: List<*> = arrayListOf<Parcelable>(),
    override val type: EntityFeedType = EntityFeedType.SIMILAR_FILMS,
    override var pagination: Pagination? = null
) : Feed, Parcelable {

    /**
     * Reads id, title, position, item count and items, type name, then the pagination flag. With a
     * count of 0 the range 1..0 is empty, so items stays an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        arrayListOf<Parcelable?>().also { models ->
            (1..parcel.readInt()).forEach { _ ->
                models.add(parcel.readParcelable(SimilarFilmsFeedModel::class.java.classLoader))
            }
        },
        EntityFeedType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else Pagination.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(position)
        parcel.writeInt(items.size)
        // Each item must be Parcelable or null, or the cast throws ClassCastException.
        items.forEach { parcel.writeParcelable(it as Parcelable?, flags) }
        parcel.writeString(type.name)
        // Writes 0 when pagination is null, or 1 and then its fields, so the reader knows whether
        // to call Pagination.CREATOR.
        this.pagination.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SimilarFilmsFeedModel> {
        override fun createFromParcel(parcel: Parcel) =
            SimilarFilmsFeedModel(
                parcel
            )

        override fun newArray(size: Int) = arrayOfNulls<SimilarFilmsFeedModel>(size)
    }
}
