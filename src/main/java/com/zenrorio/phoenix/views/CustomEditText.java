/*
 * An AppCompatEditText using the editTextStyle attribute that turns every paste from its text
 * context menu into a plain-text paste; all other menu actions pass through unchanged.
 */
package com.zenrorio.phoenix.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrorio.tricoloronline.mobile.R;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.editTextStyle);
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        // Pasting always drops the text formatting.
        if (id == android.R.id.paste) {
            id = android.R.id.pasteAsPlainText;
        }
        return super.onTextContextMenuItem(id);
    }
}
