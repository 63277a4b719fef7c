/*
 * Wraps a single EpgEvent so it can travel in a Parcel, writing it as a nested parcelable and
 * reading it back with this class's loader.
 */
package com.zenrorio.phoenix.core.model.ui.player

import android.os.Parcel
import android.os.Parcelable

import com.zenrorio.phoenix.core.model.EpgEvent

data class ProgramItem(
    val program: EpgEvent
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(program, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProgramItem> {
        /**
         * Throws if the parcel holds null here, so a ProgramItem is never built without a program.
         */
        override fun createFromParcel(parcel: Parcel): ProgramItem {
            return ProgramItem(
                parcel.readParcelable(ProgramItem::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<ProgramItem?> {
            return arrayOfNulls(size)
        }
    }
}
