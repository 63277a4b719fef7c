/*
 * Carries optional offset, count and limit paging values through a Parcel. writeToParcel writes
 * each field in turn as a 0 or 1 presence flag, followed by the value when present. The creator
 * reads them back in the same order, so the two must stay in step.
 */
package com.zenrorio.phoenix.core.paging

import android.os.Parcel
import android.os.Parcelable

data class PagingPagination(
    val offset: Int?,
    override var count: Int?,
    override val limit: Int?
) : PaginationData, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PagingPagination> = PagingPaginationCreator()
    }

    class PagingPaginationCreator : Parcelable.Creator<PagingPagination> {
        /**
         * Each field reads its flag first, and a zero flag gives null without reading a value; for
         * example, 1,5,0,1,20 gives offset 5, count null and limit 20.
         */
        override fun createFromParcel(parcel: Parcel) = PagingPagination(
            offset = if (parcel.readInt() == 0) null else parcel.readInt(),
            count = if (parcel.readInt() == 0) null else parcel.readInt(),
            limit = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<PagingPagination?>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (offset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offset)
        }

        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // count is a var, so the null check does not smart-cast it and the value is asserted
            // non-null here.
            dest.writeInt(count!!)
        }

        if (limit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(limit)
        }
    }

    override fun describeContents() = 0

}
