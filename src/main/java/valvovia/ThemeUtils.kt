package valvovia

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** Renamed theme look-ups (MaterialAttributes / ThemeUtils): attributes resolved against the context's theme. */
object ThemeUtils {
    /** The theme's resource for [attr], or [defaultRes] when the theme has none. */
    @JvmStatic
    fun resolveThemeResource(context: Context, attr: Int, defaultRes: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true) && value.resourceId != 0) value.resourceId else defaultRes
    }

    /** The colour resource id the theme gives [attr] (0 when none). */
    @JvmStatic
    fun resolveColorRes(attr: Int, context: Context): Int = resolveThemeResource(context, attr, 0)

    /** The colour the theme gives [attr], or the colour [defaultColorRes] when the theme has none. */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int, defaultColorRes: Int): Int {
        val value = TypedValue()
        if (context.theme.resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) return ContextCompat.getColor(context, value.resourceId)
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) return value.data
        }
        return ContextCompat.getColor(context, defaultColorRes)
    }

    /** The theme's boolean [attr] (e.g. windowFullscreen); false when unset. */
    @JvmStatic
    fun isWindowFullscreen(attr: Int, context: Context): Boolean {
        val a = context.obtainStyledAttributes(intArrayOf(attr))
        val fullscreen = a.getBoolean(0, false)
        a.recycle()
        return fullscreen
    }
}

/** The colour [theme] gives [attr]; 0 (transparent) when the theme has none. */
fun getThemeColor(attr: Int, theme: android.content.res.Resources.Theme): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.data else 0
}
