/*
 * Describes one onboarding page and flattens it into a Parcel by hand. writeToParcel emits the
 * fields in a fixed order, then the button count, then each button's own record.
 * OnboardingPageCreator reads them back in exactly that order, so a change to one side must be
 * mirrored on the other.
 */
package com.zenrorio.phoenix.core.model.onboarding

import android.os.Parcel
import android.os.Parcelable

data class OnboardingPage(
    val id: Int,
    val title: String?,
    val position: Int,
    val body: String?,
    val backgroundImageUrl: String,
    val imageUrl: String?,
    val isScrollable: Boolean,
    val buttons: List<PageButton>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingPage> = OnboardingPageCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeInt(position)
        dest.writeString(body)
        dest.writeString(backgroundImageUrl)
        dest.writeString(imageUrl)
        // The flag travels as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        dest.writeInt(if (isScrollable) 1 else 0)
        dest.writeInt(buttons.size)
        // Buttons are written inline with their own writeToParcel rather than writeParcelable, so
        // no class name comes before them. With two buttons the parcel holds 2 followed by two
        // button records; with none it holds just 0.
        buttons.forEach { it.writeToParcel(dest, flags) }
    }

    class OnboardingPageCreator : Parcelable.Creator<OnboardingPage> {
        override fun createFromParcel(parcel: Parcel): OnboardingPage {
            val id = parcel.readInt()
            val title = parcel.readString()
            val position = parcel.readInt()
            val browse = parcel.readString()
            val backgroundImageUrl = parcel.readString()!!
            val imageUrl = parcel.readString()
            val isScrollable = parcel.readInt() != 0
            val size = parcel.readInt()
            val buttons = ArrayList<PageButton>(size).apply {
                for (i in 0..<size) {
                    // Because no class name was written, the reader calls PageButton.CREATOR
                    // directly for each of the size records.
                    add(PageButton.CREATOR.createFromParcel(parcel))
                }
            }
            return OnboardingPage(
                id = id,
                title = title,
                position = position,
                body = browse,
                backgroundImageUrl = backgroundImageUrl,
                imageUrl = imageUrl,
                isScrollable = isScrollable,
                buttons = buttons
            )
        }

        override fun newArray(size: Int): Array<OnboardingPage?> = arrayOfNulls(size)

    }
}
