package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A yes/no that travels in an Intent: the sign-in screen's argument (BaseSessionActivity.launchSession). */
@Parcelize
data class ParcelableBoolean(@JvmField val flag: Boolean) : Parcelable
