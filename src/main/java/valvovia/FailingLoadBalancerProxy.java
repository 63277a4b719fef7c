/*
 * Load-balancer implementation that rejects any configuration and turns each reported error into a
 * TRANSIENT_FAILURE state, which it pushes through its owner's helper.
 */
package valvovia;

public final class FailingLoadBalancerProxy extends ArrayUtils {
    public final BalancerOwner owner;

    public FailingLoadBalancerProxy(BalancerOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final StateUpdate acceptConfig(ServerConfig config) {
        // Reaching this method breaks an invariant, because this balancer must never be handed a
        // configuration.
        throw new AssertionError("real LB is called instead");
    }

    @Override
    public final void handleError(StateUpdate error) {
        ListUtils listUtils = this.owner.helper;
        TransportState transportState = TransportState.TRANSIENT_FAILURE;
        LoadBalancerErrors result = LoadBalancerErrors.withError(error);
        // The error is wrapped in the result so that the published client state carries it.
        listUtils.updateState(transportState, new ClientState(result));
    }
}
