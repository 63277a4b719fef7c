/*
 * Holds a people feed with the same parcel layout as the category feed. That layout is id, title,
 * position, an item count with that many nested parcelables, the type by enum name, and an
 * optional pagination behind a 0/1 flag. Every constructor argument has a default, so an empty
 * feed of type PERSON can be built with no arguments. The parcel constructor still reads every
 * field explicitly.
 */
package com.zenrorio.phoenix.core.model.ui.model.entity_feeds

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination
import feedtype.EntityFeedType
import feed.Feed

data class PersonsFeedModel(
    override val id: String = "",
    override var title: String = "",
    override val position: Int = 0,
    override var items: List<Parcelable> = ArrayList(),
    override val type: EntityFeedType = EntityFeedType.PERSON,
    override var pagination: Pagination? = null,
) : Parcelable, Feed {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        MutableList(parcel.readInt()) {
            parcel.readParcelable<Parcelable>(PersonsFeedModel::class.java.classLoader)!!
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
        // When pagination is present, flag 1 is followed by its fields written straight into this
        // parcel. Otherwise only the 0 flag is written, which the reading side checks first.
        pagination?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonsFeedModel> {
        override fun createFromParcel(parcel: Parcel): PersonsFeedModel {
            return PersonsFeedModel(parcel)
        }

        override fun newArray(size: Int): Array<PersonsFeedModel?> {
            return arrayOfNulls(size)
        }
    }
}
