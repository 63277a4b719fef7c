/*
 * Binds the event detail dialog, a LinearLayout holding the EPG title and time text views, a
 * description, an action button inside its container and a scroll view. inflate builds the view
 * tree with no parent and passes it to bind. bind checks the required children one at a time and
 * either returns a binding with all of them non-null or throws with the first missing id.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of dlg_event_detail.xml, as the generator writes it. */
public final class DlgEventDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout actionContainer;
    public final TextView actionButton;
    public final TextView description;
    public final LinearLayout dialogContent;
    public final TextView epgTimeTextView;
    public final TextView epgTitleTextView;
    public final ScrollView scrollView;

    private DlgEventDetailBinding(LinearLayout rootView, FrameLayout actionContainer, TextView actionButton,
            TextView description, LinearLayout dialogContent, TextView epgTimeTextView, TextView epgTitleTextView,
            ScrollView scrollView) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.actionButton = actionButton;
        this.description = description;
        this.dialogContent = dialogContent;
        this.epgTimeTextView = epgTimeTextView;
        this.epgTitleTextView = epgTitleTextView;
        this.scrollView = scrollView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and attachToRoot false the root is returned detached, and the caller
     * attaches it, e.g. as a dialog's content.
     */
    public static DlgEventDetailBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dlg_event_detail, null, false));
    }

    public static DlgEventDetailBinding bind(View rootView) {
        // id always holds the id being looked up, so when a check fails the throw below reports
        // exactly that one; e.g. a missing description reports R.id.description even though
        // actionContainer and actionButton were found.
        int id = R.id.actionContainer;
        FrameLayout actionContainer = rootView.findViewById(id);
        if (actionContainer != null) {
            id = R.id.actionButton;
            TextView actionButton = rootView.findViewById(id);
            if (actionButton != null) {
                id = R.id.description;
                TextView description = rootView.findViewById(id);
                if (description != null) {
                    // dialogContent is the root itself rather than a lookup, so it needs no check
                    // and id is left unchanged for it.
                    LinearLayout dialogContent = (LinearLayout) rootView;
                    id = R.id.epgTimeTextView;
                    TextView epgTimeTextView = rootView.findViewById(id);
                    if (epgTimeTextView != null) {
                        id = R.id.epgTitleTextView;
                        TextView epgTitleTextView = rootView.findViewById(id);
                        if (epgTitleTextView != null) {
                            id = R.id.scrollView;
                            ScrollView scrollView = rootView.findViewById(id);
                            if (scrollView != null) {
                                return new DlgEventDetailBinding((LinearLayout) rootView, actionContainer, actionButton,
                                        description, dialogContent, epgTimeTextView, epgTitleTextView, scrollView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
