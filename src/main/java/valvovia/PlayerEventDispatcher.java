/*
 * Sends one stored int to a listener as either a repeat-mode change or an audio-session-id change.
 * Two variants target this code's PlaybackListener type and two target ExoPlayer's
 * Player.Listener.
 */
package valvovia;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerEventDispatcher implements EventCallback, ListenerSet.Event {
    public final int variant;
    public final int value;

    /**
     * The value comes first and the variant second: variant 0 is PlaybackListener repeat mode, 1
     * is Player.Listener repeat mode, 2 is Player.Listener audio session, and anything else is
     * PlaybackListener audio session.
     */
    public PlayerEventDispatcher(int i, int i2) {
        this.variant = i2;
        this.value = i;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ((PlaybackListener) obj).onRepeatModeChanged(this.value);
                return;
            case 1:
                ((Player.Listener) obj).onRepeatModeChanged(this.value);
                return;
            case 2:
                ((Player.Listener) obj).onAudioSessionIdChanged(this.value);
                return;
            default:
                ((PlaybackListener) obj).onAudioSessionIdChanged(this.value);
                return;
        }
    }
}
