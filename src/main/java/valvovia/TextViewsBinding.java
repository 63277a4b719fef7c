package valvovia;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of widget_parent_control_pin_code.xml (its root, the error line and the code field), of view_fullscreen_error.xml and of widget_player_toolbar.xml. */
public final class TextViewsBinding {
    public final View root;
    public final View primary;
    public final View secondary;
    public final View backButton;
    public final View emailLayout;
    public final View submitButton;

    public TextViewsBinding(View root, View primary, View secondary) {
        this.root = root;
        this.primary = primary;
        this.secondary = secondary;
        this.backButton = null;
        this.emailLayout = null;
        this.submitButton = null;
    }

    /** Binds widget_player_toolbar.xml (merged into PlayerToolbar): the back button, then the subtitle and the title. */
    public TextViewsBinding(View root, View backButton, View primary, View secondary) {
        this.root = root;
        this.primary = primary;
        this.secondary = secondary;
        this.backButton = backButton;
        this.emailLayout = null;
        this.submitButton = null;
    }

    /** Binds dlg_fragment_enter_email.xml: its root, the close button, the e-mail field, its layout and save. */
    public TextViewsBinding(View root, View close, View emailField, View emailLayout, View submitButton) {
        this.root = root;
        this.backButton = close;
        this.primary = emailField;
        this.secondary = null;
        this.emailLayout = emailLayout;
        this.submitButton = submitButton;
    }

    /** Binds view_fullscreen_error.xml: its root LinearLayout is also the container, then the message. */
    public static TextViewsBinding bind(View view) {
        TextView message = ViewBindings.findChildViewById(view, R.id.errorMessage);
        if (message == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.errorMessage)));
        }
        return new TextViewsBinding(view, view, message);
    }

    /** Binds layout_stream_timestamps.xml: its root, then the skip button and the next-episode button. */
    public static TextViewsBinding bindStreamTimestamps(View view) {
        View skip = ViewBindings.findChildViewById(view, R.id.skipButton);
        View next = ViewBindings.findChildViewById(view, R.id.nextEpisodeButton);
        if (skip == null || next == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(skip == null ? R.id.skipButton : R.id.nextEpisodeButton)));
        }
        return new TextViewsBinding(view, skip, next);
    }
}
