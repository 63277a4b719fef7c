package valvovia

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.recyclerview.widget.RecyclerView

/**
 * Renamed grab-bag: Compose colour packing (androidx.compose.ui.graphics.Color as its packed
 * long), view inflation and resource look-ups.
 */
object Coroutines {

    // ---- screen orientation

    /** Phone screens of the app stay in portrait (the TV streaming screen turns on its own). */
    @JvmStatic
    fun attach(activity: android.app.Activity) {
        if (UiUtils.isPhone(activity)) {
            activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    // ---- colours: a Compose Color as its packed long value

    /** `Color(argb: Long)`, e.g. 0xFF000000 for opaque black. */
    @JvmStatic
    fun colorFromArgb(argb: Long): Long = Color(argb).value.toLong()

    /** `foreground.compositeOver(background)` of packed colours. */
    @JvmStatic
    fun compositeOver(foreground: Long, background: Long): Long =
        Color(foreground.toULong()).compositeOver(Color(background.toULong())).value.toLong()

    // ---- views and resources

    /** Inflates [layoutId] for [parent] without attaching it (a list item). */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /** The colour resource a theme attribute points at, or [fallbackColorRes] when the theme has none. */
    @JvmStatic
    fun resolveColorRes(context: Context, attr: Int, fallbackColorRes: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true) && value.resourceId != 0) value.resourceId
        else fallbackColorRes
    }

    /** How many items of width [itemWidthRes] fit side by side on the screen (at least one). */
    @JvmStatic
    fun computeSpanCount(resources: Resources, itemWidthRes: Int): Int =
        maxOf(1, resources.displayMetrics.widthPixels / maxOf(1, resources.getDimensionPixelSize(itemWidthRes)))

    /** The width of one of [columns] equal columns across the screen. */
    @JvmStatic
    fun getColumnWidth(resources: Resources, columns: Int): Int = resources.displayMetrics.widthPixels / columns

    /** The holder's position in its adapter, null when it has none (RecyclerView.NO_POSITION). */
    @JvmStatic
    fun positionOf(holder: RecyclerView.ViewHolder): Int? =
        holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }

    /** The holder's position in the RecyclerView's adapter, null when it has none. */
    @JvmStatic
    fun absolutePositionOf(holder: RecyclerView.ViewHolder): Int? =
        holder.absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }

    /** Starts [intent]; when no app handles it, [onNotFound] runs instead. */
    @JvmStatic
    fun openIntent(context: Context, intent: Intent, onNotFound: Function0<*>) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onNotFound.invoke()
        }
    }

    /** A blank string counts as absent. */
    @JvmStatic
    fun normalize(value: String?): String? = value?.takeIf { it.isNotBlank() }

    // ---- root view (SearchActivity)
    /** The screen's root keeps its content above the keyboard: its bottom padding follows the IME's insets. */
    @JvmStatic
    fun setupRootView(rootView: View) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.ime()).bottom)
            insets
        }
        androidx.core.view.ViewCompat.requestApplyInsets(rootView)
    }
}
