package extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import valvovia.Offer
import valvovia.ViewExtensions
import viewutils.ScreenState

/** The result [key] that a screen above left for destination [destinationId] (its back stack entry's saved state). */
fun <T> Fragment.getNavigationResultFlow(destinationId: Int, key: String): Flow<T> =
    findNavController().getBackStackEntry(destinationId).savedStateHandle.getStateFlow<T?>(key, null).filterNotNull()

/** The screen lays itself out anew for the new configuration. */
fun Fragment.handleConfigurationChange() = refreshOnConfigurationChange()

/** Runs the branch of this state. */
fun <T> ScreenState<T>.handleResult(onLoading: () -> Unit, onIdle: () -> Unit, onError: (Throwable) -> Unit, onContent: (T?) -> Unit) =
    when (this) {
        ScreenState.Loading -> onLoading()
        ScreenState.Idle -> onIdle()
        is ScreenState.Error -> onError(error)
        is ScreenState.Content -> onContent(data)
    }

/** An offer of adult content (its campaign's conditions say so). */
val Offer.isAdult: Boolean get() = campaignConditions.any { it == "adult" }

fun Fragment.navigate(directions: NavDirections) = findNavController().navigate(directions)

fun TextView.setHtmlOrHide(html: String?) =
    setTextOrHide(html?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) })

/** The legal [text], each of its [links]' words (word to address) opening its address; hidden without a text. */
fun TextView.setLegalText(text: String?, links: Map<String, String>) {
    val spannable = text?.let(::SpannableString)
    links.forEach { (word, url) ->
        val start = text?.indexOf(word) ?: -1
        if (start >= 0) spannable?.setSpan(URLSpan(url), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    setTextOrHide(spannable)
}

fun Toolbar.setNavIconForOnBackPressed(onBack: () -> Unit) = setNavigationOnClickListener { onBack() }

/** A click that lets through one tap at a time. */
fun View.setSingleClickAction(action: () -> Unit) = ViewExtensions.setOnDebouncedClick(this) { action() }

/** Back is first reported to [onBack], then goes back as it would. */
fun Fragment.setUpOnBackPressedHandler(onBack: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(this) {
        onBack()
        isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
