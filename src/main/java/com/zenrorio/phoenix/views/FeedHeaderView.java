/*
 * Header row that inflates view_feed_header, wraps its arrow, icon and title views in a
 * FeedHeaderBinding and adds the inflated root as its only child. Title and icon come from XML
 * attributes at construction. They can be changed later through setTitle, setIconDrawable and
 * setIcon, which also show or hide the icon view. setBackArrow turns the whole inflated root into
 * a clickable back target, or back into a plain row.
 */
package com.zenrorio.phoenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import valvovia.Coroutines;
import valvovia.FeedHeaderBinding;
import valvovia.StyleableIds;

public final class FeedHeaderView extends ConstraintLayout {
    public final FeedHeaderBinding binding;
    public Drawable iconDrawable;
    public String title;

    public FeedHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater from = LayoutInflater.from(context);
        // Inflated with attachToRoot false and added by addView below, so the inflated
        // ConstraintLayout sits inside this one.
        View inflate = from.inflate(R.layout.view_feed_header, this, false);
        // id always holds the ID of the child being looked up, so when a lookup returns null the
        // exception below names exactly the missing view.
        int id = R.id.arrow_image;
        ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.arrow_image);
        if (imageView != null) {
            id = R.id.feedIcon;
            AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(inflate, R.id.feedIcon);
            if (appCompatImageView != null) {
                id = R.id.feedTitle;
                TextView textView = ViewBindings.findChildViewById(inflate, R.id.feedTitle);
                if (textView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    FeedHeaderBinding binding2 = new FeedHeaderBinding(constraintLayout, imageView, appCompatImageView, textView, constraintLayout);
                    this.addView((View) constraintLayout);
                    this.binding = binding2;
                    // Title starts empty; without an attribute set it stays empty, and the icon
                    // view keeps whatever visibility the layout gives it.
                    this.title = "";
                    if (attributeSet != null) {
                        TypedArray attributes = context.obtainStyledAttributes(attributeSet, StyleableIds.feedHeader);
                        // Index 1 of StyleableIds.feedHeader is read as the title and index 0 as
                        // the icon; a missing title becomes an empty string.
                        String string = attributes.getString(1);
                        if (string == null) {
                            string = "";
                        }
                        this.setTitle(string);
                        this.setIconDrawable(attributes.getDrawable(0));
                        attributes.recycle();
                        return;
                    }
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public final Drawable getIconDrawable() {
        return this.iconDrawable;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setBackArrow(boolean show, Function0 listener) {
        View iv = (ImageView) this.binding.arrowImage;
        iv.setVisibility(show ? View.VISIBLE : View.GONE);
        ConstraintLayout constraintLayout = (ConstraintLayout) this.binding.root;
        if (show) {
            Context context = this.getContext();
            // The value resolveColorRes returns for selectableItemBackground, with transparent as
            // the fallback, becomes the root's background resource, so the row gives touch
            // feedback only while the arrow is shown.
            int resourceId = Coroutines.resolveColorRes(context, android.R.attr.selectableItemBackground, android.R.color.transparent);
            constraintLayout.setBackgroundResource(resourceId);
            constraintLayout.setOnClickListener(v -> listener.invoke());
            return;
        }
        // Hiding the arrow also removes the background and the click listener, so the row stops
        // reacting to taps.
        constraintLayout.setBackground((Drawable) null);
        constraintLayout.setOnClickListener((View.OnClickListener) null);
    }

    public final void setIcon(int iconRes) {
        Context context = this.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        // A null drawable hides the icon view instead of leaving an old image visible.
        if (drawable != null) {
            AppCompatImageView feedIcon = (AppCompatImageView) this.binding.feedIcon;
            feedIcon.setVisibility(View.VISIBLE);
            ((AppCompatImageView) this.binding.feedIcon).setImageDrawable(drawable);
        } else {
            AppCompatImageView feedIcon = (AppCompatImageView) this.binding.feedIcon;
            feedIcon.setVisibility(View.GONE);
        }
    }

    public final void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.binding.feedIcon;
        appCompatImageView.setImageDrawable(iconDrawable);
        appCompatImageView.setVisibility(iconDrawable != null ? View.VISIBLE : View.GONE);
    }

    public final void setTitle(String title) {
        this.title = title;
        TextView textView = (TextView) this.binding.feedTitle;
        textView.setText(title);
    }

    public static final int STYLE_DEFAULT = 0;
}
