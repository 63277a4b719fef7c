/*
 * Adapts a RadiusTarget that must be a MaterialButton, otherwise the casts throw
 * ClassCastException. getCornerSize returns MaterialButton.a of the button, and setCornerSize
 * passes the button and size to MaterialButton.b.
 */
package valvovia;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonRadius extends TypeFactory {
    @Override // valvovia.TypeFactory
    public final float getCornerSize(RadiusTarget radiusTarget) {
        return MaterialButton.a((MaterialButton) radiusTarget);
    }

    @Override // valvovia.TypeFactory
    public final void setCornerSize(RadiusTarget radiusTarget, float f) {
        MaterialButton.b((MaterialButton) radiusTarget, f);
    }
}
