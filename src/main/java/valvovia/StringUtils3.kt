package valvovia

import android.content.Context
import android.content.Intent

/**
 * Renamed grab-bag: theme look-ups, a safe activity start and blank-string handling. Members
 * hand on to the same calls as [Coroutines].
 */
object StringUtils3 {

    /** The resource a theme attribute points at, or [fallback] when the theme has none. */
    @JvmStatic
    fun getAttrResourceId(context: Context, attr: Int, fallback: Int): Int =
        Coroutines.resolveColorRes(context, attr, fallback)

    @JvmStatic
    fun resolveColorRes(context: Context, attr: Int, fallback: Int): Int =
        Coroutines.resolveColorRes(context, attr, fallback)

    /** A blank or absent string as null. */
    @JvmStatic
    fun nullIfBlank(value: String?): String? = value?.takeIf { it.isNotBlank() }

    /** Starts [intent]; when no app handles it, [fallback] runs instead. */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent, fallback: Function0<*>) {
        Coroutines.openIntent(context, intent, fallback)
    }
}
