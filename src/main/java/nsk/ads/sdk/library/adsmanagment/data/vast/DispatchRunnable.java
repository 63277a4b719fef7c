package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.view.View;

/**
 * Posted by VastVideoAdPlayer on the main thread: shows (argument 0, View.VISIBLE) or hides
 * (argument 8, View.GONE) the video view of the player's VastAdView. kind is 0, the only kind the
 * SDK posts. (R8 had merged about ten unrelated runnables into this class, audio focus, Material
 * widgets and others; they are not the SDK's and are left out.)
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final int argument;

    public final Object target;

    @Override
    public final void run() {
        VastVideoAdPlayer player = (VastVideoAdPlayer) this.target;
        VastAdView view = player.vastView;
        View controls = view.player;

        if (controls != null) {
            // argument is used as a View visibility value.
            controls.setVisibility(this.argument);
        }
    }

    /**
     * Note the argument order: argument comes first, then kind.
     */
    public DispatchRunnable(int argument, int kind, Object target) {
        this.kind = kind;

        this.target = target;
        this.argument = argument;
    }
}
