package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Function1 serves several callbacks of the overlay fragment. switchId selects the branch, and
 * arg is cast to that branch's type.
 */
public final class PlayerEventHandler implements Function1 {
    public final int switchId;
    public final VodPlayerOverlayFragment fragment;

    public PlayerEventHandler(VodPlayerOverlayFragment fragment, int switchId) {
        this.switchId = switchId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        int switchId = this.switchId;
        VodPlayerOverlayFragment fragment = this.fragment;
        switch (switchId) {
            case 0: {
                // Exit is tracked before finish() is called on L().
                StatisticsTracking.trackExit(fragment.getStatistics(), StatisticsPlace.PlayerAndInfoPanel, fragment.getContentInfo(), 2);
                fragment.L().finish();
                return Unit.INSTANCE;
            }
            case 1: {
                boolean blocked = ((Boolean) arg).booleanValue();
                Object value = fragment.getPlayerViewModel().playbackState.d();
                VodPlaybackState current = value instanceof VodPlaybackState ? (VodPlaybackState) value : null;
                // The toggle does nothing when the state is not a VodPlaybackState, the argument
                // is true, or the state is locked.
                if (current != null && !blocked && !current.isLocked) {
                    if (current.isPlaying) {
                        fragment.getPlayerViewModel().commands.j(PauseCommand.INSTANCE);
                        // State is read again after the command is queued, so trackingSuppressed
                        // comes from the newest value. When that value is not VOD, tracking still
                        // happens.
                        Object latest = fragment.getPlayerViewModel().playbackState.d();
                        VodPlaybackState latestState = latest instanceof VodPlaybackState ? (VodPlaybackState) latest : null;
                        if (latestState == null || !latestState.trackingSuppressed) {
                            fragment.getStatistics().trackPause(fragment.getPlaybackInfo(), fragment.getContentInfo());
                        }
                    } else {
                        fragment.getPlayerViewModel().commands.j(PlayCommand.INSTANCE);
                        Object latest = fragment.getPlayerViewModel().playbackState.d();
                        VodPlaybackState latestState = latest instanceof VodPlaybackState ? (VodPlaybackState) latest : null;
                        if (latestState == null || !latestState.trackingSuppressed) {
                            fragment.getStatistics().trackPlay(fragment.getPlaybackInfo(), fragment.getContentInfo());
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                InfoPanel infoPanel = fragment.infoPanel;
                // Controls are shown only when there is no info panel or it is fully collapsed.
                if (infoPanel == null || infoPanel.state.getValue() == InfoPanelState.FullyCollapsed) {
                    PlayerOverlay overlay = fragment.overlay;
                    if (overlay == null) {
                        // Reading overlay before it is assigned throws instead of returning null.
                        Intrinsics.throwUninitializedPropertyAccessException("overlay");
                        throw null;
                    }
                    overlay.setControlsVisible(true);
                }
                return Unit.INSTANCE;
            }
            default: {
                SkipAction action = (SkipAction) arg;
                if (action == SkipAction.SkipClicked) {
                    PlayerOverlay overlay = fragment.overlay;
                    if (overlay == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlay");
                        throw null;
                    }
                    overlay.hideControls();
                    fragment.getStatistics().trackSkip(fragment.getPlaybackInfo());
                } else {
                    // Every action other than SkipClicked is tracked as next-episode, but only
                    // when the state holds an episode.
                    NextEpisodeState nextEpisodeState = (NextEpisodeState) fragment.getNextEpisodeViewModel().state.d();
                    Episode episode = nextEpisodeState != null ? nextEpisodeState.episode : null;
                    if (episode != null) {
                        fragment.getStatistics().trackNextEpisode(episode, fragment.getPlaybackInfo());
                    }
                }
                // The command is chosen by ordinal: 0 sends SkipCommand, 1 sends
                // NextEpisodeCommand. Any other ordinal reaches Branches.unexpected after tracking
                // has already run.
                int ordinal = action.ordinal();
                Object command;
                if (ordinal == 0) {
                    command = SkipCommand.INSTANCE;
                } else {
                    if (ordinal != 1) {
                        Branches.unexpected();
                        return null;
                    }
                    command = NextEpisodeCommand.INSTANCE;
                }
                fragment.getPlayerViewModel().commands.j(command);
                return Unit.INSTANCE;
            }
        }
    }
}
