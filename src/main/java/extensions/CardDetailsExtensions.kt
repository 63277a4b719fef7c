package extensions

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

// Small extensions the card details screen calls.

fun CompoundButton.onChange(action: (Boolean) -> Unit) = setOnCheckedChangeListener { _, checked -> action(checked) }

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

fun Toolbar.setupNavigation(onBack: () -> Unit) = setNavigationOnClickListener { onBack() }

/** The theme's [attr] colour, else the colour resource [fallback]. */
fun Context.resolveThemeColor(attr: Int, fallback: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.data else ContextCompat.getColor(this, fallback)
}

/** A launcher of activities whose every return runs [onResult]. */
fun Fragment.registerActivityLauncher(onResult: () -> Unit): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult() }

/** The screen's views are laid out again for the new configuration. */
fun Fragment.refreshOnConfigurationChange() {
    view?.requestLayout()
}

/** This text with its first [part] made clickable by [span]. */
fun String.withClickablePart(part: String, span: ClickableSpan): CharSequence {
    val start = indexOf(part)
    if (start < 0) return this
    return SpannableString(this).apply { setSpan(span, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}
