/*
 * Pairs a PlaybackClock with an EventChannel made in the constructor; close sends one Unit value
 * into that channel instead of closing anything itself.
 */
package valvovia;

import kotlin.Unit;

public final class ChannelSource2 implements SourceHandle {
    public final PlaybackClock clock;
    public final EventChannel channel;

    public ChannelSource2(PlaybackClock playbackClock) {
        this.clock = playbackClock;
        this.channel = Preconditions.newChannel(0, 7, null);
    }

    @Override
    public final void close() {
        this.channel.offer(Unit.INSTANCE);
    }
}
