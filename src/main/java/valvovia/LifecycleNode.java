/*
 * Node that registers itself with a LifecycleHolder while attached and produces snapshots for a
 * timestamp. Attaching sets the holder's state to Attached and its node to this one; detaching
 * sets Detached and clears the node. While attached, each snapshot request recomputes through
 * snapshotFactory and caches the result. While detached, the last cached snapshot is returned,
 * starting from EMPTY.
 */
package valvovia;

public final class LifecycleNode extends BaseNode implements SnapshotSource, ServiceLocator {
    public LoadJob loadJob;
    public final CaseLambda snapshotFactory;
    public final NodeOwner owner;
    public ImmutableValue snapshot;
    public final LifecycleScope scope;
    public final Item timeline;
    public LifecycleHolder holder;

    public LifecycleNode(final LifecycleHolder holder, final LifecycleScope scope, final NodeOwner owner, final CaseLambda snapshotFactory) {
        this.holder = holder;
        this.scope = scope;
        this.owner = owner;
        this.snapshotFactory = snapshotFactory;
        // The timeline job is created once here around an AttachCallback for this node;
        // getTimeline later reads its value and casts it.
        this.timeline = ThreadPools.createJob(new AttachCallback(this, 20));
        this.snapshot = ImmutableValue.EMPTY;
    }

    @Override
    public final Timeline getTimeline() {
        return (Timeline)this.timeline.getValue();
    }

    @Override
    public final long getDuration(final Timestamp n) {
        // Duration is the snapshot's long value, so a detached node reports it from the cached
        // snapshot.
        return this.getSnapshot(n).longValue();
    }

    @Override
    public final ImmutableValue getSnapshot(final Timestamp n) {
        if (!this.isAttached) {
            return this.snapshot;
        }
        this.snapshot = (ImmutableValue)this.snapshotFactory.invoke(n);
        return this.snapshot;
    }

    @Override
    public final void onAttach() {
        final LifecycleHolder holder = this.holder;
        holder.state = LifecycleState.Attached;
        holder.node = this;
    }

    @Override
    public final void onDetach() {
        final LifecycleHolder holder = this.holder;
        holder.state = LifecycleState.Detached;
        holder.node = null;
    }
}
