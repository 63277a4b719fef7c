/*
 * A text view that acts as an ErrorStateView: update sets the message as its text and shows or
 * hides it. Every other method here, and Renderer too, goes through update.
 */
package errorview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import valvovia.ErrorStateView

/** A screen's error text, shown in place of its content (the build's [ErrorStateView]). */
class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs), ErrorStateView {

    override fun update(visibility: Boolean, message: String?, icon: Int?) {
        text = message
        isVisible = visibility
    }

    /**
     * hide also clears the text, so a later show must pass its message again.
     */
    override fun hide() = update(false, null, null)

    fun clearError() = hide()

    fun showError(visibility: Boolean, message: String?, icon: Int?) = update(visibility, message, icon)

    fun hideError() = hide()

    /**
     * Works on any ErrorStateView, not only this view, and passes no icon.
     */
    object Renderer {
        fun show(view: ErrorStateView, isVisible: Boolean, message: String) = view.update(isVisible, message, null)
    }
}
