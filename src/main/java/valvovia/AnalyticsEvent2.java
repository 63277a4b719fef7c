/*
 * Holds an analytics event time, a window index and two long positions so that a ListenerSet can
 * later hand them to an AnalyticsListener. When the listener is invoked, classId picks which of
 * two static DefaultAnalyticsCollector helpers receives the stored values.
 */
package valvovia;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent2 implements ListenerSet.Event {
    public final int classId;
    public final long bufferedPositionMs;
    public final AnalyticsListener.EventTime eventTime;
    public final long eventPositionMs;
    public final int windowIndex;

    /**
     * The arguments are not in field order: i is the window index, j and j2 are the two positions,
     * and i2 is the classId.
     */
    public AnalyticsEvent2(AnalyticsListener.EventTime eventTime, int i, long j, long j2, int i2) {
        this.classId = i2;
        this.eventTime = eventTime;
        this.windowIndex = i;
        this.eventPositionMs = j;
        this.bufferedPositionMs = j2;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Only classId 0 goes to q0. Every other value, negative ones included, goes to a.
        switch (this.classId) {
            case 0:
                DefaultAnalyticsCollector.q0(this.eventTime, this.windowIndex, this.eventPositionMs, this.bufferedPositionMs, (AnalyticsListener) obj);
                break;
            default:
                DefaultAnalyticsCollector.a(this.eventTime, this.windowIndex, this.eventPositionMs, this.bufferedPositionMs, (AnalyticsListener) obj);
                break;
        }
    }
}
