/*
 * Finishes a SlidingPanel animation, choosing the work by kind. Kind 0 ends a hide: when animated,
 * it zeroes both translations, then makes the panel GONE, clears its transitioning flag and
 * pending callback, detaches and drops the animator listener, and asks the root view to reapply
 * insets. Any other kind only clears the pending callback and requests a layout.
 */
package valvovia;

import android.view.View;

import java.util.WeakHashMap;

public final class HideAnimationEndTask extends AbstractEventHandler {
    public final int kind;
    public final SlidingPanel owner;

    public HideAnimationEndTask(SlidingPanel slidingPanel, int kind) {
        this.kind = kind;
        this.owner = slidingPanel;
    }

    @Override // valvovia.AbstractEventHandler
    public final void onAnimationEnd() {
        int kind = this.kind;
        SlidingPanel slidingPanel = this.owner;
        switch (kind) {
            case 0:
                if (slidingPanel.animate && slidingPanel.translatedView != null) {
                    slidingPanel.translatedView.setTranslationY(0.0f);
                    slidingPanel.panel.setTranslationY(0.0f);
                }
                // 8 is View.GONE, so the hidden panel stops taking layout space.
                slidingPanel.panel.setVisibility(8);
                slidingPanel.panel.setTransitioning(false);
                slidingPanel.pendingCallback = null;
                AudioDecoderHolder audioDecoderHolder = slidingPanel.animator;
                if (audioDecoderHolder != null) {
                    audioDecoderHolder.removeListener(slidingPanel.animatorListener);
                    slidingPanel.animatorListener = null;
                    slidingPanel.animator = null;
                }
                View view = slidingPanel.rootView;
                if (view != null) {
                    WeakHashMap weakHashMap = ViewStateCache.tags;
                    view.requestApplyInsets();
                    return;
                }
                return;
            default:
                slidingPanel.pendingCallback = null;
                slidingPanel.panel.requestLayout();
                return;
        }
    }
}
