/*
 * Callback whose kind selects one of two targets. With kind 0 the target is a Chip, and a typeface
 * change resets its text and asks for layout and a redraw. With any other kind the target is a
 * TextSizeHelper, which is marked dirty and notifies its delegate listener if one is still held.
 */
package valvovia;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class ChipFontCallback extends FragmentNavigator {
    public final int kind;
    public final Object target;

    /**
     * The target's runtime type must match kind, because each branch casts it without checking. A
     * mismatch throws ClassCastException.
     */
    public ChipFontCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void onIndexChanged(int i) {
    }

    @Override
    public final void onSelectionChanged(int i) {
        switch (this.kind) {
            case 0:
                break;
            default:
                TextSizeHelper helper = (TextSizeHelper) this.target;
                helper.textSizeDirty = true;
                TextSizeListener listener = (TextSizeListener) helper.delegateRef.get();
                if (listener != null) {
                    listener.onChanged();
                }
                break;
        }
    }

    @Override
    public final void onTypefaceChanged(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipContentDrawable drawable = chip.f;
                chip.setText(drawable.drawText ? drawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // For non-zero kinds, a typeface change with z true is ignored. Only z false marks
                // the size dirty and notifies.
                if (!z) {
                    TextSizeHelper helper = (TextSizeHelper) this.target;
                    helper.textSizeDirty = true;
                    TextSizeListener listener = (TextSizeListener) helper.delegateRef.get();
                    if (listener != null) {
                        listener.onChanged();
                    }
                }
                break;
        }
    }
}
