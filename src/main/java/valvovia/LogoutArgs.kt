package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The logout screen's argument (BaseSessionActivity.sendChangeEvent): [changed] is true when the parent PIN is reset with the logout. */
@Parcelize
data class LogoutArgs(@JvmField val changed: Boolean) : Parcelable
