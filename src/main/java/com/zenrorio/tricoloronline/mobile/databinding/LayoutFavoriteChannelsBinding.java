/*
 * Binds the favourite-channels frame: its channel list and a nested empty-state binding built from
 * the child with id empty_state.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_favorite_channels.xml, as the generator writes it. */
public final class LayoutFavoriteChannelsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView channelList;
    public final LayoutEmptyStateBinding emptyState;

    private LayoutFavoriteChannelsBinding(FrameLayout rootView, RecyclerView channelList, LayoutEmptyStateBinding emptyState) {
        this.rootView = rootView;
        this.channelList = channelList;
        this.emptyState = emptyState;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutFavoriteChannelsBinding bind(View rootView) {
        // channelList is stored as findViewById returns it, null included. The empty_state child
        // must exist and be a ConstraintLayout, because LayoutEmptyStateBinding.bind casts it and
        // calls findViewById on it, so a null there throws NullPointerException.
        return new LayoutFavoriteChannelsBinding((FrameLayout) rootView, rootView.findViewById(R.id.channel_list),
                LayoutEmptyStateBinding.bind(rootView.findViewById(R.id.empty_state)));
    }
}
