/*
 * CardView whose height is derived from its width by the heightRatio and widthRatio pair, read
 * from XML or set in code.
 */
package com.zenrorio.phoenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import valvovia.StyleableIds;

public final class SquareCardView extends CardView {
    public float heightRatio = 1.0F;
    public float widthRatio = 1.0F;

    public SquareCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = this.getContext().getTheme().obtainStyledAttributes(attributeSet, StyleableIds.squareCardView, 0, 0);
        this.widthRatio = typedArray.getFloat(1, 1.0F);
        this.heightRatio = typedArray.getFloat(0, 1.0F);
        typedArray.recycle();
    }

    public final float getHeightRatio() {
        return this.heightRatio;
    }

    public final float getWidthRatio() {
        return this.widthRatio;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 300 with widthRatio 4 and heightRatio 3 gives (3/4)*300 = 225, passed as
        // an EXACTLY spec, while the width spec passes through untouched. A widthRatio of 0 makes
        // the quotient infinite or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                (int) ((this.heightRatio / this.widthRatio) * (float) originalWidth),
                View.MeasureSpec.EXACTLY));
    }

    /**
     * Setters do not request layout; the new ratio applies at the next measure pass.
     */
    public final void setHeightRatio(float aspectRatio) {
        this.heightRatio = aspectRatio;
    }

    public final void setWidthRatio(float aspectRatio) {
        this.widthRatio = aspectRatio;
    }

    public SquareCardView(Context context) {
        super(context);
    }
}
