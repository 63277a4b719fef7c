/*
 * Models three kinds of marked stream segments, each a start and end pair of longs, as one sealed
 * type that Android can pass through a Parcel. Each subtype writes startTime then endTime, and its
 * CREATOR reads them back in that same order. The bytes written carry no tag for the kind, so the
 * CREATOR used on the reading side is what decides which subtype comes back.
 */
package com.zenrorio.phoenix.core.model.ui.synthetic

import android.os.Parcel
import android.os.Parcelable

/**
 * Callers can read both bounds without knowing the subtype, and a when over it needs no else
 * branch because the interface is sealed.
 */
sealed interface StreamTimestamp : Parcelable {

    val startTime: Long
    val endTime: Long

    data class Intro(
        override val startTime: Long,
        override val endTime: Long,
    ) : StreamTimestamp {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Intro> = object : Parcelable.Creator<Intro> {

                // Reads in the order writeToParcel wrote, so a pair (10, 90) comes back as start
                // 10 and end 90; swapping either side would swap them.
                override fun createFromParcel(parcel: Parcel): Intro {
                    return Intro(
                        startTime = parcel.readLong(),
                        endTime = parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<Intro?> = arrayOfNulls(size)
            }
        }

        /**
         * Zero declares no special contents such as file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeLong(startTime)
                writeLong(endTime)
            }
        }
    }

    /**
     * Uses the same two-long layout as Intro.
     */
    data class Recap(
        override val startTime: Long,
        override val endTime: Long,
    ) : StreamTimestamp {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Recap> = object : Parcelable.Creator<Recap> {

                override fun createFromParcel(parcel: Parcel): Recap {
                    return Recap(
                        startTime = parcel.readLong(),
                        endTime = parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<Recap?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeLong(startTime)
                writeLong(endTime)
            }
        }
    }

    /**
     * Uses the same two-long layout as Intro and Recap.
     */
    data class Credits(
        override val startTime: Long,
        override val endTime: Long,
    ) : StreamTimestamp {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Credits> = object : Parcelable.Creator<Credits> {

                override fun createFromParcel(parcel: Parcel): Credits {
                    return Credits(
                        startTime = parcel.readLong(),
                        endTime = parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<Credits?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeLong(startTime)
                writeLong(endTime)
            }
        }
    }
}
