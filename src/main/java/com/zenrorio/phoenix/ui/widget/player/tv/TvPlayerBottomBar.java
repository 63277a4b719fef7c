package com.zenrorio.phoenix.ui.widget.player.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrorio.tricoloronline.mobile.R;

import valvovia.BoolValue;
import valvovia.BottomBarBinding;
import valvovia.BottomBarClickListener;
import valvovia.BottomBarIconClickListener;
import valvovia.Channel3;
import valvovia.DeferredAction;
import valvovia.DispatchAdapter;
import valvovia.DrmViewModel2;
import valvovia.FavoriteButtonState;
import valvovia.FavoriteDisabledState;
import valvovia.FavoriteHiddenState;
import valvovia.FragmentUtils;
import valvovia.IconClickListener;
import valvovia.Place;
import valvovia.PlayerBottomBarLock;
import valvovia.SeekChangeAdapter;
import valvovia.SubscriptionHolder;
import valvovia.TvPlayerOverlayFragment;
import valvovia.VideoDecoderHolder;
import valvovia.et6;
import valvovia.qm;

/**
 * Player bottom bar with live, favorite, lock, settings, wide-switch and advert-disable controls;
 * favorite changes are forwarded to the attached listener.
 */
public final class TvPlayerBottomBar extends ConstraintLayout {

    public static final int NO_STATE = 0;
    public final BottomBarBinding binding;
    public BottomBarIconClickListener onBottomBarIconClickListener;

    public boolean isPlayLiveAvailable;
    public boolean isFavorite;

