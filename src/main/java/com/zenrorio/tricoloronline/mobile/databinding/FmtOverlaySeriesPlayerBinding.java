/*
 * Collects the views of a player overlay into one object: popups and notices, gesture and
 * play/pause overlays, playback controls, a bottom bar, a button row, a toolbar and several
 * included sub-layouts. bind walks the MotionLayout root in a fixed order and checks each view.
 * Each included layout is wrapped in its own binding, either through that class's bind method or
 * by building a TextViewsBinding from children found here. Every field is final and set once, so
 * callers bind after inflation and then only read. A single absent view stops the whole bind with
 * an exception that names it.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.ui.screen.player.overlay.DoubleTapOverlay;
import com.zenrorio.phoenix.ui.widget.PlayPauseView;
import com.zenrorio.phoenix.ui.widget.player.PlaybackControlView;
import com.zenrorio.phoenix.ui.widget.player.PlayerBottomBar;
import com.zenrorio.phoenix.ui.widget.player.toolbar.PlayerToolbar;
import com.zenrorio.tricoloronline.mobile.R;

import valvovia.TextViewsBinding;

/** View binding of fmt_overlay_series_player.xml, as the generator writes it. */
public final class FmtOverlaySeriesPlayerBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; it is typed MotionLayout because bind casts the
     * inflated root to that type.
     */
    private final MotionLayout rootView;
    public final TextView adUrlClickErrorPopup;
    public final DoubleTapOverlay doubleTapOverlay;
    /**
     * Wraps the included view found under R.id.infoInclude; InfoIncludeBinding.bind resolves the
     * views inside it.
     */
    public final InfoIncludeBinding infoInclude;
    public final TextView lockedNotification;
    public final TextView parentPinPopup;
    public final PlayPauseView playPauseOverlay;
    public final PlaybackControlView playbackControls;
    public final PlayerBottomBar bottomBar;
    public final LinearLayout additionalButtons;
    /** layout_rewind_buttons.xml: its root, the forward button, the rewind button. */
    public final TextViewsBinding rewindButtons;
    /**
     * Built by SeriesNavigationBinding.bind from the view found under R.id.seriesNavigation.
     */
    public final SeriesNavigationBinding seriesNavigation;
    public final TextView slowInternetNotification;
    /** layout_stream_timestamps.xml: its root, the skip button, the next-episode button. */
    public final TextViewsBinding streamTimestamps;
    public final PlayerToolbar toolbar;
    public final TextView tvAgePopup;
    public final TextView tvSmokingPopup;

    private FmtOverlaySeriesPlayerBinding(MotionLayout rootView, TextView adUrlClickErrorPopup, DoubleTapOverlay doubleTapOverlay,
            InfoIncludeBinding infoInclude, TextView lockedNotification, TextView parentPinPopup, PlayPauseView playPauseOverlay,
            PlaybackControlView playbackControls, PlayerBottomBar bottomBar, LinearLayout additionalButtons, TextViewsBinding rewindButtons,
            SeriesNavigationBinding seriesNavigation, TextView slowInternetNotification, TextViewsBinding streamTimestamps,
            PlayerToolbar toolbar, TextView tvAgePopup, TextView tvSmokingPopup) {
        this.rootView = rootView;
        this.adUrlClickErrorPopup = adUrlClickErrorPopup;
        this.doubleTapOverlay = doubleTapOverlay;
        this.infoInclude = infoInclude;
        this.lockedNotification = lockedNotification;
        this.parentPinPopup = parentPinPopup;
        this.playPauseOverlay = playPauseOverlay;
        this.playbackControls = playbackControls;
        this.bottomBar = bottomBar;
        this.additionalButtons = additionalButtons;
        this.rewindButtons = rewindButtons;
        this.seriesNavigation = seriesNavigation;
        this.slowInternetNotification = slowInternetNotification;
        this.streamTimestamps = streamTimestamps;
        this.toolbar = toolbar;
        this.tvAgePopup = tvAgePopup;
        this.tvSmokingPopup = tvSmokingPopup;
    }

    @Override
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * ViewBindings.findChildViewById searches only beneath the view it is given, so a null result
     * means the ID is not in that subtree. After each lookup a null result breaks out of the
     * missingId block. If all checks pass, control reaches the return; a break skips straight to
     * the throw.
     */
    public static FmtOverlaySeriesPlayerBinding bind(View rootView) {
        // Declared outside the labelled block so the throw after it can still read the last ID
        // tried.
        int id;
        missingId: {
            id = R.id.adUrlClickErrorPopup;
            TextView adUrlClickErrorPopup = ViewBindings.findChildViewById(rootView, id);
            if (adUrlClickErrorPopup == null) break missingId;
            id = R.id.doubleTapOverlay;
            DoubleTapOverlay doubleTapOverlay = ViewBindings.findChildViewById(rootView, id);
            if (doubleTapOverlay == null) break missingId;
            id = R.id.infoInclude;
            // An include is found as a plain View and handed to its own binding class; nothing
            // here catches what InfoIncludeBinding.bind throws.
            View infoInclude = ViewBindings.findChildViewById(rootView, id);
            if (infoInclude == null) break missingId;
            InfoIncludeBinding binding_infoInclude = InfoIncludeBinding.bind(infoInclude);
            id = R.id.lockedNotification;
            TextView lockedNotification = ViewBindings.findChildViewById(rootView, id);
            if (lockedNotification == null) break missingId;
            id = R.id.parentPinPopup;
            TextView parentPinPopup = ViewBindings.findChildViewById(rootView, id);
            if (parentPinPopup == null) break missingId;
            id = R.id.playPauseOverlay;
            PlayPauseView playPauseOverlay = ViewBindings.findChildViewById(rootView, id);
            if (playPauseOverlay == null) break missingId;
            id = R.id.playbackControls;
            PlaybackControlView playbackControls = ViewBindings.findChildViewById(rootView, id);
            if (playbackControls == null) break missingId;
            id = R.id.bottomBar;
            PlayerBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) break missingId;
            id = R.id.additionalButtons;
            LinearLayout additionalButtons = ViewBindings.findChildViewById(rootView, id);
            if (additionalButtons == null) break missingId;
            id = R.id.rewindButtons;
            // The two buttons below are searched inside rewindButtons rather than rootView, so a
            // matching ID elsewhere in the overlay is never picked up in their place.
            View rewindButtons = ViewBindings.findChildViewById(rootView, id);
            if (rewindButtons == null) break missingId;
            id = R.id.rewindForward;
            ImageButton rewindForward = ViewBindings.findChildViewById(rewindButtons, id);
            if (rewindForward == null) break missingId;
            id = R.id.rewindBackward;
            ImageButton rewindBackward = ViewBindings.findChildViewById(rewindButtons, id);
            if (rewindBackward == null) break missingId;
            // Passes the include root, then the forward button, then the rewind button, in the
            // order the field comment lists them.
            TextViewsBinding binding_rewindButtons = new TextViewsBinding(rewindButtons, rewindForward, rewindBackward);
            id = R.id.seriesNavigation;
            View seriesNavigation = ViewBindings.findChildViewById(rootView, id);
            if (seriesNavigation == null) break missingId;
            SeriesNavigationBinding binding_seriesNavigation = SeriesNavigationBinding.bind(seriesNavigation);
            id = R.id.slowInternetNotification;
            TextView slowInternetNotification = ViewBindings.findChildViewById(rootView, id);
            if (slowInternetNotification == null) break missingId;
            id = R.id.streamTimestamps;
            View streamTimestamps = ViewBindings.findChildViewById(rootView, id);
            if (streamTimestamps == null) break missingId;
            // Unlike rewindButtons, this include's children are not looked up in this method;
            // bindStreamTimestamps receives only its root.
            TextViewsBinding binding_streamTimestamps = TextViewsBinding.bindStreamTimestamps(streamTimestamps);
            id = R.id.toolbar;
            PlayerToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.tvAgePopup;
            TextView tvAgePopup = ViewBindings.findChildViewById(rootView, id);
            if (tvAgePopup == null) break missingId;
            id = R.id.tvSmokingPopup;
            TextView tvSmokingPopup = ViewBindings.findChildViewById(rootView, id);
            if (tvSmokingPopup == null) break missingId;
            // Reached only when no lookup above returned null. The cast to MotionLayout throws
            // ClassCastException if the root has any other type.
            return new FmtOverlaySeriesPlayerBinding((MotionLayout) rootView, adUrlClickErrorPopup, doubleTapOverlay, binding_infoInclude,
                    lockedNotification, parentPinPopup, playPauseOverlay, playbackControls, bottomBar, additionalButtons, binding_rewindButtons,
                    binding_seriesNavigation, slowInternetNotification, binding_streamTimestamps, toolbar, tvAgePopup, tvSmokingPopup);
        }
        // Example: if tvSmokingPopup is absent, every earlier check passes, id was last set to
        // R.id.tvSmokingPopup, and the message ends with id/tvSmokingPopup. Only the first missing
        // view is ever reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
