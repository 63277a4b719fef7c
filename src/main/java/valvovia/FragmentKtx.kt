package valvovia

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

// Renamed Kotlin extensions of the app over AndroidX (navigation, core, lifecycle) and views.

/** Back to the previous destination of the fragment's nav graph. */
fun Fragment.popBackStack() {
    findNavController().popBackStack()
}

fun <T : Parcelable> Bundle.getParcelableCompat(clazz: Class<T>, key: String): T? = BundleCompat.getParcelable(this, key, clazz)

fun <T : Parcelable> getParcelableCompat(intent: Intent, key: String, clazz: Class<T>): T? = IntentCompat.getParcelableExtra(intent, key, clazz)

/** The toolbar's navigation icon runs [action]. */
fun setNavigationClick(toolbar: Toolbar, action: () -> Unit) = ViewUtils.setNavigationAction(toolbar, action)

fun View.showKeyboard() = ViewUtils.focusAndShowKeyboard(this)

/** Collects [flow] with [action] while the fragment's view is at least STARTED. */
fun <T> Fragment.collectWithLifecycle(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    UiUtils.collectWhenStarted(viewLifecycleOwner, flow, action)

fun <T> Fragment.collectFlow(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    UiUtils.collectWhenStarted(viewLifecycleOwner, flow, action)

fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()

@JvmName("intDpToPx")
fun Int.dpToPx(context: Context): Int = dpToPx(this, context)

fun Resources.toPixelSize(dimenRes: Int): Int = getDimensionPixelSize(dimenRes)

fun Resources.getPixelSize(dimenRes: Int): Int = getDimensionPixelSize(dimenRes)

/** A click handler that drops repeated taps (see [ViewExtensions.setOnDebouncedClick]). */
@JvmName("viewSetOnSafeClickListener")
fun View.setOnSafeClickListener(action: (View) -> Unit) = ViewExtensions.setOnDebouncedClick(this, action)

fun setOnSafeClickListener(view: View, action: (View) -> Unit) = ViewExtensions.setOnDebouncedClick(view, action)

fun View.setOnClickAction(action: () -> Unit) = setOnClickListener { action() }

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }
