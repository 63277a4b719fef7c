/*
 * Binds the player error view: an icon, an error text and a button inside a LinearLayout, each of
 * them required.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of player_error_view.xml, as the generator writes it. */
public final class PlayerErrorViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView errorText;
    public final Button button;

    private PlayerErrorViewBinding(LinearLayout rootView, ImageView icon, TextView errorText, Button button) {
        this.rootView = rootView;
        this.icon = icon;
        this.errorText = errorText;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PlayerErrorViewBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a failed step it still names the view that
        // was missing.
        int id = R.id.icon;
        // View.findViewById matches the root too, not only its children.
        ImageView icon = rootView.findViewById(id);
        if (icon != null) {
            id = R.id.errorText;
            TextView errorText = rootView.findViewById(id);
            if (errorText != null) {
                id = R.id.button;
                Button button = rootView.findViewById(id);
                if (button != null) {
                    // Reached only when all three views were found.
                    return new PlayerErrorViewBinding((LinearLayout) rootView, icon, errorText, button);
                }
            }
        }
        // Any null lookup falls through to here. For example, with icon found but errorText not,
        // the exception carries the errorText resource name. A wrong root type throws
        // ClassCastException at the cast above instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
