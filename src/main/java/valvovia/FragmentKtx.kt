package valvovia

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

// Renamed Kotlin extensions of the app over AndroidX (navigation, core, lifecycle) and views;
// more of them stand in FragmentExtensions.kt.

fun View.showKeyboard() = ViewUtils.focusAndShowKeyboard(this)

fun <T> Fragment.subscribeOn(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    UiUtils.collectWhenStarted(viewLifecycleOwner, flow, action)

/** Collects [flow] with [action] while [owner] is at least STARTED. */
fun <T> collectEach(owner: LifecycleOwner, flow: Flow<T>, action: suspend (T) -> Unit): Job =
    UiUtils.collectWhenStarted(owner, flow, action)

fun <T> Fragment.collectFlow(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    UiUtils.collectWhenStarted(viewLifecycleOwner, flow, action)

fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()

@JvmName("intDpToPx")
fun Int.dpToPx(context: Context): Int = dpToPx(this, context)

fun Int.toPx(context: Context): Int = dpToPx(this, context)

/** A click handler that drops repeated taps (see [ViewExtensions.setOnDebouncedClick]). */
@JvmName("viewSetOnSafeClickListener")
fun View.setOnSafeClickListener(action: (View) -> Unit) = ViewExtensions.setOnDebouncedClick(this, action)

fun setOnSafeClickListener(view: View, action: (View) -> Unit) = ViewExtensions.setOnDebouncedClick(view, action)

fun View.setOnClickAction(action: () -> Unit) = setOnClickListener { action() }

/** A result the previous destination left under [key] in this destination's saved state. */
fun <T> Fragment.getNavigationResult(key: String): T? = findNavController().currentBackStackEntry?.savedStateHandle?.get<T>(key)

/** System back runs [action] while the fragment's view is at least STARTED (call it from onViewCreated). */
fun Fragment.addBackHandler(action: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { action() }
}

/** Hands [value] back to the previous destination under [key] (read there by [getNavigationResult]). */
fun <T> Fragment.setNavigationResult(key: String, value: T) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
}

fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

fun isPortrait(context: Context): Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/** True while the screen is wider than tall (landscape). */
val Context.isHorizontalMode: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/** This message followed by the error's own text (after an empty line), when the error has one. */
fun String.wrapWithError(error: Throwable): String =
    error.message?.takeIf { it.isNotEmpty() }?.let { "$this\n\n$it" } ?: this

/** How many items of width [dimenId] fit side by side across the screen (at least one). */
fun Resources.getIntResource(dimenId: Int): Int = (displayMetrics.widthPixels / getDimension(dimenId)).toInt().coerceAtLeast(1)

/** Lays the fragment out again for the new configuration: its view is made afresh. */
fun Fragment.refreshFragmentLayout() {
    parentFragmentManager.beginTransaction().detach(this).commitNow()
    parentFragmentManager.beginTransaction().attach(this).commitNow()
}
