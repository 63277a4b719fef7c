/*
 * Source of time marks and current time readings.
 */
package valvovia;

import kotlin.time.TimeMark;

public interface TimeSource {
    TimeMark markNow();

    TimeReading now();
}
