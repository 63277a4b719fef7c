package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

/**
 * Posted by MidRollAdManager.postAction on the main thread once a scheduled break may go ahead
 * (mode 0): tells the mid-roll manager whether the break starts at once (flag). (R8 had merged
 * several unrelated runnables into this class, audio renderer events, a details screen and a
 * loader among them; they are not the SDK's and are left out.)
 */
public final class DispatchRunnable
        implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;

    public DispatchRunnable(Object obj, boolean z, int mode) {
        this.mode = mode;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        ((MidRollAdManager) this.target).controller.onAdBreakScheduled(this.flag);
    }
}
