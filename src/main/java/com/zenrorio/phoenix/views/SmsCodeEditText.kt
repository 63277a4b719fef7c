package com.zenrorio.phoenix.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Field of a numeric code of [getCodeSymbolCount] symbols (its android:maxLength, 4 without one):
 * an SMS code, a code for another device, a PIN. After each change the completion listener learns
 * whether the code is complete and what it is; its border takes the colours of the field's state.
 */
class SmsCodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var onCompletion: ((Boolean, String) -> Unit)? = null
    private val border = GradientDrawable()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        if (filters.none { it is InputFilter.LengthFilter }) filters += InputFilter.LengthFilter(DEFAULT_SYMBOL_COUNT)
        border.setStroke((resources.displayMetrics.density * 2).toInt(), ColorStateList.valueOf(Color.TRANSPARENT))
        background = border
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                onCompletion?.invoke(code.length == getCodeSymbolCount(), code)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun getCodeSymbolCount(): Int =
        filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: DEFAULT_SYMBOL_COUNT

    /** [listener] gets (complete, code) after every change of the text. */
    fun setOnCompletion(listener: (Boolean, String) -> Unit) {
        onCompletion = listener
    }

    fun setBorderColors(colors: ColorStateList) {
        border.setStroke((resources.displayMetrics.density * 2).toInt(), colors)
    }

    private companion object {
        const val DEFAULT_SYMBOL_COUNT = 4
    }
}
