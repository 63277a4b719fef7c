/*
 * Applies one animated float to one View property chosen by type: 0 alpha, 1 elevation, 2 to 4
 * rotation, 5 and 6 scale, 7 and 8 translation X and Y, and anything else translation Z. Each call
 * computes the value for the given time and view, sets it, and returns keepAnimating.
 */
package valvovia;

import android.view.View;

public final class ViewPropertySetter extends TimedViewAttribute {
    public final int type;

    public ViewPropertySetter(int i) {
        this.type = i;
    }

    @Override
    public final boolean applyValue(float f, long j, View view, CycleCache cycleCache) {
        // Every branch returns the same flag, so type only chooses which setter runs; for example,
        // type 5 with a computed 1.5 sets horizontal scale to 1.5.
        switch (this.type) {
            case 0:
                view.setAlpha(computeValue(f, j, view, cycleCache));
                return this.keepAnimating;
            case 1:
                view.setElevation(computeValue(f, j, view, cycleCache));
                return this.keepAnimating;
            case 2:
                view.setRotation(computeValue(f, j, view, cycleCache));
                return this.keepAnimating;
            case 3:
                view.setRotationX(computeValue(f, j, view, cycleCache));
                return this.keepAnimating;
            case 4:
                view.setRotationY(computeValue(f, j, view, cycleCache));
                return this.keepAnimating;
            case 5:
                view.setScaleX(computeValue(f, j, view, cycleCache));
                return this.keepAnimating;
            case 6:
                view.setScaleY(computeValue(f, j, view, cycleCache));
                return this.keepAnimating;
            case 7:
                view.setTranslationX(computeValue(f, j, view, cycleCache));
                return this.keepAnimating;
            case 8:
                view.setTranslationY(computeValue(f, j, view, cycleCache));
                return this.keepAnimating;
            // Any type above 8 or below 0 falls through to translation Z.
            default:
                view.setTranslationZ(computeValue(f, j, view, cycleCache));
                return this.keepAnimating;
        }
    }
}
