/*
 * Holds the transition chosen for a fragment when this object is built and finds which transition
 * implementation can handle a given transition object. The constructor reads the transition from
 * the fragment's animation info only when allowReturnTransitionOverlap is true. n1 prefers the
 * framework implementation ji5.a, then the optional ji5.b.
 */
package valvovia;

import android.transition.Transition;

import androidx.fragment.app.Fragment;

public final class nj2 extends e3 {
    public final Object c;

    public nj2(qib fragmentData, boolean isEnter, boolean allowReturnTransitionOverlap) {
        super(fragmentData);
        Fragment fragment = fragmentData.c;
        ms0 transition = null;
        // With allowReturnTransitionOverlap false, c stays null whatever isEnter is; when true,
        // both isEnter branches read field k of the fragment's animation info.
        if (allowReturnTransitionOverlap) {
            tg5 animationInfo = fragment.L;
            if (isEnter) {
                if (animationInfo != null) {
                    transition = animationInfo.k;
                }
            } else if (animationInfo != null) {
                transition = animationInfo.k;
            }
        }
        this.c = transition;
    }

    /**
     * Returns null for a null transition, so callers can pass an unset c directly.
     */
    public final pi5 n1(Object transition) {
        if (transition == null) {
            return null;
        }
        oi5 platformImpl = ji5.a;
        if (transition instanceof Transition) {
            return platformImpl;
        }
        pi5 supportImpl = ji5.b;
        // ji5.b may be null, in which case only framework Transition objects are accepted.
        if (supportImpl != null && supportImpl.g(transition)) {
            return supportImpl;
        }
        // Reached for an object neither implementation accepts; il1.h receives the transition and
        // the fragment for its message before null is returned.
        il1.h("Transition ", transition, " for fragment ", ((qib) this.b).c, " is not a valid framework Transition or AndroidX Transition");
        return null;
    }
}
