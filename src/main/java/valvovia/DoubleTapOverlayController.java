/*
 * Connects a DoubleTapOverlay to a TouchAreaController. At construction it hands over the
 * overlay's forward and rewind touch areas once the overlay's width is at least its height,
 * waiting on a one-shot layout listener otherwise. Most TouchOverlayListener callbacks are empty,
 * and isInteractive reports false. applyState drives the visual feedback: it forwards the state's
 * rewind action to the controller and switches the highlight and indicator to that action's
 * direction. It then updates the label and animated icon and restarts the overlay's shared fade
 * animator, whose end hides the indicator and clears currentZone.
 */
package valvovia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorio.phoenix.ui.screen.player.overlay.DoubleTapOverlay;

import java.util.List;

public final class DoubleTapOverlayController implements TouchOverlayListener {
   /**
    * The same object as overlay, returned by getView.
    */
   public final DoubleTapOverlay view;
   public final TouchAreaController touchAreaListener;
   public final View.OnLayoutChangeListener layoutListener;
   public final DoubleTapOverlay overlay;

   public DoubleTapOverlayController(DoubleTapOverlay overlay, TouchAreaController touchAreaListener) {
      this.overlay = overlay;
      this.touchAreaListener = touchAreaListener;
      this.view = overlay;
      OverlayState state = OverlayState.Shown;
      this.layoutListener = new View.OnLayoutChangeListener() {
         @Override
         public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The areas are taken from the first landscape layout.
            if (right - left >= bottom - top) {
               touchAreaListener.setTouchAreas(overlay.getFwdTouchArea(), overlay.getRwdTouchArea());
               // Removing itself makes the listener one-shot. Layouts taller than wide leave it
               // registered for the next pass.
               overlay.removeOnLayoutChangeListener(this);
            }
         }
      };
      // Touch areas are applied right away once the overlay has a valid landscape layout.
      if (overlay.isLaidOut() && !overlay.isLayoutRequested() && overlay.getRight() - overlay.getLeft() >= overlay.getBottom() - overlay.getTop()) {
         touchAreaListener.setTouchAreas(overlay.getFwdTouchArea(), overlay.getRwdTouchArea());
         overlay.removeOnLayoutChangeListener(this.layoutListener);
      } else {
         // Until a layout with width at least equal to height arrives, the controller has no touch
         // areas.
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
   public final void onEvent(DoubleTapEvent event) {
      // Only dereferences the event, so a null event throws NullPointerException; nothing else
      // happens.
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
   public final boolean isInteractive() {
      return false;
   }

   @Override
   public final void onHidden() {
   }

   /**
    * Moves the highlight and indicator to the state's side, clears the previous side, then
    * restarts the shared fade animator.
    */
   public final void applyState(RewindButtonState state) {
      OverlayEvent event = state.getRewindAction();
      // The controller receives the action before any view changes.
      this.touchAreaListener.handleEvent(event);
      DoubleTapOverlay overlay = this.overlay;
      View rewindHighlight = overlay.rwdArea;
      View forwardHighlight = overlay.fwdArea;
      RewindIndicator rewindIndicator = overlay.rwdIndicator;
      RewindIndicator forwardIndicator = overlay.fwdIndicator;
      SeekDirection zone = event.direction;
      String text = state.getText();
      int iconRes = state.getIconRes();
      ValueAnimator animator = overlay.fadeOutAnimator;
      // A null zone or null text fails here, before any view is touched.
      zone.getClass();
      text.getClass();
      SeekDirection previousZone = overlay.currentZone;
      // Switching sides, for example from Rwd to Fwd, hides the rewind indicator and sets the
      // rewind highlight's alpha to 0. A repeat tap on the same side, or a first tap with no
      // current zone, skips this.
      if (previousZone != null && previousZone != zone) {
         overlay.hideIndicator(previousZone == SeekDirection.Rwd ? rewindIndicator : forwardIndicator);
         View previousHighlight = previousZone == SeekDirection.Rwd ? rewindHighlight : forwardHighlight;
         if (previousHighlight != null) {
            previousHighlight.setAlpha(0.0F);
         }
      }

      overlay.currentZone = zone;
      // Any direction other than Rwd maps to the forward views.
      View highlight = zone == SeekDirection.Rwd ? rewindHighlight : forwardHighlight;
      RewindIndicator indicator = zone == SeekDirection.Rwd ? rewindIndicator : forwardIndicator;
      if (highlight != null) {
         highlight.setAlpha(1.0F);
      }

      ImageView icon = indicator.icon;
      TextView label = indicator.label;
      // All of the indicator's views are made visible, including any the end listener hid after an
      // earlier run.
      for (View item : indicator.views) {
         item.setVisibility(View.VISIBLE);
      }

      label.setText(text);
      // With the same icon resource, the icon is restarted only when it has stopped, so repeated
      // taps do not restart a running animation.
      Drawable drawable = icon.getDrawable();
      if (indicator.iconRes != iconRes || !(drawable instanceof Animatable) || !((Animatable) drawable).isRunning()) {
         icon.setImageResource(iconRes);
         Drawable newIcon = icon.getDrawable();
         if (newIcon instanceof Animatable) {
            ((Animatable) newIcon).start();
         }
      }
      // Recorded after the check, so the next call compares against this resource.
      indicator.iconRes = iconRes;

      // The tint fades in over 300 ms only when the fade animator is idle.
      if (!animator.isRunning()) {
         ViewGroup container = overlay.tintOverlay;
         if (container != null) {
            container.setVisibility(View.VISIBLE);
            container.animate().alpha(1.0F).setDuration(300L);
         }
      }

      // The previous end listener is removed before cancel. Otherwise cancelling the old run would
      // call its onAnimationEnd, hiding the indicator and clearing the currentZone that were just
      // set.
      Animator.AnimatorListener previousListener = overlay.animatorListener;
      if (previousListener != null) {
         animator.removeListener(previousListener);
      }

      overlay.animatorListener = new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            overlay.hideIndicator(indicator);
            overlay.currentZone = null;
         }
      };
      // Update listeners from earlier calls are dropped, so only the current highlight follows the
      // animated alpha.
      animator.removeAllUpdateListeners();
      animator.cancel();
      animator.addListener(overlay.animatorListener);
      // The animated value is cast to Float, so the animator must produce float values; the
      // highlight's alpha tracks it on every frame.
      animator.addUpdateListener(animation -> {
         if (highlight != null) {
            highlight.setAlpha((Float) animation.getAnimatedValue());
         }
      });
      // The restart begins a new fade, so rapid taps keep extending the feedback instead of
      // letting the previous run finish.
      animator.start();
   }
}
