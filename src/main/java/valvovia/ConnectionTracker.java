/*
 * Tracks a transport state, starting at IDLE, and a connected flag derived from it. setState sets
 * the flag on READY or TRANSIENT_FAILURE, clears it on IDLE, and leaves it unchanged for any other
 * state.
 */
package valvovia;

public final class ConnectionTracker {
    public boolean connected = false;
    public StateInfo stateHolder;
    public final AnimationSpecs subchannelPicker;
    public TransportState currentState;

    public ConnectionTracker(AnimationSpecs animationSpecs) {
        TransportState idle = TransportState.IDLE;
        // stateHolder is built for IDLE here, and setState never updates it.
        this.stateHolder = StateInfo.forState(idle);
        this.subchannelPicker = animationSpecs;
        this.currentState = idle;
    }

    public final void setState(TransportState transportState) {
        this.currentState = transportState;
        // TRANSIENT_FAILURE counts as connected, the same as READY.
        if (transportState == TransportState.READY || transportState == TransportState.TRANSIENT_FAILURE) {
            this.connected = true;
        } else if (transportState == TransportState.IDLE) {
            this.connected = false;
        }
    }
}
