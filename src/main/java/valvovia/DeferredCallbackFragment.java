/*
 * A node that keeps a padding source, an enabled flag, a float value and a callback provider, all
 * fixed at construction. It has a mutable viewModel slot. On every update and on view restore it
 * re-registers the same read observation: a ControlsProvider bound to this node with mode 0.
 */
package valvovia;

public final class DeferredCallbackFragment extends NodeBase implements ContextConsumer, ReadObserver {
    public final PaddingType dataSource;
    public final boolean enabled;
    public final float value;
    public final CallbackProvider callbacks;
    public ControlsViewModel viewModel;

    public DeferredCallbackFragment(PaddingType dataSource, boolean z, float f, CallbackProvider callbacks) {
        this.dataSource = dataSource;
        this.enabled = z;
        this.value = f;
        this.callbacks = callbacks;
    }

    @Override
    public final void onUpdate() {
        // Observation is registered again on each update, not once, so reads made by the provider
        // are tracked again after every change.
        NodeObservation.observe(this, new ControlsProvider(this, 0));
    }

    @Override
    public final void onViewRestored() {
        NodeObservation.observe(this, new ControlsProvider(this, 0));
    }
}
