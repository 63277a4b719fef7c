/*
 * Keeps one ImageView's drawable and tint in step with its XML attributes and with imageTint.
 * loadFromAttributes reads the styled attributes and sets a drawable from them only when the view
 * has none. It then applies the tint list and mode when they are present, and always releases the
 * attributes. applyImageTint fixes the current drawable and, when imageTint is set, tints it
 * against the view's drawable state at call time.
 */
package valvovia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class ImageViewHelper {
    /**
     * Set from outside; while null, applyImageTint only fixes the drawable and skips tinting.
     */
    public ImageTint imageTint;
    public int level = 0;
    public final ImageView imageView;

    public ImageViewHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void applyImageTint() {
        ImageView imageView = this.imageView;
        Drawable drawable = imageView.getDrawable();
        // The drawable is fixed even when no tint is configured.
        if (drawable != null) {
            DrawableHelper.fixDrawable(drawable);
        }
        if (drawable == null || this.imageTint == null) {
            return;
        }
        int[] drawableState = imageView.getDrawableState();
        PorterDuff.Mode mode = TintManager.DEFAULT_MODE;
        DrawableTinter.tintDrawable(drawable, this.imageTint, drawableState);
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        ImageView imageView = this.imageView;
        Context context = imageView.getContext();
        int[] attrs = StyleableAttrs.IMAGE_VIEW;
        StyledAttributes styledAttributes = StyledAttributes.obtain(defStyleAttr, 0, context, attributeSet, attrs);
        TypedArray typedArray = (TypedArray) styledAttributes.typedArray;
        // Records the attribute data on the view before any value is read from the array.
        ViewAttributes.saveAttributeData(imageView, imageView.getContext(), attrs, attributeSet, (TypedArray) styledAttributes.typedArray, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                // Consulted only when the view has no drawable yet; the default -1 signals that
                // the attribute is absent.
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = ResourceLoader.getDrawable(resourceId, imageView.getContext());
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableHelper.fixDrawable(drawable);
            }
            // Tint list and mode are each applied only when present, so an attribute that is
            // absent leaves the view's existing tint setting untouched.
            if (typedArray.hasValue(2)) {
                imageView.setImageTintList(styledAttributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                imageView.setImageTintMode(DrawableHelper.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Runs in finally, so the attribute array is released even when reading throws.
            styledAttributes.recycle();
        }
    }
}
