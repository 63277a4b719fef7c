/*
 * A player control bar that binds its required child buttons in the constructor and routes their
 * clicks to one BottomBarIconClickListener. The constructor throws if any required child is
 * missing, so binding is set whenever an instance exists. onFinishInflate wires the clicks and
 * reads the listener at click time, so it can be set later. The favourite button goes through
 * updateFavoriteState instead, which also serves outside callers and keeps isFavorite in step with
 * the button's selected look. The other setters adjust the live, settings and advert buttons in
 * place.
 */
package com.zenrorio.phoenix.ui.widget.player.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrorio.tricoloronline.mobile.R;

import favoritebutton.FavoriteButtonState;
import valvovia.BottomBarBinding;
import valvovia.BottomBarIconClickListener;

public final class TvPlayerBottomBar extends ConstraintLayout {

    public static final int NO_STATE = 0;
    public final BottomBarBinding binding;
    /**
     * This may be null; every click path checks it before use.
     */
    public BottomBarIconClickListener onBottomBarIconClickListener;

    public boolean isPlayLiveAvailable;
    /**
     * Holds the last checked value from a Toggled state; a favourite click sends its negation.
     */
    public boolean isFavorite;
    /** The controls are locked (PlayerBottomBarLock): only the lock button shows. */
    public boolean locked;

    public TvPlayerBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_tv_player_bottom_bar, this);
        // missingId is set before each lookup, so the exception below names the first missing
        // child; with the container and advert button found but no favourite button, it names
        // favorite.
        int missingId = R.id.controlsContainer;
        LinearLayout controlsContainer = (LinearLayout) findViewById(R.id.controlsContainer);
        if (controlsContainer != null) {
            missingId = R.id.disable_advert_button;
            Button adverlisementDisabledButtonBinding = (Button) findViewById(R.id.disable_advert_button);
            if (adverlisementDisabledButtonBinding != null) {

                missingId = R.id.favorite;
                AppCompatImageButton freeBottomBarItemTrackButton = (AppCompatImageButton) findViewById(R.id.favorite);
                if (freeBottomBarItemTrackButton != null) {
                    missingId = R.id.live;
                    TextView playLiveButton = (TextView) findViewById(R.id.live);
                    if (playLiveButton != null) {
                        missingId = R.id.lock;
                        AppCompatImageButton lockButton = (AppCompatImageButton) findViewById(R.id.lock);
                        if (lockButton != null) {
                            missingId = R.id.settingsButton;
                            AppCompatImageButton settingsButton = (AppCompatImageButton) findViewById(R.id.settingsButton);
                            if (settingsButton != null) {
                                missingId = R.id.wideSwitcher;
                                AppCompatImageButton wideSwitcherButton = (AppCompatImageButton) findViewById(R.id.wideSwitcher);
                                if (wideSwitcherButton != null) {
                                    // binding is assigned only here, once every lookup has
                                    // succeeded; every other path reaches the throw.
                                    this.binding = new BottomBarBinding(this, controlsContainer, adverlisementDisabledButtonBinding, freeBottomBarItemTrackButton, playLiveButton, lockButton, settingsButton, wideSwitcherButton);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(this.getResources().getResourceName(missingId)));
    }

    public final BottomBarIconClickListener getOnBottomBarIconClickListener() {
        return this.onBottomBarIconClickListener;
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        // This runs only when the bar is inflated from XML, so a bar built in code gets no click
        // listeners.
        super.onFinishInflate();
        BottomBarBinding binding = this.binding;
        // The R8 click listeners (IconClickListener 0-3, BottomBarClickListener 0-1) in place: each
        // hands its icon to the bar's listener; the favourite flips the known state and says so.
        binding.live.setOnClickListener(v -> { if (onBottomBarIconClickListener != null) onBottomBarIconClickListener.onLiveClicked(); });
        binding.settingsButton.setOnClickListener(v -> { if (onBottomBarIconClickListener != null) onBottomBarIconClickListener.onSettingsClicked(); });
        binding.disableAdvertButton.setOnClickListener(v -> { if (onBottomBarIconClickListener != null) onBottomBarIconClickListener.onDisableAdvertClicked(); });
        binding.lock.setOnClickListener(v -> { if (onBottomBarIconClickListener != null) onBottomBarIconClickListener.onLockClicked(); });
        // The favourite click does not call the listener directly: with isFavorite false it passes
        // Toggled(true), which selects the button and reports onFavoriteChanged(true).
        binding.favorite.setOnClickListener(v -> updateFavoriteState(new FavoriteButtonState.Toggled(!isFavorite), true));
        binding.wideSwitcher.setOnClickListener(v -> { if (onBottomBarIconClickListener != null) onBottomBarIconClickListener.onWidePlayerIconClicked(); });
    }

    public final void updateFavoriteState(FavoriteButtonState state, boolean notifyListener) {
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) this.binding.favorite;
        // Only Hidden removes the button from layout and only Disabled disables it; any other
        // state shows it enabled.
        if (state.equals(FavoriteButtonState.Hidden.INSTANCE)) {
            appCompatImageButton.setVisibility(View.GONE);
        } else {
            appCompatImageButton.setVisibility(View.VISIBLE);
        }
        appCompatImageButton.setEnabled(!state.equals(FavoriteButtonState.Disabled.INSTANCE));
        // Only Toggled states update isFavorite and the selected look. Other states clear
        // selection and leave isFavorite unchanged.
        if (state instanceof FavoriteButtonState.Toggled) {
            this.isFavorite = ((FavoriteButtonState.Toggled) state).isChecked();
            appCompatImageButton.setSelected(this.isFavorite);
            // Forwarding happens only when requested and a listener is set (the overlay adds or
            // removes the channel, tells the info panel, then hides the controls).
            if (notifyListener && this.onBottomBarIconClickListener != null) {
                this.onBottomBarIconClickListener.onFavoriteChanged(this.isFavorite);
            }
            return;
        }
        appCompatImageButton.setSelected(false);
    }

    public final void setAdvertDisableVisible(boolean visible) {
        ((Button) this.binding.disableAdvertButton).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setOnBottomBarIconClickListener(BottomBarIconClickListener listener) {
        // This replaces any earlier listener; null stops forwarding, since every click path checks
        // for it.
        this.onBottomBarIconClickListener = listener;
    }

    public final void setPlayLiveAvailable(boolean available) {
        TextView playLiveButton = this.binding.live;
        // When live play is available, the button shows the live-on icon and text and stops taking
        // clicks; otherwise it offers to start live play and takes them.
        if (available) {
            CharSequence charSequence = playLiveButton.getResources().getString(R.string.live_streaming_icon);
            playLiveButton.setText(charSequence);
            playLiveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v_ic_live_on, 0, 0, 0);
            // setOnClickListener makes a view clickable again, so this must run after
            // onFinishInflate has wired the listeners, or the button would take clicks anyway.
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
