/*
 * Handles the callbacks of a fade animation on a PlayerHost's modeView, with kind deciding how
 * target is cast: 0 is a ScreenWrapper holding the host, 1 is the PlayerHost itself, and any other
 * value is an AudioDecoderHolder whose delegate is the host. release makes the view visible for
 * kinds 0 and 1. onAnimationEnd restores full alpha for those kinds, and for any other kind it
 * hides and closes the view. Every end path detaches the listener and clears the host's
 * fadeAnimator, so the host holds no finished animator.
 */
package valvovia;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class AnimationListener extends AbstractEventHandler {
    /**
     * Picks the cast applied to target in both callbacks; a target whose class does not match the
     * kind throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public AnimationListener(Object param, int kind) {
        this.kind = kind;
        this.target = param;
    }

    @Override
    public void release() {
        switch (this.kind) {
            case 0:
                ((ScreenWrapper) this.target).host.modeView.setVisibility(0);
                return;
            case 1:
                PlayerHost playerHost = (PlayerHost) this.target;
                playerHost.modeView.setVisibility(0);
                // Insets are requested only when the parent is a View, because a ViewParent need
                // not be one.
                if (playerHost.modeView.getParent() instanceof View) {
                    View view = (View) playerHost.modeView.getParent();
                    WeakHashMap weakHashMap = ViewCompatStore.viewMap;
                    view.requestApplyInsets();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.kind) {
            case 0:
                PlayerHost playerHost = ((ScreenWrapper) this.target).host;
                playerHost.modeView.setAlpha(1.0f);
                // The listener is detached before the host's reference is cleared, so the animator
                // keeps no link back to this object.
                playerHost.fadeAnimator.setListener(null);
                playerHost.fadeAnimator = null;
                return;
            case 1:
                PlayerHost playerHost2 = (PlayerHost) this.target;
                playerHost2.modeView.setAlpha(1.0f);
                playerHost2.fadeAnimator.setListener(null);
                playerHost2.fadeAnimator = null;
                return;
            default:
                // Any kind other than 0 or 1 lands here and needs an AudioDecoderHolder whose
                // delegate is a PlayerHost.
                PlayerHost playerHost3 = (PlayerHost) ((AudioDecoderHolder) this.target).delegate;
                playerHost3.modeView.setVisibility(8);
                PopupWindow popupWindow = playerHost3.popupWindow;
                // A view shown in a popup is removed by dismissing the popup; otherwise the parent
                // reapplies insets now that the view is gone (visibility 8).
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (playerHost3.modeView.getParent() instanceof View) {
                    View view = (View) playerHost3.modeView.getParent();
                    WeakHashMap weakHashMap = ViewCompatStore.viewMap;
                    view.requestApplyInsets();
                }
                playerHost3.modeView.closeMode();
                playerHost3.fadeAnimator.setListener(null);
                playerHost3.fadeAnimator = null;
                // In both branches the content view reapplies insets after the mode view has been
                // closed.
                View view2 = playerHost3.contentView;
                WeakHashMap weakHashMap2 = ViewCompatStore.viewMap;
                view2.requestApplyInsets();
                return;
        }
    }
}
