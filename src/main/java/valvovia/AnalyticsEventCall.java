/*
 * Packages one analytics callback as a ListenerSet.Event so that it can be delivered to each
 * registered AnalyticsListener. The constructor captures the event time, the window index and an
 * eventType selector. invoke passes those two values and the listener to a static
 * DefaultAnalyticsCollector method chosen by that selector.
 */
package valvovia;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventCall implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;

    public AnalyticsEventCall(AnalyticsListener.EventTime eventTime, int windowIndex, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // eventType values 0 to 4 each pick their own collector method. Every other value,
        // including negatives, falls through to the default branch. The listener argument must be
        // an AnalyticsListener, or the cast throws ClassCastException.
        switch (eventType) {
            case 0:
                DefaultAnalyticsCollector.L(this.eventTime, this.windowIndex, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.h(this.eventTime, this.windowIndex, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.q(this.eventTime, this.windowIndex, (AnalyticsListener) obj);
                return;
            case 3:
                DefaultAnalyticsCollector.T(this.eventTime, this.windowIndex, (AnalyticsListener) obj);
                return;
            case 4:
                DefaultAnalyticsCollector.n(this.eventTime, this.windowIndex, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.z(this.eventTime, this.windowIndex, (AnalyticsListener) obj);
                return;
        }
    }
}
