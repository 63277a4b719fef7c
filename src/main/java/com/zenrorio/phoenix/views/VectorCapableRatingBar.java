/*
 * RatingBar that runs its indeterminate and progress drawables, read from ratingBarStyle
 * attributes, through ProgressBarTileHelper. It sizes its width from the helper's bitmap times the
 * star count.
 */
package com.zenrorio.phoenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.ThemeUtils;

import valvovia.ProgressBarTileHelper;

public final class VectorCapableRatingBar extends RatingBar {
    public final ProgressBarTileHelper vectorHelper;

    public VectorCapableRatingBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, (defStyle & 2) != 0 ? null : attributeSet, android.R.attr.ratingBarStyle);
        ThemeUtils.checkAppCompatTheme(this, this.getContext());
        this.vectorHelper = new ProgressBarTileHelper(this);
        // Index 0 of ratingBarStyleable is read as the indeterminate drawable and index 1 as the
        // progress drawable; either may be absent, and then the one set by super stays.
        TypedArray typedArray = this.getContext().obtainStyledAttributes((defStyle & 2) != 0 ? null : attributeSet, ProgressBarTileHelper.ratingBarStyleable, android.R.attr.ratingBarStyle, 0);
        Drawable indeterminate = typedArray.getDrawable(0);
        if (indeterminate != null) {
            if (indeterminate instanceof AnimationDrawable) {
                AnimationDrawable animDrawable = (AnimationDrawable) indeterminate;
                int frames = animDrawable.getNumberOfFrames();
                // An animation is rebuilt frame by frame so each frame can be wrapped by the
                // helper, keeping each frame's duration and the one-shot flag; zero frames yields
                // an empty animation.
                AnimationDrawable animationDrawable = new AnimationDrawable();
                animationDrawable.setOneShot(animDrawable.isOneShot());
                int index = 0;
                if (0 < frames) {
                    do {
                        int index2 = index;
                        index = index2 + 1;
                        Drawable frame = animDrawable.getFrame(index2);
                        Drawable wrapped = this.vectorHelper.createDrawable(frame, true);
                        // 10000 is the maximum Drawable level, so each wrapped frame is set to its
                        // full extent.
                        wrapped.setLevel(10000);
                        animationDrawable.addFrame(wrapped, animDrawable.getDuration(index2));
                    } while (index < frames);
                }
                animationDrawable.setLevel(10000);
                indeterminate = animationDrawable;
            }
            this.setIndeterminateDrawable(indeterminate);
        }
        Drawable progressDrawable = typedArray.getDrawable(1);
        if (progressDrawable != null) {
            this.setProgressDrawable(this.vectorHelper.createDrawable(progressDrawable, false));
        }
        typedArray.recycle();
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap bitmap = (Bitmap) vectorHelper.bitmap;
        if (bitmap != null) {
            // Example: a 24-pixel bitmap and 5 stars ask for 120 pixels, which resolveSizeAndState
            // fits to the width spec; the height measured by super is kept.
            this.setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * this.getNumStars(), widthMeasureSpec, 0), this.getMeasuredHeight());
        }
    }

    public VectorCapableRatingBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }

    public VectorCapableRatingBar(Context context) {
        this(context, null, 6);
    }
}
