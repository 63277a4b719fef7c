/*
 * Models the three things an onboarding button can do, and lets each one travel through an Android
 * Parcel. Each variant writes its fields in writeToParcel and reads them back in the same order in
 * its nested Creator. That Creator is exposed as a static CREATOR field, so the platform can find
 * it when PageButton reads the action with readParcelable.
 */
package com.zenrorio.phoenix.core.model.onboarding

import android.os.Parcel
import android.os.Parcelable
import valvovia.DeepLinkDestination

sealed interface OnBoardingButtonAction: Parcelable {
    data class DeepLink(
        val destination: DeepLinkDestination,
        val extra: String?
    ) : OnBoardingButtonAction {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeepLink> = DeepLinkCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The enum is stored by its name and restored with valueOf, so renaming or removing a
            // DeepLinkDestination constant makes reading a parcel written with that name throw
            // IllegalArgumentException.
            dest.writeString(destination.name)
            // extra may be null, and writeString and readString carry the null through.
            dest.writeString(extra)
        }

        class DeepLinkCreator : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(parcel: Parcel): DeepLink = DeepLink(
                DeepLinkDestination.valueOf(parcel.readString()!!),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<DeepLink?> = arrayOfNulls(size)
        }
    }

    data class ExternalLink(val url: String) : OnBoardingButtonAction {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExternalLink> = ExternalLinkCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        class ExternalLinkCreator : Parcelable.Creator<ExternalLink> {
            override fun createFromParcel(parcel: Parcel): ExternalLink =
                ExternalLink(
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<ExternalLink?> = arrayOfNulls(size)

        }
    }

    data object Authorization: OnBoardingButtonAction {
        @JvmField
        val CREATOR: Parcelable.Creator<Authorization> = AuthorizationCreator()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a placeholder int that the creator reads and discards. Both sides must stay
            // paired, or every later read from the same parcel starts at the wrong position.
            dest.writeInt(1)
        }

        class AuthorizationCreator : Parcelable.Creator<Authorization> {
            override fun createFromParcel(parcel: Parcel): Authorization {
                parcel.readInt()
                // Returns the single Authorization object, so an unparcelled value equals the one
                // that was written.
                return Authorization
            }

            override fun newArray(size: Int): Array<Authorization?> {
                return arrayOfNulls(size)
            }

        }
    }
}
