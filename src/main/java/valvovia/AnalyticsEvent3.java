/*
 * One event type covers two listener callbacks: invoke casts the listener handed in by ListenerSet
 * and forwards the stored event time and media metadata to one of two static
 * DefaultAnalyticsCollector methods chosen by kind.
 */
package valvovia;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent3 implements ListenerSet.Event {

    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata mediaMetadata;

    public AnalyticsEvent3(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.mediaMetadata = mediaMetadata;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        MediaMetadata mediaMetadata = this.mediaMetadata;
        // An argument that is not an AnalyticsListener raises ClassCastException.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Only kind 0 takes the first path; every other value, negative ones included, falls to
        // the default branch.
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.l(eventTime, mediaMetadata, analyticsListener);
                break;
            default:
                DefaultAnalyticsCollector.b0(eventTime, mediaMetadata, analyticsListener);
                break;
        }
    }
}
