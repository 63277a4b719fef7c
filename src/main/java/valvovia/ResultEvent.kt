package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The logout screen's argument (BaseSessionActivity.sendChangeEvent): whether the session changed. */
@Parcelize
data class ResultEvent(@JvmField val changed: Boolean) : Parcelable
