/*
 * Animatable float property over an Android View, chosen by animationType: 0 alpha, 1 scaleX, 2
 * scaleY, 3 rotation, 4 rotationX, and any other value rotationY. getValue and setValue use the
 * same mapping, so a value read for one type is written back to the same View property.
 */
package valvovia;

import android.view.View;

public final class ViewAnimatedProperty extends TypeFactory {
    public final int animationType;

    public ViewAnimatedProperty(int i) {
        this.animationType = i;
    }

    @Override
    public final float getValue(AnimatableTarget target) {
        // The target is cast to View, so a target that is not a View throws ClassCastException;
        // values outside 0–4, such as 7 or -1, read rotationY.
        switch (this.animationType) {
            case 0: {
                View view = (View)target;
                return view.getAlpha();
            }
            case 1: {
                View view = (View)target;
                return view.getScaleX();
            }
            case 2: {
                View view = (View)target;
                return view.getScaleY();
            }
            case 3: {
                View view = (View)target;
                return view.getRotation();
            }
            case 4: {
                View view = (View)target;
                return view.getRotationX();
            }
            default: {
                View view = (View)target;
                return view.getRotationY();
            }
        }
    }

    @Override
    public final void setValue(AnimatableTarget target, float n) {
        // The cast happens once, before the switch, so a target that is not a View fails before
        // any property is chosen.
        View view = (View)target;
        switch (this.animationType) {
            case 0: {
                view.setAlpha(n);
                return;
            }
            case 1: {
                view.setScaleX(n);
                return;
            }
            case 2: {
                view.setScaleY(n);
                return;
            }
            case 3: {
                view.setRotation(n);
                return;
            }
            case 4: {
                view.setRotationX(n);
                return;
            }
            default: {
                view.setRotationY(n);
            }
        }
    }
}
