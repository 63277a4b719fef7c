package valvovia;

public final class State {

    public final ContentHolder entityListModel;

    public final boolean isPlaying;

    public State(ContentHolder contentHolder, boolean z) {
        this.entityListModel = contentHolder;
        this.isPlaying = z;
    }

    /**
     * Bits in i keep the old values: bit 1 keeps the model, bit 2 keeps isPlaying. For example,
     * copy(s, null, true, 1) keeps s's model and sets isPlaying to true.
     */
    public static State copy(State state, ContentHolder contentHolder, boolean z, int i) {
        if ((i & 1) != 0) {
            contentHolder = state.entityListModel;
        }
        if ((i & 2) != 0) {
            z = state.isPlaying;
        }
        // Fails with NullPointerException on a null state.
        state.getClass();
        return new State(contentHolder, z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof State) {
            State state = (State) obj;
            // entityListModel must not be null, or equals and hashCode throw.
            if (this.entityListModel.equals(state.entityListModel) && this.isPlaying == state.isPlaying) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isPlaying) + (this.entityListModel.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "State(entityListModel=" + this.entityListModel + ", isPlaying=" + this.isPlaying + ")";
    }
}
