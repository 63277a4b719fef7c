package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
                // Back closes the player (the screen reports the close as it is destroyed).
                fragment.requireActivity().finish();
                return Unit.INSTANCE;
            }
            case 1: {
                boolean blocked = ((Boolean) arg).booleanValue();
                VodPlayerState current = fragment.getPlayerState();
                // The toggle does nothing without a player state, when the argument is true (the
                // tap only shows the faded overlay), or while the controls are locked.
                if (current != null && !blocked && !fragment.getLocked()) {
                    if (current.isPlaying() || !current.isPaused()) {
                        fragment.getPlayerViewModel().getCommands().send(PauseEvent.INSTANCE);
                    } else {
                        fragment.getPlayerViewModel().getCommands().send(PlayEvent.INSTANCE);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // The settings sheet closed: the controls show again.
                fragment.overlay.getComponentManager().restoreState(true);
                return Unit.INSTANCE;
            }
            default: {
                SkipAction action = (SkipAction) arg;
                if (action == SkipAction.SkipClicked) {
                    fragment.overlay.setFaded(true);
                }
                // The command is chosen by ordinal: 0 skips the stream's mark (to its end), 1 asks
                // for the next episode.
                int ordinal = action.ordinal();
                Object command;
                if (ordinal == 0) {
                    VodStreamTimestampsOverlayComponent.State state = fragment.getPlayerViewModel().getStreamTimestampsState().getValue();
                    Long skipTo = state != null ? state.getTimestamps().getSkipTo() : null;
                    if (skipTo == null) {
                        return Unit.INSTANCE;
                    }
                    command = new StartFromEvent(skipTo);
                } else {
                    command = NextEpisodeEvent.INSTANCE;
                }
                fragment.getPlayerViewModel().getCommands().send((UiPlayerEvents) command);
                return Unit.INSTANCE;
            }
        }
    }
}
