/*
 * Carries a flag and a list of integer program IDs. The type can be serialized with
 * kotlinx.serialization and can also be passed through an Android Parcel. For the Parcel, the
 * CREATOR reads fields back in exactly the order writeToParcel writes them.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class ScteInfoResponse(val isDefaultAction: Boolean, val uniqueProgramIds: List<Int>) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScteInfoResponse) return false
        if (this.isDefaultAction != other.isDefaultAction) return false
        if (this.uniqueProgramIds != other.uniqueProgramIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isDefaultAction.hashCode()
        result = 31 * result + uniqueProgramIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScteInfoResp(isDefaultAction=$isDefaultAction, uniqueProgramIds=$uniqueProgramIds)"
    }

    /**
     * The parcel layout is the flag as 1 or 0, then the list size, then each ID. For example,
     * (true, [7, 9]) writes 1, 2, 7, 9.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (isDefaultAction) 1 else 0)
        writeInt(uniqueProgramIds.size)
        uniqueProgramIds.forEach {
            writeInt(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScteInfoResponse> = object : Parcelable.Creator<ScteInfoResponse> {
            override fun createFromParcel(parcel: Parcel): ScteInfoResponse {
                val flag = parcel.readInt() != 0
                // The count is read before the IDs, and List calls the lambda once per index in
                // order, so the IDs come back in the order they were written.
                return ScteInfoResponse(flag, List(parcel.readInt()) { parcel.readInt() })
            }

            override fun newArray(size: Int): Array<ScteInfoResponse?> = arrayOfNulls(size)
        }
    }
}