    public TvPlayerBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_tv_player_bottom_bar, this);
        // missingId is updated before each lookup so the error names the first absent view.
        // binding is assigned only when all seven views are found.
        int missingId = R.id.controlsContainer;
        LinearLayout controlsContainer = (LinearLayout) qm.q(this, R.id.controlsContainer);
        if (controlsContainer != null) {
            missingId = R.id.disable_advert_button;
            Button adverlisementDisabledButtonBinding = (Button) qm.q(this, R.id.disable_advert_button);
            if (adverlisementDisabledButtonBinding != null) {

                missingId = R.id.favorite;
                AppCompatImageButton freeBottomBarItemTrackButton = (AppCompatImageButton) qm.q(this, R.id.favorite);
                if (freeBottomBarItemTrackButton != null) {
                    missingId = R.id.live;
                    TextView playLiveButton = (TextView) qm.q(this, R.id.live);
                    if (playLiveButton != null) {
                        missingId = R.id.lock;
                        AppCompatImageButton lockButton = (AppCompatImageButton) qm.q(this, R.id.lock);
                        if (lockButton != null) {
                            missingId = R.id.settingsButton;
                            AppCompatImageButton settingsButton = (AppCompatImageButton) qm.q(this, R.id.settingsButton);
                            if (settingsButton != null) {
                                missingId = R.id.wideSwitcher;
                                AppCompatImageButton wideSwitcherButton = (AppCompatImageButton) qm.q(this, R.id.wideSwitcher);
                                if (wideSwitcherButton != null) {
                                    this.binding = new BottomBarBinding(this, controlsContainer, adverlisementDisabledButtonBinding, freeBottomBarItemTrackButton, playLiveButton, lockButton, settingsButton, wideSwitcherButton);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(this.getResources().getResourceName(missingId)));
        // throw null always raises NullPointerException, so the constructor never returns with
        // binding unassigned, even if the call above returns.
        throw null;
    }

    public final BottomBarIconClickListener getOnBottomBarIconClickListener() {
        return this.onBottomBarIconClickListener;
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        // binding is already built in the constructor, so the listeners can be attached here
        // without another lookup.
        super.onFinishInflate();
        BottomBarBinding binding = this.binding;
        binding.live.setOnClickListener(new IconClickListener(this, 0));
        FragmentUtils.setOnClick((AppCompatImageButton) binding.settingsButton,
                new BottomBarClickListener(this, 0));
        FragmentUtils.setOnClick((Button) binding.disableAdvertButton,
                new BottomBarClickListener(this, 1));
        ((AppCompatImageButton) binding.lock).setOnClickListener(
                new IconClickListener(this, 1));
        ((AppCompatImageButton) binding.favorite).setOnClickListener(
                new IconClickListener(this, 2));
        ((AppCompatImageButton) binding.wideSwitcher).setOnClickListener(
                new IconClickListener(this, 3));
    }

    /**
     * The hidden state gives GONE (8) and every other state VISIBLE (0); the button is disabled
     * only for the disabled state.
     */
    public final void updateFavoriteState(FavoriteButtonState state, boolean notifyListener) {
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) this.binding.favorite;
        if (state.equals(FavoriteHiddenState.INSTANCE)) {
            appCompatImageButton.setVisibility(8);
        } else {
            appCompatImageButton.setVisibility(0);
        }
        appCompatImageButton.setEnabled(!state.equals(FavoriteDisabledState.INSTANCE));
        String channelId = null;
        // Only BoolValue states update isFavorite and the selected look. Other states clear
        // selection and leave isFavorite unchanged.
        if ((state instanceof BoolValue ? (BoolValue) state : null) != null) {
            BoolValue isFavorite = (BoolValue) state;
            this.isFavorite = isFavorite.enabled;
            appCompatImageButton.setSelected(this.isFavorite);
            // Forwarding happens only when requested and a listener is set. The casts below
            // require that listener to be a VideoDecoderHolder whose seek adapter is owned by a
            // TvPlayerOverlayFragment.
            if (notifyListener) {
                BottomBarIconClickListener bottomBarIconClickListener = this.onBottomBarIconClickListener;
                if (bottomBarIconClickListener != null) {
                    boolean favorite = this.isFavorite;
                    VideoDecoderHolder holder = (VideoDecoderHolder) bottomBarIconClickListener;
                    TvPlayerOverlayFragment fragment = (TvPlayerOverlayFragment) ((SeekChangeAdapter) holder.seekAdapter).owner;
                    et6[] properties = TvPlayerOverlayFragment.delegatedProperties;
                    DrmViewModel2 favoriteViewModel = (SubscriptionHolder) fragment.favoriteViewModel.getValue();
                    Channel3 channel = fragment.getPlayerInfo();
                    if (channel != null) {
                        channelId = channel.getId();
                    }
                    // With no current channel, an empty id is passed instead of null.
                    favoriteViewModel.loadContent(channelId == null ? "" : channelId, favorite);

                    // Player info is read again, and the info panel is told only when a channel
                    // exists.
                    channel = fragment.getPlayerInfo();
                    if (channel != null) {
                        fragment.getInfoPanelViewModel().onFavoriteChanged(favorite, channel, fragment.getPlayerStatus(), Place.InfoPanel);
                    }
                    // The lock's deferred callback runs last, after both view models have been
                    // updated.
                    DeferredAction callback = ((PlayerBottomBarLock) holder.bottomBarLock).callback;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
            }
            return;
        }
        appCompatImageButton.setSelected(false);
    }

    public final void setAdvertDisableVisible(boolean visible) {
        ((Button) this.binding.disableAdvertButton).setVisibility(visible ? 0 : 8);
    }

    public final void setOnBottomBarIconClickListener(BottomBarIconClickListener listener) {
        this.onBottomBarIconClickListener = listener;
    }

    public final void setPlayLiveAvailable(boolean available) {
        TextView playLiveButton = this.binding.live;
        // When live is available the button shows the "on" icon and ignores clicks; otherwise it
        // offers to start live and is clickable.
        if (available) {
            CharSequence charSequence = playLiveButton.getResources().getString(R.string.live_streaming_icon);
            playLiveButton.setText(charSequence);
            playLiveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v_ic_live_on, 0, 0, 0);
            playLiveButton.setClickable(false);
            return;
        }
        CharSequence charSequence = playLiveButton.getResources().getString(R.string.start_live_streaming_button);
        playLiveButton.setText(charSequence);
        playLiveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v_ic_live, 0, 0, 0);
        playLiveButton.setClickable(true);
    }

    public final void setSettingsEnabled(boolean enabled) {
        ((AppCompatImageButton) this.binding.settingsButton).setEnabled(enabled);
    }
}
