/*
 * Wraps a single PlayPauseState in a value object whose equality, hash and text all come from that
 * state. The constructor rejects null through getClass, so hashCode never sees a null state.
 */
package valvovia;

public final class PlayPauseStateHolder {
    public final PlayPauseState playPauseState;

    public PlayPauseStateHolder(PlayPauseState state) {
        state.getClass();
        this.playPauseState = state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayPauseStateHolder)) {
            return false;
        }
        // Compares the states by reference with ==, not with equals.
        return this.playPauseState == ((PlayPauseStateHolder) other).playPauseState;
    }

    @Override
    public int hashCode() {
        return this.playPauseState.hashCode();
    }

    @Override
    public String toString() {
        return "State(playPauseState=" + this.playPauseState + ")";
    }
}
