/*
 * Wraps EdgeEffect calls that may not exist on the running platform: each method tries the newer
 * call and, if it throws, falls back to an older call or to zero.
 */
package valvovia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class EdgeEffectHelper {
    /**
     * When the AttributeSet constructor throws, the Context-only constructor is used and the
     * attributes are dropped.
     */
    public static EdgeEffect create(Context context, AttributeSet attributeSet) {
        try {
            return new EdgeEffect(context, attributeSet);
        } catch (Throwable ignored) {
            return new EdgeEffect(context);
        }
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable ignored) {
            return 0.0f;
        }
    }

    /**
     * On the fallback path the pull still happens through onPull, but 0 is reported as the
     * consumed distance.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        try {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable ignored) {
            edgeEffect.onPull(deltaDistance, displacement);
            return 0.0f;
        }
    }
}
