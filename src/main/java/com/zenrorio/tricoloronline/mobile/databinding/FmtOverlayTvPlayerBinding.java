/*
 * Collects the views of a player overlay: an action button, a bottom bar, gesture and play/pause
 * overlays, playback controls, notices, a toolbar, an included feed layout, and two small includes
 * held as TextViewsBinding. bind checks each required view in a fixed order under the MotionLayout
 * root and builds the binding only when all are present. Otherwise it throws, naming the first
 * missing ID.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.ui.screen.player.overlay.DoubleTapOverlay;
import com.zenrorio.phoenix.ui.widget.PlayPauseView;
import com.zenrorio.phoenix.ui.widget.player.toolbar.TvPlayerToolbar;
import com.zenrorio.phoenix.ui.widget.player.tv.TvPlaybackControlView;
import com.zenrorio.phoenix.ui.widget.player.tv.TvPlayerBottomBar;
import com.zenrorio.tricoloronline.mobile.R;

import valvovia.TextViewsBinding;

/** View binding of fmt_overlay_tv_player.xml, as the generator writes it. */
public final class FmtOverlayTvPlayerBinding implements ViewBinding {
    private final MotionLayout rootView;
    public final Button actionView;
    public final TvPlayerBottomBar bottomBar;
    public final DoubleTapOverlay doubleTapOverlay;
    /**
     * Binding of the included layout found under R.id.feed, built by LayoutOnairFeedBinding.bind.
     */
    public final LayoutOnairFeedBinding feed;
    /** layout_feed_switcher.xml: its root, the programmes tab, the channels tab. */
    public final TextViewsBinding feedSwitcher;
    public final TextView lockedNotification;
    /**
     * Same object as rootView and as the value getRoot returns; bind fills both by casting the one
     * root view.
     */
    public final MotionLayout motionLayout;
    public final TextView notification;
    public final PlayPauseView playPause;
    public final TvPlaybackControlView playback;
    /** layout_rewind_buttons.xml: its root, the forward button, the rewind button. */
    public final TextViewsBinding rewindButtons;
    public final TvPlayerToolbar toolbar;
    public final TextView tvFavoriteMessage;

    private FmtOverlayTvPlayerBinding(MotionLayout rootView, Button actionView, TvPlayerBottomBar bottomBar,
            DoubleTapOverlay doubleTapOverlay, LayoutOnairFeedBinding feed, TextViewsBinding feedSwitcher,
            TextView lockedNotification, MotionLayout motionLayout, TextView notification, PlayPauseView playPause,
            TvPlaybackControlView playback, TextViewsBinding rewindButtons, TvPlayerToolbar toolbar, TextView tvFavoriteMessage) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.bottomBar = bottomBar;
        this.doubleTapOverlay = doubleTapOverlay;
        this.feed = feed;
        this.feedSwitcher = feedSwitcher;
        this.lockedNotification = lockedNotification;
        this.motionLayout = motionLayout;
        this.notification = notification;
        this.playPause = playPause;
        this.playback = playback;
        this.rewindButtons = rewindButtons;
        this.toolbar = toolbar;
        this.tvFavoriteMessage = tvFavoriteMessage;
    }

    @Override
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * id always holds the ID just searched, so a break out of missingId leaves the failing ID for
     * the message after the block. Lookups go through ViewBindings.findChildViewById, which
     * searches below the given view and never matches that view itself.
     */
    public static FmtOverlayTvPlayerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.actionView;
            Button actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) break missingId;
            id = R.id.bottomBar;
            TvPlayerBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) break missingId;
            id = R.id.doubleTapOverlay;
            DoubleTapOverlay doubleTapOverlay = ViewBindings.findChildViewById(rootView, id);
            if (doubleTapOverlay == null) break missingId;
            id = R.id.feed;
            View feed = ViewBindings.findChildViewById(rootView, id);
            if (feed == null) break missingId;
            // The feed include is bound by LayoutOnairFeedBinding.bind before the later checks
            // run, and nothing here catches what that call throws.
            LayoutOnairFeedBinding binding_feed = LayoutOnairFeedBinding.bind(feed);
            id = R.id.feedSwitcher;
            View feedSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (feedSwitcher == null) break missingId;
            // Both tabs are searched within feedSwitcher, not the whole overlay, so they must be
            // descendants of that include.
            id = R.id.feedPrograms;
            TextView feedPrograms = ViewBindings.findChildViewById(feedSwitcher, id);
            if (feedPrograms == null) break missingId;
            id = R.id.feedChannels;
            TextView feedChannels = ViewBindings.findChildViewById(feedSwitcher, id);
            if (feedChannels == null) break missingId;
            // Passes root, programmes tab and channels tab in the order the feedSwitcher field
            // comment lists.
            TextViewsBinding binding_feedSwitcher = new TextViewsBinding(feedSwitcher, feedPrograms, feedChannels);
            id = R.id.lockedNotification;
            TextView lockedNotification = ViewBindings.findChildViewById(rootView, id);
            if (lockedNotification == null) break missingId;
            // Not a lookup: the root is reused for this field, so there is no ID to check and no
            // break. A root that is not a MotionLayout fails here with ClassCastException.
            MotionLayout motionLayout = (MotionLayout) rootView;
            id = R.id.notification;
            TextView notification = ViewBindings.findChildViewById(rootView, id);
            if (notification == null) break missingId;
            id = R.id.playPause;
            PlayPauseView playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) break missingId;
            id = R.id.playback;
            TvPlaybackControlView playback = ViewBindings.findChildViewById(rootView, id);
            if (playback == null) break missingId;
            id = R.id.rewindButtons;
            View rewindButtons = ViewBindings.findChildViewById(rootView, id);
            if (rewindButtons == null) break missingId;
            // The forward and rewind ImageButtons are found inside rewindButtons; a missing one is
            // reported by its own ID, not the include's.
            id = R.id.rewindForward;
            ImageButton rewindForward = ViewBindings.findChildViewById(rewindButtons, id);
            if (rewindForward == null) break missingId;
            id = R.id.rewindBackward;
            ImageButton rewindBackward = ViewBindings.findChildViewById(rewindButtons, id);
            if (rewindBackward == null) break missingId;
            TextViewsBinding binding_rewindButtons = new TextViewsBinding(rewindButtons, rewindForward, rewindBackward);
            id = R.id.toolbar;
            TvPlayerToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.tvFavoriteMessage;
            TextView tvFavoriteMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvFavoriteMessage == null) break missingId;
            // Reached only when every break was skipped, so no view argument is null; rootView is
            // cast a second time and is the same object as motionLayout.
            return new FmtOverlayTvPlayerBinding((MotionLayout) rootView, actionView, bottomBar, doubleTapOverlay, binding_feed,
                    binding_feedSwitcher, lockedNotification, motionLayout, notification, playPause, playback,
                    binding_rewindButtons, toolbar, tvFavoriteMessage);
        }
        // Example: if feedChannels is missing inside the switcher, id is R.id.feedChannels at the
        // break and the message ends with id/feedChannels; later views such as toolbar are never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
