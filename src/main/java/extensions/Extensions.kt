package extensions

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.Job
import valvovia.Offer
import valvovia.ViewUtils

// Renamed small Kotlin extensions of the app (stdlib, kotlinx.coroutines, views).

/** Cancels the job if there is one. */
fun Job?.cancelSafely() {
    this?.cancel()
}

/** [block]'s value when this is true, else null. */
inline fun <T> Boolean?.ifTrue(block: () -> T): T? = if (this == true) block() else null

fun String?.takeIfNotBlank(): String? = this?.takeIf { it.isNotBlank() }

fun String?.takeIfNotEmpty(): String? = this?.takeIf { it.isNotEmpty() }

fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)

/** Shows [text], or hides the view when it is null or empty. */
fun TextView.setTextOrHide(text: CharSequence?) = ViewUtils.setTextOrHide(this, text)

fun List<Offer>?.resolveOffers(): List<Offer> = this.orEmpty()
