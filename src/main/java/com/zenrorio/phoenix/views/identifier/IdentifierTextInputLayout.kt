/*
 * TextInputLayout subclass that restyles Material's internal child views, once after inflation and
 * again whenever the error state is toggled. It finds the end icon and the error text by their
 * ids, and every lookup uses safe calls, so a missing view is simply skipped.
 */
package com.zenrorio.phoenix.views.identifier

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.zenrorio.tricoloronline.mobile.R

class IdentifierTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Truncated to whole pixels, then used for both width and height, so the end icon becomes
        // a square.
        val buttonSize = resources.getDimension(R.dimen.buttonSize).toInt()
        findViewById<View>(R.id.text_input_end_icon)?.let {
            it.layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize)
        }
    }

    // Removes the padding around the error text and centers it
    override fun setErrorEnabled(enabled: Boolean) {
        super.setErrorEnabled(enabled)
        val textView = findViewById<TextView>(R.id.textinput_error)
        // Walks up from the error text to its FrameLayout parent and then to that frame's
        // LinearLayout parent; a failed cast gives null and skips only the steps that depend on
        // it.
        val frame = textView?.parent as? FrameLayout
        val parent = frame?.parent as? LinearLayout
        parent?.setPadding(0, 0, 0, 0)
        frame?.apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        textView?.gravity = Gravity.CENTER
    }
}
