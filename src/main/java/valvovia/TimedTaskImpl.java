/*
 * Concrete TimedTaskBase that passes start time, duration, name and clock straight to its
 * superclass.
 */
package valvovia;

public final class TimedTaskImpl extends TimedTaskBase
{
    public TimedTaskImpl(long startTimeMillis, long durationMillis, String name,
        final TaskClock clock)
    {
        super(startTimeMillis, durationMillis, name, clock);
    }
}
