/*
 * Holds an optional start and end year together with a label and a value, and flattens them into a
 * Parcel so they can move between Android components. CREATOR rebuilds the object through the
 * private Parcel constructor, which must read fields in the order writeToParcel writes them.
 */
package com.zenrorio.phoenix.ui.screen.filters

import android.os.Parcel
import android.os.Parcelable

data class YearRange(val start: Int?, val end: Int?, val label: String, val value: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable year is written as a presence flag followed by the value only when
        // present, so a null start is written as 0 and a start of 2020 as 1, 2020.
        if (start == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(start)
        }
        if (end == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(end)
        }
        dest.writeString(label)
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<YearRange> {
        override fun createFromParcel(parcel: Parcel): YearRange {
            return YearRange(parcel)
        }

        override fun newArray(size: Int): Array<YearRange?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The !! on label and value matches writeToParcel, which always writes these two non-null
     * strings.
     */
    private constructor(parcel: Parcel) : this(
        // nullable int start
        if (parcel.readInt() == 0) null else parcel.readInt(),
        // nullable int end
        if (parcel.readInt() == 0) null else parcel.readInt(),
        // string label
        parcel.readString()!!,
        // string value
        parcel.readString()!!
    )
}
