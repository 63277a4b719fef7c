/*
 * Holds a home-page feed with an optional position, an optional pagination and a type that can
 * mark it as a promotion, and passes it through an Android Parcel. writeToParcel and the Parcel
 * constructor must use the same field order. CREATOR calls the constructor when the Parcel is read
 * back. Unlike the similar-films feed, the type name here comes before the items.
 */
package com.zenrorio.phoenix.core.model.ui.model.home_feeds

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination
import feedtype.EntityFeedType
import feed.Feed
import paging.Paginated

data class HomePageFeedModel(
    /**
     * Ид фида
     */
    override val id: String,

    /**
     * Заголовок фида
     */
    override val title: String = "",

    override val position: Int?,

    override var type: EntityFeedType = EntityFeedType.DEFAULT,

    override var items: List<*> = arrayListOf<Parcelable>(),

    override var pagination: Pagination? = null
) : Feed, Paginated, Parcelable {

    /**
     * The order is id, title, position flag and value, type name, item count and items, then the
     * pagination flag. Changing either side alone breaks every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        when (parcel.readInt()) {
            // Flag 0 means a null position, and no value follows it. For example, flag 1 and then
            // 7 give position 7.
            0 -> null
            else -> parcel.readInt()
        },
        EntityFeedType.valueOf(parcel.readString()!!),
        arrayListOf<Parcelable?>().also { models ->
            (1..parcel.readInt()).forEach { _ ->
                models.add(parcel.readParcelable(HomePageFeedModel::class.java.classLoader))
            }
        },
        if (parcel.readInt() != 0) {
            Pagination.CREATOR.createFromParcel(parcel)
        } else {
            null
        }
    )

    /**
     * Returns true for every type except HOME_PAGE_PROMOTION, including the default type.
     */
    fun isNotPromotion(): Boolean = type != EntityFeedType.HOME_PAGE_PROMOTION

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // Position is nullable, so a flag goes first. Writing the raw Int alone could not tell
        // null apart from a value.
        position.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(type.name)
        parcel.writeInt(items.size)
        // Each item must be Parcelable or null, or the cast throws.
        items.forEach { parcel.writeParcelable(it as Parcelable?, flags) }
        // A 0 or 1 flag comes before the pagination fields, and the constructor checks that flag
        // before reading them.
        pagination.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HomePageFeedModel> {
        override fun createFromParcel(parcel: Parcel) =
            HomePageFeedModel(
                parcel
            )

        override fun newArray(size: Int) = arrayOfNulls<HomePageFeedModel>(size)
    }
}
