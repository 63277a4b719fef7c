/*
 * Defines the outcomes a parent PIN screen flow can report, as a sealed set of Parcelable values.
 * Most outcomes are singleton objects with hand-written parceling: each writes one int, and its
 * CREATOR reads that int back and returns the same object, so equality and `when` checks still
 * match after unparceling. SkipInstallation and ErrorCheck use @Parcelize instead. ErrorCheck is
 * the only result that carries data.
 */
package com.zenrorio.phoenix.ui.screen.parentControl

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ParentPinScreenFlowResult : Parcelable {
    data object SuccessInstallation : ParentPinScreenFlowResult {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<SuccessInstallation> =
            object : Parcelable.Creator<SuccessInstallation> {
                override fun createFromParcel(parcel: Parcel): SuccessInstallation {
                    // The marker value is read and ignored; the singleton is returned.
                    parcel.readInt()
                    return SuccessInstallation
                }

                override fun newArray(size: Int) = arrayOfNulls<SuccessInstallation>(size)
            }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This single int is what createFromParcel consumes. The two must stay paired, or
            // later reads from the same parcel shift.
            dest.writeInt(1)
        }
    }

    data object ErrorInstallation : ParentPinScreenFlowResult {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ErrorInstallation> =
            object : Parcelable.Creator<ErrorInstallation> {
                override fun createFromParcel(parcel: Parcel): ErrorInstallation {
                    // Consumes the int written by writeToParcel so the parcel position stays
                    // aligned for whatever follows.
                    parcel.readInt()
                    return ErrorInstallation
                }

                override fun newArray(size: Int) = arrayOfNulls<ErrorInstallation>(size)
            }
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /** The user chose not to set a PIN now. */
    @Parcelize
    data object SkipInstallation : ParentPinScreenFlowResult

    data object SuccessTurnOff : ParentPinScreenFlowResult {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<SuccessTurnOff> =
            object : Parcelable.Creator<SuccessTurnOff> {
                override fun createFromParcel(parcel: Parcel): SuccessTurnOff {
                    parcel.readInt()
                    return SuccessTurnOff
                }
                override fun newArray(size: Int) = arrayOfNulls<SuccessTurnOff>(size)
            }
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data object SuccessCheck : ParentPinScreenFlowResult {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<SuccessCheck> = object : Parcelable.Creator<SuccessCheck> {
            override fun createFromParcel(parcel: Parcel): SuccessCheck {
                parcel.readInt()
                return SuccessCheck
            }

            override fun newArray(size: Int) = arrayOfNulls<SuccessCheck>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Parcelize
    @JvmInline
    value class ErrorCheck(val isServerPinNotSetError: Boolean) : ParentPinScreenFlowResult
}
