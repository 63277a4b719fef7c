/*
 * A menu entry that carries a TextClassification together with its position index and icon, on top
 * of the key kept by MenuItemBase; toString prints all four values under the name
 * TextContextMenuTextClassificationItem.
 */
package valvovia;

import android.graphics.drawable.Drawable;
import android.view.textclassifier.TextClassification;

public final class TextClassificationMenuItem extends MenuItemBase {

    public final TextClassification textClassification;
    public final int index;
    public final Drawable icon;

    public TextClassificationMenuItem(Object key, TextClassification textClassification, int index, Drawable drawable) {
        super(key);
        this.textClassification = textClassification;
        this.index = index;
        this.icon = drawable;
    }

    @Override
    public final String toString() {
        return "TextContextMenuTextClassificationItem(key=" + this.key + ", textClassification=" + this.textClassification + ", index=" + this.index + ", icon=" + this.icon + ")";
    }
}
