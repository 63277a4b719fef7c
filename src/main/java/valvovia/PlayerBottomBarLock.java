/*
 * Adapts the TV player bottom bar to the touch overlay. It always reports itself interactive,
 * ignores overlay events and state changes, and keeps the last deferred action passed to
 * onPosition. setLocked is the one method with visible effect: it switches the lock button's image
 * and background and hides the controls row while locked.
 */
package valvovia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import com.zenrorio.phoenix.ui.widget.player.tv.TvPlayerBottomBar;
import com.zenrorio.util.httpclient.CheckConnectionInterceptor;
import com.zenrorio.tricoloronline.mobile.R;

import java.net.SocketTimeoutException;

public final class PlayerBottomBarLock implements TouchOverlayListener {
    public final TvPlayerBottomBar bottomBar;
    public boolean locked;
    public DeferredAction callback;

    public PlayerBottomBarLock(TvPlayerBottomBar tvPlayerBottomBar, BottomBarIconClickListener listener) {
        this.bottomBar = tvPlayerBottomBar;
        OverlayState shownState = OverlayState.Shown;
        // The bar's icon clicks go to the overlay's handler.
        tvPlayerBottomBar.setOnBottomBarIconClickListener(listener);
    }

    @Override // valvovia.TouchOverlayListener
    public final View getView() {
        return this.bottomBar;
    }

    @Override // valvovia.TouchOverlayListener
    public final boolean isInteractive() {
        return true;
    }

    @Override // valvovia.TouchOverlayListener
    public final void onEvent(DoubleTapEvent overlayEvent) {
        // Only rejects a null event, with NullPointerException.
        overlayEvent.getClass();
    }

    @Override // valvovia.TouchOverlayListener
    public final void onReset() {
    }

    @Override // valvovia.TouchOverlayListener
    public final void onHidden() {
    }

    @Override // valvovia.TouchOverlayListener
    public final void onStateChanged(OverlayState overlayState) {
    }

    @Override // valvovia.TouchOverlayListener
    public final void onVisibilityChanged(boolean hidden) {
    }

    @Override // valvovia.TouchOverlayListener
    public final void onPosition(DeferredAction deferredAction) {
        // Each call replaces the previously stored action.
        this.callback = deferredAction;
    }

    public final void setLocked(boolean isLocked) {
        // Returns early when the value is unchanged, so repeated calls leave the button's
        // resources alone.
        if (this.locked == isLocked) {
            return;
        }
        this.locked = isLocked;
        TvPlayerBottomBar tvPlayerBottomBar = this.bottomBar;
        BottomBarBinding bottomBarViews = tvPlayerBottomBar.binding;
        // The bar's own locked flag is set first because the visibility below is read from it.
        tvPlayerBottomBar.locked = isLocked;
        AppCompatImageButton appCompatImageButton = bottomBarViews.lock;
        if (isLocked) {
            // Locked shows the unlocked-action image on the locked background; unlocked shows the
            // locked-action image on a transparent colour resolved from the current theme.
            appCompatImageButton.setImageResource(R.drawable.v_ic_action_unlocked);
            appCompatImageButton.setBackgroundResource(R.drawable.ic_locked_background);
        } else {
            appCompatImageButton.setImageResource(R.drawable.v_ic_action_locked);
            appCompatImageButton.setBackgroundColor(appCompatImageButton.getResources().getColor(R.color.transparent, appCompatImageButton.getContext().getTheme()));
        }
        LinearLayout linearLayout = bottomBarViews.controlsContainer;
        TvPlayerBottomBar tvPlayerBottomBar2 = this.bottomBar;
        // INVISIBLE rather than GONE keeps the row's space, so the bar's size does not change
        // while locked.
        linearLayout.setVisibility(tvPlayerBottomBar2.locked ? View.INVISIBLE : View.VISIBLE);
    }
}
