/*
 * Forwards a timeline to a callback whenever the player reports an update or a timeline change.
 */
package valvovia;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerTimelineListener implements PlayerListener {
    public final ScreenActionHandler3 onTimelineChanged;
    public final ExoPlayer player;

    public PlayerTimelineListener(ScreenActionHandler3 screenActionHandler3, ExoPlayer exoPlayer) {
        this.onTimelineChanged = screenActionHandler3;
        this.player = exoPlayer;
    }

    @Override
    public final void onPlayerUpdate(int i, SessionRequest sessionRequest) {
        // A general update carries no timeline, so the current one is read from the player.
        Timeline2 currentTimeline = this.player.getCurrentTimeline();
        currentTimeline.getClass();
        this.onTimelineChanged.invoke(currentTimeline);
    }

    @Override
    public final void onTimelineUpdated(Timeline2 timeline, int i) {
        // getClass acts as a null check, so a null timeline throws before the callback runs.
        timeline.getClass();
        this.onTimelineChanged.invoke(timeline);
    }
}
