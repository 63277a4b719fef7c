/*
 * Carries one load event from a relay to its host's analytics listener, to be reported when run:
 * mode 0 reports a load start and any other mode reports a load completion, each with the window
 * index and period id unpacked from the pair.
 */
package valvovia;

import android.util.Pair;

public final class DispatchRunnable2 implements Runnable {
    public final int mode;
    public final MediaSourceEventRelay owner;
    public final Pair args;
    public final CacheRequest callback;
    public final LoadData extra;

    public DispatchRunnable2(MediaSourceEventRelay relay, Pair pair, CacheRequest request, LoadData loadData, int i) {
        this.mode = i;
        this.owner = relay;
        this.args = pair;
        this.callback = request;
        this.extra = loadData;
    }

    @Override
    public final void run() {
        int i = this.mode;
        LoadData loadData = this.extra;
        CacheRequest cacheRequest = this.callback;
        Pair pair = this.args;
        MediaSourceEventRelay relay = this.owner;
        // Both branches cast the pair's first element to Integer and its second to PeriodId, so
        // the pair must be built that way; a null first element fails on unboxing.
        switch (i) {
            case 0: {
                MediaEventListener listener = (MediaEventListener) relay.host.eventListener;
                int windowIndex = (Integer) pair.first;
                PeriodId periodId = (PeriodId) pair.second;
                ((AnalyticsCollector) listener).reportLoadStarted(windowIndex, periodId, cacheRequest, loadData);
                break;
            }
            default: {
                MediaEventListener listener = (MediaEventListener) relay.host.eventListener;
                int windowIndex = (Integer) pair.first;
                PeriodId periodId = (PeriodId) pair.second;
                ((AnalyticsCollector) listener).reportLoadCompleted(windowIndex, periodId, cacheRequest, loadData);
                break;
            }
        }
    }
}
