/*
 * Maps a time in microseconds to a target time.
 */
package valvovia;

public interface SeekTimeConverter
{
    long timeUsToTargetTime(final long timeUs);
}
