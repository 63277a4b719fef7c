/*
 * Holds two optional paging cursors, after and before, which can be serialized with
 * kotlinx.serialization or written to an Android Parcel; equality, hash and text all use both
 * fields.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class CursorPagination(
    val after: String? = null,
    val before: String? = null,
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CursorPagination) return false

        if (after != other.after) return false
        if (before != other.before) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (after?.hashCode() ?: 0)
        result = 31 * result + (before?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CursorPagination(" +
                "after=" + after + ", " +
                "before=" + before + ")"
    }

    /**
     * Writes after, then before; createFromParcel reads them back in that same order, so the two
     * methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(after)
        dest.writeString(before)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CursorPagination> = object : Parcelable.Creator<CursorPagination> {
            override fun createFromParcel(source: Parcel): CursorPagination =
                CursorPagination(source.readString(), source.readString())

            override fun newArray(size: Int): Array<CursorPagination?> = arrayOfNulls(size)
        }
    }
}
