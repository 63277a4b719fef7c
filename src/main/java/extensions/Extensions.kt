package extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.widget.TextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import valvovia.Offer
import valvovia.ViewUtils

// Renamed small Kotlin extensions of the app (stdlib, kotlinx.coroutines, views).

/** [block]'s value when this is true, else null. */
inline fun <T> Boolean?.ifTrue(block: () -> T): T? = if (this == true) block() else null

/** 1 for true, 0 for false. */
fun Boolean.toInt(): Int = if (this) 1 else 0

fun String?.takeIfNotBlank(): String? = this?.takeIf { it.isNotBlank() }

fun String?.takeIfNotEmpty(): String? = this?.takeIf { it.isNotEmpty() }

fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)

/** Shows [text], or hides the view when it is null or empty. */
fun TextView.setTextOrHide(text: CharSequence?) = ViewUtils.setTextOrHide(this, text)

/**
 * Opens the url in the app that views it; when this context is an activity, [onReturn] runs once
 * the user comes back to it (the opened activity is gone).
 */
fun Context.startActivityOnClick(url: String, onReturn: () -> Unit) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    val owner = this as? LifecycleOwner ?: return
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        private var left = false
        override fun onPause(owner: LifecycleOwner) { left = true }
        override fun onResume(owner: LifecycleOwner) {
            if (!left) return
            owner.lifecycle.removeObserver(this)
            onReturn()
        }
    })
}

fun List<Offer>?.resolveOffers(): List<Offer> = this.orEmpty()

/** The error as the screens show it: Mds's mapping (no connection, server unreachable) of [error]. */
fun reportError(mdsInteractor: mds.MdsInteractor, error: Throwable): Throwable = mdsInteractor.mapError(error)

/** Shows [message] to the user as a short notice. */
fun androidx.fragment.app.Fragment.showError(message: String) =
    android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_LONG).show()

/** Shows the text [textId] to the user as a short notice. */
fun androidx.fragment.app.Fragment.showError(textId: Int) = showError(getString(textId))

/**
 * Raises [flag] for the ones watching it (e.g. lists that show the changed item) and lowers it
 * again once they had their turn, so the next change raises it anew.
 */
fun ViewModel.launchFlagUpdate(flag: MutableStateFlow<Boolean>): Job = viewModelScope.launch {
    flag.value = true
    yield()
    flag.value = false
}

/** Hands [value] under [key] to the listener of [requestKey] in this screen's fragment manager. */
fun androidx.fragment.app.Fragment.setFragmentResult(requestKey: String, key: String, value: android.os.Parcelable) =
    parentFragmentManager.setFragmentResult(requestKey, androidx.core.os.bundleOf(key to value))

/** Whether this URI is a deep link (an absolute http(s) URI with a host, or an app-scheme URI). */
fun Uri.isDeepLinkUri(): Boolean = valvovia.DeepLinkHandler.isValidDeepLink(toString())

/** A text that says something, trimmed; null for none or a blank one. */
fun String?.normalized(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
