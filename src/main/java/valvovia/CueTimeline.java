/*
 * Lookup of cues by time and of indexed event times.
 */
package valvovia;

import java.util.List;

public interface CueTimeline {
    List getCues(long timeMs);

    long getEventTime(int timeIndex);

    int getEventTimeCount();

    int getNextEventTimeIndex(long timeMs);
}
