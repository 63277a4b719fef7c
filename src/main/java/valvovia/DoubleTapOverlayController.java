package valvovia;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorio.phoenix.ui.screen.player.overlay.DoubleTapOverlay;

import java.util.List;

/**
 * Most listener callbacks do nothing here; only applyState and the constructor change views.
 */
public final class DoubleTapOverlayController implements TouchOverlayListener {
   public final DoubleTapOverlay view;
   public final TouchAreaController touchAreaListener;
   public final LayoutChangeListener layoutListener;
   public final DoubleTapOverlay overlay;

   public DoubleTapOverlayController(DoubleTapOverlay overlay, TouchAreaController touchAreaListener) {
      this.overlay = overlay;
      this.touchAreaListener = touchAreaListener;
      this.view = overlay;
      OverlayState state = OverlayState.Shown;
      this.layoutListener = new LayoutChangeListener(this, 2);
      // Touch areas are applied right away once the overlay has a valid landscape layout.
      if (overlay.isLaidOut() && !overlay.isLayoutRequested() && overlay.getRight() - overlay.getLeft() >= overlay.getBottom() - overlay.getTop()) {
         touchAreaListener.setTouchAreas(overlay.getFwdTouchArea(), overlay.getRwdTouchArea());
         // Drops any earlier registration so a later layout does not apply the areas a second
         // time.
         overlay.removeOnLayoutChangeListener(this.layoutListener);
      } else {
         // Areas are deferred to layoutListener until a layout where width is at least height.
         overlay.addOnLayoutChangeListener(this.layoutListener);
      }

   }

   @Override
   public final void onVisibilityChanged(boolean visible) {
   }

   @Override
   public final void onStateChanged(OverlayState state) {
   }

   @Override
   public final void onEvent(OverlayEvent event) {
      // Works only as a null check: a null event throws NullPointerException.
      event.getClass();
   }

   @Override
   public final void onReset() {
   }

   @Override
   public final View getView() {
      return this.view;
   }

   @Override
   public final void onPosition(DeferredAction action) {
   }

   @Override
   public final boolean isAnimating() {
      return false;
   }

   @Override
   public final void onHidden() {
   }

   /**
    * Moves the highlight and indicator to the state's zone, clears the previous side, then
    * restarts the shared fade animator. Zones other than ordinals 2 and 3 get no highlight or
    * indicator, but the animator still restarts.
    */
   public final void applyState(RewindButtonState state) {
      OverlayEvent event = state.rewindAction;
      this.touchAreaListener.handleEvent(event);
      DoubleTapOverlay overlay = this.overlay;
      View rewindHighlight = overlay.rewindHighlight;
      View forwardHighlight = overlay.forwardHighlight;
      SeekIndicator rewindIndicator = overlay.rewindIndicator;
      SeekIndicator forwardIndicator = overlay.forwardIndicator;
      SeekZone zone = event.zone;
      String text = state.text;
      int iconRes = state.iconRes;
      IndexedCallback callback = new IndexedCallback(this, 7);
      ValueAnimator animator = overlay.fadeAnimator;
      // A null zone or text throws here, before overlay.currentZone or any view changes.
      zone.getClass();
      text.getClass();
      SeekZone previousZone = overlay.currentZone;
      AnimatedIcon runningIcon = null;
      // Zone ordinals 2 and 3 select the rewind and forward sides.
      if (previousZone != null && previousZone != zone) {
         int previousOrdinal = previousZone.ordinal();
         overlay.resetIndicator(previousOrdinal != 2 ? previousOrdinal != 3 ? null : forwardIndicator : rewindIndicator);
         int previousOrdinal1 = previousZone.ordinal();
         View previousHighlight;
         if (previousOrdinal1 != 2) {
            if (previousOrdinal1 != 3) {
               previousHighlight = null;
            } else {
               previousHighlight = forwardHighlight;
            }
         } else {
            previousHighlight = rewindHighlight;
         }

         if (previousHighlight != null) {
            // The previous side is hidden at once, not faded out.
            previousHighlight.setAlpha(0.0F);
         }
      }

      overlay.currentZone = zone;
      View highlight;
      int ordinal = zone.ordinal();
      if (ordinal != 2) {
         if (ordinal != 3) {
            highlight = null;
         } else {
            highlight = forwardHighlight;
         }
      } else {
         highlight = rewindHighlight;
      }

      SeekIndicator indicator;
      int ordinal1 = zone.ordinal();
      if (ordinal1 != 2) {
         if (ordinal1 != 3) {
            indicator = null;
         } else {
            indicator = forwardIndicator;
         }
      } else {
         indicator = rewindIndicator;
      }

      if (highlight != null) {
         highlight.setAlpha(1.0F);
      }

      if (indicator != null) {
         ImageView icon = (ImageView) indicator.icon;
         TextView label = (TextView) indicator.label;
         for (View item : (List<View>) indicator.views) {
            item.setVisibility(0);
         }

         label.setText(text);
         AnimatedIcon newIcon = AnimatedIcon.create(iconRes, label.getContext());
         // With the same icon resource, the icon is replaced only when the current AnimatedIcon
         // has stopped. Repeated taps therefore do not restart a running animation.
         if (indicator.iconRes == iconRes) {
            Drawable drawable = icon.getDrawable();
            if (drawable instanceof AnimatedIcon) {
               runningIcon = (AnimatedIcon) drawable;
            }

            if (runningIcon != null && !runningIcon.isRunning()) {
               icon.setImageDrawable(newIcon);
               newIcon.registerCallback((DrawableStartTarget) indicator.animationCallback);
               newIcon.start();
            }
         } else {
            // A different resource always swaps in the new icon and starts it.
            icon.setImageDrawable(newIcon);
            newIcon.registerCallback((DrawableStartTarget) indicator.animationCallback);
            newIcon.start();
         }

         // Stored so the next call can tell whether the icon resource changed.
         indicator.iconRes = iconRes;
      }

      // The container fades in over 300 ms only when the fade animator is idle. During a running
      // fade it is left as it is.
      if (!animator.isRunning()) {
         ViewGroup container = overlay.container;
         if (container != null) {
            container.setVisibility(0);
            container.animate().alpha(1.0F).setDuration(300L).withEndAction(new ViewEndAction(container, 0));
         }
      }

      // The old end listener is removed before cancel() so the cancel does not fire its end
      // action.
      AnimatorEndListener previousListener = overlay.animatorListener;
      if (previousListener != null) {
         animator.removeListener(previousListener);
      }

      overlay.animatorListener = new AnimatorEndListener(1, overlay, new DeferredActionTask(overlay, indicator, callback, 5));
      animator.removeAllUpdateListeners();
      // cancel() runs before the new listener is added, so this cancel does not trigger the new
      // end action.
      animator.cancel();
      animator.addListener(overlay.animatorListener);
      animator.addUpdateListener(new AlphaUpdateListener(highlight, 5));
      animator.start();
   }
}
