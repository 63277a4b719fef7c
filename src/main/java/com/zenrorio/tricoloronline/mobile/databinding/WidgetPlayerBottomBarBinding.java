/*
 * Binds the player bottom bar's lock, settings and wide-switch buttons from the ViewGroup passed
 * in.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of widget_player_bottom_bar.xml (a merge layout), as the generator writes it. */
public final class WidgetPlayerBottomBarBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final ImageButton lock;
    public final ImageButton settingsButton;
    public final ImageButton wideSwitcher;

    private WidgetPlayerBottomBarBinding(ViewGroup rootView, ImageButton lock, ImageButton settingsButton, ImageButton wideSwitcher) {
        this.rootView = rootView;
        this.lock = lock;
        this.settingsButton = settingsButton;
        this.wideSwitcher = wideSwitcher;
    }

    /**
     * Returns the ViewGroup given to bind, typed here as a plain View.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    public static WidgetPlayerBottomBarBinding bind(View rootView) {
        // The three findViewById results are stored without a check, so an absent button leaves
        // its field null. The cast requires a ViewGroup and throws ClassCastException otherwise.
        return new WidgetPlayerBottomBarBinding((ViewGroup) rootView, rootView.findViewById(R.id.lock),
                rootView.findViewById(R.id.settings_button), rootView.findViewById(R.id.wide_switcher));
    }
}
