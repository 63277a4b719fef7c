/*
 * Abstracts a popup that shows a list. Callers set its adapter, selection, size, background, hint
 * text and offsets, read some of them back, check whether it is showing and dismiss it.
 */
package valvovia;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupWindowApi {
    void dismiss();

    Drawable getBackground();

    CharSequence getHintText();

    int getHorizontalOffset();

    int getVerticalOffset();

    boolean isShowing();

    void setAdapter(ListAdapter listAdapter);

    void setBackgroundDrawable(Drawable drawable);

    void setHintText(CharSequence charSequence);

    void setHorizontalOffset(int i);

    void setSelection(int i);

    void setSize(int i, int i2);

    void setVerticalOffset(int i);
}
