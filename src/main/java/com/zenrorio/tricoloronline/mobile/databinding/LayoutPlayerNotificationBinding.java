/*
 * Binds the notice frame shown over the player and its one message text. Binding fails rather than
 * return a binding with a null message view.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_player_notification.xml (a notice over the player), as the generator writes it. */
public final class LayoutPlayerNotificationBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView tvMessage;

    private LayoutPlayerNotificationBinding(FrameLayout rootView, TextView tvMessage) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutPlayerNotificationBinding bind(View rootView) {
        int id;
        id = R.id.tvMessage;
        // Only descendants of the root are searched, not the root itself.
        TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
        // missing never returns: it throws NullPointerException naming the id, and its return type
        // only makes this return statement compile.
        if (tvMessage == null) return missing(rootView, id);
        return new LayoutPlayerNotificationBinding((FrameLayout) rootView, tvMessage);
    }

    private static LayoutPlayerNotificationBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
