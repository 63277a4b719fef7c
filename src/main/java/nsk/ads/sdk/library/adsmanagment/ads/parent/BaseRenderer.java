package nsk.ads.sdk.library.adsmanagment.ads.parent;

/**
 * Common base of the three roll controllers (PreRollAdListener, MidRollAdManager,
 * PauseRollController). clip holds the roll's callback (an AdRollCallback), visible whether its
 * block is showing, ready the inverse loading flag the managers pass as "muted" (for the mid-roll:
 * whether it is blocked), and bounds/clipPath a lazily made main-thread Handler and the Runnable
 * posted on it. pendingResume/resumeFlag are AdsPlaybackController's resume bookkeeping.
 * (R8 had merged this base with a drawing class; its bounds/path drawing, which nothing calls,
 * is left out.)
 */
public abstract class BaseRenderer {
    public Object clip;

    public Object clipPath;
    public Object bounds;

    public boolean ready = false;
    public boolean visible = false;
    public boolean pendingResume = false;
    public boolean resumeFlag = false;

    public BaseRenderer(int unused) {}

    public boolean isReady() {
        return ready;
    }
}
