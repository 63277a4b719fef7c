/*
 * Packages one load event with its dispatcher and listener so it can be posted as a Runnable and
 * later passed to one of the dispatcher's static helpers. The forwardingType given at construction
 * picks the helper, and the four references go to it unchanged.
 */
package valvovia;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class MediaLoadEventRunnable implements Runnable {
    public final int forwardingType;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final MediaSourceEventListener mediaSourceEventListener;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public MediaLoadEventRunnable(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int forwardingType) {
        this.forwardingType = forwardingType;
        this.eventDispatcher = eventDispatcher;
        this.mediaSourceEventListener = mediaSourceEventListener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void run() {

        // Type 0 calls f and 1 calls c, and any other value, not just 2, falls through to a.
        switch (this.forwardingType) {
            case 0:
                MediaSourceEventListener.EventDispatcher.f(this.eventDispatcher, this.mediaSourceEventListener, this.loadEventInfo, this.mediaLoadData);
                return;
            case 1:
                MediaSourceEventListener.EventDispatcher.c(this.eventDispatcher, this.mediaSourceEventListener, this.loadEventInfo, this.mediaLoadData);
                return;
            default:
                MediaSourceEventListener.EventDispatcher.a(this.eventDispatcher, this.mediaSourceEventListener, this.loadEventInfo, this.mediaLoadData);
                return;
        }
    }
}
