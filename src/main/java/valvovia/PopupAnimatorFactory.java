/*
 * Single-method factory that builds a PopupAnimator for a view from scale, duration, transition,
 * density and alignment settings.
 */
package valvovia;

import android.view.View;

public interface PopupAnimatorFactory {
    PopupAnimator create(View view, boolean scaleStart, long duration, float startScale, float endScale, boolean overlayTransition, DensityScope2 density, float alignmentBias);
}
