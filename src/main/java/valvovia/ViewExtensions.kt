package valvovia

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.TextView

/** Renamed view extensions: debounced clicks, keyboard, text binding, theme colours. */
object ViewExtensions {
    /** Clicks closer than this to the last handled one are dropped. */
    private const val DEBOUNCE_MS = 500L

    @JvmStatic
    fun setOnDebouncedClick(view: View, action: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= DEBOUNCE_MS) {
                last = now
                action(it)
            }
        }
    }

    @JvmStatic
    fun setOnDebouncedClickListener(view: View, action: (View) -> Unit) = setOnDebouncedClick(view, action)

    @JvmStatic
    fun showKeyboard(view: View) = ViewUtils.focusAndShowKeyboard(view)

    /** Shows [text], or removes the view when it is null or empty. */
    @JvmStatic
    fun setTextOrGone(textView: TextView, text: CharSequence?) = ViewUtils.setTextOrHide(textView, text)

    /** The colour resource the theme gives [attr], or [defaultColorRes]. */
    @JvmStatic
    fun resolveColorRes(context: Context, attr: Int, defaultColorRes: Int): Int = ThemeUtils.resolveThemeResource(context, attr, defaultColorRes)
}
