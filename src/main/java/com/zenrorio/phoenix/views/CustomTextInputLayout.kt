/*
 * A TextInputLayout that, once its children are inflated, gives the descendant with id container
 * zero-by-zero FrameLayout params. If there is no such view, the safe call leaves the layout
 * unchanged.
 */
package com.zenrorio.phoenix.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputLayout
import com.zenrorio.tricoloronline.mobile.R

class CustomTextInputLayout(
        context: Context,
        attrs: AttributeSet?
) : TextInputLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // здесь устанавливается нулевой размер для внутреннего контейнера
        findViewById<View>(R.id.container)?.layoutParams = FrameLayout.LayoutParams(0, 0)
    }


}
