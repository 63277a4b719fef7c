/*
 * A ConstraintLayout toolbar that, once inflated from XML, adds its own layout as children, finds
 * a back button, a subtitle and a title, and wraps them in a binding exposed read-only. A styled
 * attribute read at construction caps the title's line count. Back-button taps go to whichever
 * listener is set at the moment of the click.
 */
package com.zenrorio.phoenix.ui.widget.player.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.zenrorio.tricoloronline.mobile.R
import valvovia.StyleableIds
import valvovia.TextViewsBinding
import valvovia.ToolbarIconClickListener

class PlayerToolbar
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    // Set only in onFinishInflate, so reading it before inflation finishes throws
    // UninitializedPropertyAccessException.
    lateinit var viewBinding: TextViewsBinding
        private set

    // Reads the first attribute of the playerToolbar styleable, using 1 when it is absent, and
    // recycles the TypedArray right after reading it.
    private val maxLines: Int = context.theme.obtainStyledAttributes(
        attrs,
        StyleableIds.playerToolbar, 0, 0
    ).let { typedArray -> typedArray.getInteger(0, 1).also { typedArray.recycle() } }

    var onToolbarIconClickListener: ToolbarIconClickListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflating with this as root attaches the layout's views directly under the toolbar, so
        // the lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.widget_player_toolbar, this)

        // Binds the inflated views by hand; the id of the first missing view is reported.
        var missingId = R.id.ibtn_back
        val backButton = ViewBindings.findChildViewById<AppCompatImageButton>(this, R.id.ibtn_back)
        if (backButton != null) {
            missingId = R.id.tvSubtitle
            val subtitle = ViewBindings.findChildViewById<TextView>(this, R.id.tvSubtitle)
            if (subtitle != null) {
                missingId = R.id.tv_title
                val title = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.tv_title)
                if (title != null) {
                    viewBinding = TextViewsBinding(this, backButton, subtitle, title)

                    title.maxLines = maxLines

                    viewBinding.backButton.setOnClickListener {
                        onToolbarIconClickListener?.onBackButtonClicked()
                    }
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }
}
