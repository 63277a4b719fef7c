/*
 * Carries an integer event type and an optional message between Android components. It is written
 * to a Parcel and rebuilt through CREATOR, which calls the private Parcel constructor.
 */
package com.zenrorio.phoenix.ui.global.streaming.moderator

import android.os.Parcel
import android.os.Parcelable

data class ModeratorEvent(
    val eventType: Int,
    val message: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(eventType)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModeratorEvent> {
        override fun createFromParcel(parcel: Parcel): ModeratorEvent {
            return ModeratorEvent(parcel)
        }

        override fun newArray(size: Int): Array<ModeratorEvent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: first the int, then the
     * string, which may come back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
    )
}
