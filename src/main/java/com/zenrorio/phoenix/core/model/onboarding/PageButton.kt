/*
 * Holds one onboarding button: its title, the raw target type and value strings, and the parsed
 * action. It compares and hashes by all four fields. It is written to a Parcel as three strings
 * followed by the action, and PageButtonCreator restores them in the same order.
 */
package com.zenrorio.phoenix.core.model.onboarding

import android.os.Parcel
import android.os.Parcelable

class PageButton (
    val title: String,
    val rawTargetType: String,
    val rawValue: String,
    val action: OnBoardingButtonAction
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageButton> = PageButtonCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * Two buttons are equal only when title, rawTargetType, rawValue and action all match. These
     * are the same fields that hashCode combines, so equal buttons always share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageButton) return false

        if (title != other.title) return false
        if (rawTargetType != other.rawTargetType) return false
        if (rawValue != other.rawValue) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + rawTargetType.hashCode()
        result = 31 * result + rawValue.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageButton(title=$title, rawTargetType=$rawTargetType, rawValue=$rawValue, action=$action)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(rawTargetType)
        dest.writeString(rawValue)
        // writeParcelable records the action's class name before its fields. That lets
        // readParcelable, given this class's loader, pick the matching variant's CREATOR.
        dest.writeParcelable(action, flags)
    }

    class PageButtonCreator : Parcelable.Creator<PageButton> {
        override fun createFromParcel(parcel: Parcel): PageButton = PageButton(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable<OnBoardingButtonAction>(PageButton::class.java.classLoader)!!,
        )

        override fun newArray(size: Int): Array<PageButton?> = arrayOfNulls(size)
    }
}
