/*
 * Button made of a title and a progress bar inflated from widget_loading_button, with setLoading
 * switching between them. The title comes from XML. Click handling goes through
 * ChannelFactory.setOnClick on the inflated root, and two theme-based text colors are prepared
 * lazily.
 */
package com.zenrorio.phoenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;

import valvovia.ChannelFactory;
import valvovia.Coroutines;
import valvovia.StyleableIds;
import valvovia.TextViewsBinding;

public final class LoadingButton extends ConstraintLayout {
    public final TextViewsBinding binding;
    public final kotlin.Lazy disableTextColor;
    public final kotlin.Lazy enableTextColor;

    public LoadingButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater from = LayoutInflater.from(context);
        View inflate = from.inflate(R.layout.widget_loading_button, this, false);
        // id tracks which child failed: it becomes progressBar only after the title was found, so
        // the exception names the first missing view.
        int id = R.id.buttonTitle;
        TextView textView = ViewBindings.findChildViewById(inflate, R.id.buttonTitle);
        if (textView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            ProgressBar progressBar = ViewBindings.findChildViewById(inflate, R.id.progressBar);
            if (progressBar != null) {
                TextViewsBinding binding2 = new TextViewsBinding((View) constraintLayout, textView, (View) progressBar);
                this.addView((View) constraintLayout);
                this.binding = binding2;
                // The lazy values resolve colorLighten24 and colorLighten100 from the theme, with
                // lighten24 and lighten100 as fallbacks, on the first read through their getters
                // rather than at construction.
                this.disableTextColor = LazyKt.lazy(() -> context.getColor(Coroutines.resolveColorRes(context, R.attr.colorLighten24, R.color.lighten24)));
                this.enableTextColor = LazyKt.lazy(() -> context.getColor(Coroutines.resolveColorRes(context, R.attr.colorLighten100, R.color.lighten100)));
                // The one-argument constructor passes a null attribute set here; the text at index
                // 0 is then absent and the title becomes an empty string.
                TypedArray attributes = context.obtainStyledAttributes(attributeSet, StyleableIds.loadingButton, 0, 0);
                String text = attributes.getString(0);
                if (text == null) {
                    text = "";
                }
                this.setTitle(text);
                attributes.recycle();
                return;
            }
            id = R.id.progressBar;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    private final int getDisableTextColor() {
        return ((Number) this.disableTextColor.getValue()).intValue();
    }

    private final int getEnableTextColor() {
        return ((Number) this.enableTextColor.getValue()).intValue();
    }

    public final void setLoading(boolean loading) {
        ConstraintLayout containerButton = (ConstraintLayout) this.binding.root;
        // Loading makes the root unclickable and swaps the title for the progress bar;
        // setLoading(false) reverses all three changes.
        containerButton.setClickable(true ^ loading);
        TextView buttonTitle = (TextView) this.binding.primary;
        buttonTitle.setVisibility(loading ? View.GONE : View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) this.binding.secondary;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void setOnSafeClickListener(Function0<Unit> listener) {
        ConstraintLayout root = (ConstraintLayout) this.binding.root;
        // The view passed to the click callback is ignored; the listener only learns that a click
        // happened.
        ChannelFactory.setOnClick(root, view -> listener.invoke());
    }

    public final void setTitle(String title) {
        ((TextView) this.binding.primary).setText(title);
    }

    public LoadingButton(Context context) {
        this(context, null);
    }

    public static final int STYLE_DEFAULT = 0;
}
