/*
 * Runnable that carries a target manager and an action code. Code 0 re-posts the manager's
 * progress runnable 100 ms later, but only while progress tracking is on and the ad isn't
 * completed; any other code calls loadNextAd.
 */
package nsk.ads.sdk.library.adsmanagment.ads.parent;

public final class DelayedAction implements Runnable {
    public final int action;
    public final BaseAdManager target;

    public DelayedAction(BaseAdManager target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // schedules the next progress tick in 100 ms
                if (target.progressTracking && !target.isCompleted) {
                    target.handler.postDelayed(target.progressRunnable, 100L);
                }
                break;
            default:
                target.loadNextAd();
        }
    }
}
