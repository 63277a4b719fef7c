/*
 * Flow collector whose behaviour is chosen by kind: kind 0 takes Boolean restart signals and any
 * other kind takes PlayerEvent values. Both branches act on session.player and return Unit.
 */
package valvovia;

import java.util.Objects;

import kotlin.Unit;

public final class InfluenceCollector implements FlowValueCollector {
    public final int kind;
    public final PlaybackSession3 session;

    public InfluenceCollector(PlaybackSession3 session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final Object emit(Object obj, CoroutineContinuation continuation) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        PlaybackSession3 session = this.session;
        switch (kind) {
            case 0: {
                boolean restart = (Boolean) obj;
                // message is built but not used
                "[ExternalInfluences][RestartPlaying] -> ".concat(session.player.getClass().getSimpleName());
                int stable = PlaybackSession3.$stable;
                PlayerControls playerControls = session.player;
                // A player that is an ErrorAwareSubscriber is reset to the start for both true and
                // false; any other player gets a WifiRequiredException error only on true, and
                // nothing happens on false.
                if (playerControls instanceof ErrorAwareSubscriber) {
                    ((PlayerDelegate) playerControls).resetToStart();
                } else if (restart) {
                    playerControls.onPlayerError(new WifiRequiredException());
                }
                return unit;
            }
            default: {
                PlayerEvent playerEvent = (PlayerEvent) obj;
                Objects.toString(playerEvent);
                int stable = PlaybackSession3.$stable;
                // Each matched event maps to one player call, except that playback end depends on
                // session.playing; event types that match none of these branches are ignored.
                if (playerEvent instanceof VideoStartedEvent) {
                    session.player.onBuffering();
                } else if (playerEvent instanceof PlaybackEndedEvent) {
                    boolean playing = session.playing;
                    PlayerState player = session.player;
                    // While the session is playing, the end is handled normally; otherwise the end
                    // is reported as a StbUnavailableException error.
                    if (playing) {
                        player.handlePlaybackEnded();
                    } else {
                        player.onPlayerError(new StbUnavailableException());
                    }
                } else if (playerEvent instanceof SeekTime) {
                    session.player.seekTo(((SeekTime) playerEvent).position);
                } else if (playerEvent instanceof PlaybackPreparedEvent) {
                    session.player.onPrepared();
                } else if (playerEvent instanceof ErrorWrapped) {
                    // The inner cause is forwarded to onPlayerError, not the ErrorWrapped event.
                    session.player.onPlayerError(((ErrorWrapped) playerEvent).cause);
                }
                return unit;
            }
        }
    }
}
