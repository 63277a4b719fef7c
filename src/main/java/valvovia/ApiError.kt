package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Error the content API puts into an item's attributes ("metadata-error") when the item cannot be
 * shown or played; code is the Mds error code (1001, 1002, 1003 ...).
 */
@Parcelize
@Serializable
data class ApiError(
    val title: String? = null,
    val code: Int? = null,
    val detail: String? = null,
) : Parcelable {
    /** The text to show: the detail, else the title. */
    val message: String? get() = detail ?: title

    /** An error other than a timeout (1001): asking again will not help. */
    fun isFatal(): Boolean = code != 1001
}
