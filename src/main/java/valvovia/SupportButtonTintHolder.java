/*
 * Lets a view expose its button tint list and set the tint list and tint blending mode.
 */
package valvovia;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface SupportButtonTintHolder {
    ColorStateList getSupportButtonTintList();

    void setSupportButtonTintList(ColorStateList colorStateList);

    void setSupportButtonTintMode(PorterDuff.Mode mode);
}
