/*
 * Holds a paginated feed of parcelable items, identified by id, title, position and
 * EntityFeedType, and writes it to and reads it from a Parcel by hand. The secondary constructor
 * reads fields in exactly the order writeToParcel writes them. Items go as a count followed by
 * that many nested parcelables, and the type goes as its enum name. Pagination goes as a 0/1 flag,
 * followed by Pagination's own fields when present.
 */
package com.zenrorio.phoenix.core.model.ui.model.entity_feeds

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination
import feedtype.EntityFeedType
import feed.Feed

data class CategoryFilmsModel(
    override val id: String,
    override val title: String = "",
    override val position: Int,
    override var items: List<Parcelable> = ArrayList(),
    override val type: EntityFeedType,
    override var pagination: Pagination? = null,
) : Parcelable, Feed {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        MutableList(parcel.readInt()) {
            // Each item was written with its class name and is rebuilt through this class's
            // loader; a null read fails the !!.
            parcel.readParcelable<Parcelable>(CategoryFilmsModel::class.java.classLoader)!!
        },
        EntityFeedType.valueOf(parcel.readString()!!),
        when (parcel.readInt()) {
            0 -> null
            else -> Pagination.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(position)
        parcel.writeInt(items.size)
        items.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(type.name)
        pagination?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryFilmsModel> {
        override fun createFromParcel(parcel: Parcel): CategoryFilmsModel {
            return CategoryFilmsModel(parcel)
        }

        override fun newArray(size: Int): Array<CategoryFilmsModel?> {
            return arrayOfNulls(size)
        }
    }
}
