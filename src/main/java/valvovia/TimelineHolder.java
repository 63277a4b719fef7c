/*
 * Pairs a fixed uid with a timeline that stays replaceable through the public field. getTimeline
 * returns whatever timeline was assigned most recently.
 */
package valvovia;

import com.google.android.exoplayer2.Timeline;

public final class TimelineHolder implements TimelineSource {

    public final Object uid;

    public Timeline timeline;

    public TimelineHolder(Object uid, Timeline timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }

    @Override
    public final Timeline getTimeline() {
        return this.timeline;
    }

    @Override
    public final Object getUid() {
        return this.uid;
    }
}
