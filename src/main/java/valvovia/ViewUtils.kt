package valvovia

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/** Renamed grab-bag of view helpers: soft keyboard, toolbar navigation, text or hidden, theme look-up. */
object ViewUtils {
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun focusAndShowKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The toolbar's navigation icon runs [action]. */
    @JvmStatic
    fun setNavigationAction(toolbar: Toolbar, action: () -> Unit) {
        toolbar.setNavigationOnClickListener { action() }
    }

    /** Shows [text], or hides the view when it is null or empty. */
    @JvmStatic
    fun setTextOrHide(textView: TextView, text: CharSequence?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The theme's resource for [attr], or [defaultRes] when the theme has none. */
    @JvmStatic
    fun resolveThemeResource(context: Context, attr: Int, defaultRes: Int): Int = ThemeUtils.resolveThemeResource(context, attr, defaultRes)
}
