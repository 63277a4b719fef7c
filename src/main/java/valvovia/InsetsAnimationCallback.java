/*
 * Adapts platform window-insets animation callbacks to an InsetsAnimationListener that works with
 * InsetsAnimation wrappers. Each platform animation is wrapped on first sight and cached in a map
 * until onEnd removes it. This way the listener gets the same wrapper through prepare, start,
 * progress and end. onProgress updates each wrapper's fraction, then passes the listener a
 * read-only view of the running list.
 */
package valvovia;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    public final HashMap animations;
    public final InsetsAnimationListener listener;
    public ArrayList runningAnimations;
    public List runningAnimationsView;

    public InsetsAnimationCallback(InsetsAnimationListener listener) {
        super(listener.dispatchMode);
        this.animations = new HashMap();
        this.listener = listener;
    }

    /**
     * Returns the cached wrapper, or creates one around the platform object and stores it under
     * that object.
     */
    public final InsetsAnimation getAnimation(WindowInsetsAnimation windowInsetsAnimation) {
        HashMap hashMap = this.animations;
        InsetsAnimation animation = (InsetsAnimation) hashMap.get(windowInsetsAnimation);
        if (animation == null) {
            animation = new InsetsAnimation(0, null, 0L);
            animation.impl = new PlatformAnimationImpl(windowInsetsAnimation);
            hashMap.put(windowInsetsAnimation, animation);
        }
        return animation;
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onEnd(WindowInsetsAnimation windowInsetsAnimation) {
        // The listener is called before removal, so getAnimation still finds the cached wrapper.
        // In the other order the listener would get a freshly created wrapper, and it would stay
        // in the map.
        this.listener.onEnd(getAnimation(windowInsetsAnimation));
        this.animations.remove(windowInsetsAnimation);
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onPrepare(WindowInsetsAnimation windowInsetsAnimation) {
        this.listener.onPrepare(getAnimation(windowInsetsAnimation));
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final WindowInsets onProgress(WindowInsets windowInsets, List<WindowInsetsAnimation> list) {
        // The list and its unmodifiable view are created once and reused. The list is cleared on
        // each later call, so the view holds only the animations of the current frame.
        ArrayList arrayList = this.runningAnimations;
        if (arrayList == null) {
            ArrayList arrayList2 = new ArrayList(list.size());
            this.runningAnimations = arrayList2;
            this.runningAnimationsView = Collections.unmodifiableList(arrayList2);
        } else {
            arrayList.clear();
        }
        // Walks the platform list from last to first, so the wrappers are added in reverse order.
        for (int size = list.size() - 1; size >= 0; size--) {
            WindowInsetsAnimation platformAnimation = list.get(size);
            InsetsAnimation animation = getAnimation(platformAnimation);
            float fraction = platformAnimation.getFraction();
            animation.impl.setFraction(fraction);
            this.runningAnimations.add(animation);
        }
        // Insets are converted to the compat form for the listener, and its result is converted
        // back to platform insets.
        return this.listener.onProgress(InsetsState.toCompat(windowInsets, null), this.runningAnimationsView).toPlatform();
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation windowInsetsAnimation, WindowInsetsAnimation.Bounds bounds) {
        InsetsAnimation animation = getAnimation(windowInsetsAnimation);
        // The listener may return different bounds. Their lower and upper insets are converted to
        // platform insets to build the returned Bounds.
        VideoDecoderHolder result = this.listener.onStart(animation, new VideoDecoderHolder(bounds));
        BoundsFactory.prepare();
        return BoundsFactory.create(((InsetValues) result.lowerBound).toPlatformInsets(), ((InsetValues) result.upperBound).toPlatformInsets());
    }
}
