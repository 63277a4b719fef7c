/*
 * Binds a layout made of an app toolbar, a FragmentContainerView and an included progress
 * placeholder under a LinearLayout root. Children come from findViewById, so an absent id leaves a
 * field null.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_channels.xml, as the generator writes it. */
public final class FmtChannelsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppToolbar appToolbar;
    public final FragmentContainerView channelsContainer;
    public final LayoutProgressBinding progressPlaceholder;

    private FmtChannelsBinding(LinearLayout rootView, AppToolbar appToolbar, FragmentContainerView channelsContainer,
            LayoutProgressBinding progressPlaceholder) {
        this.rootView = rootView;
        this.appToolbar = appToolbar;
        this.channelsContainer = channelsContainer;
        this.progressPlaceholder = progressPlaceholder;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups here use the snake_case ids app_toolbar, channels_container and
     * progress_placeholder. The placeholder view is handed to LayoutProgressBinding.bind as found,
     * and that nested binding is built before the outer constructor runs.
     */
    public static FmtChannelsBinding bind(View rootView) {
        return new FmtChannelsBinding((LinearLayout) rootView, rootView.findViewById(R.id.app_toolbar),
                rootView.findViewById(R.id.channels_container),
                LayoutProgressBinding.bind(rootView.findViewById(R.id.progress_placeholder)));
    }
}
