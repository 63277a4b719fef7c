/*
 * Forwards the engine calls to the object returned by getDelegate, so a subclass supplies only
 * that method. getSession, start, getConfig and getExecutor are final and cannot be overridden,
 * while createChild can be.
 */
package valvovia;

import java.util.concurrent.ScheduledExecutorService;

public abstract class DelegatingEngine extends PermissionUtils
{

    public DelegatingEngine()
    {
    }

    @Override
    public final SerialExecutor2 getSession()
    {
        return getDelegate().getSession();
    }

    @Override
    public final void start()
    {
        getDelegate().start();
    }

    @Override
    public AnimationSpecs createChild(FiltersUiStateHolder state)
    {
        return getDelegate().createChild(state);
    }

    /**
     * Called again on every forwarded call and never cached, so it must return non-null whenever
     * an engine method runs.
     */
    public abstract PermissionUtils getDelegate();

    @Override
    public final String toString()
    {
        ListenerRegistry helper = AnimationSpecs.toStringHelper(this);
        helper.add(getDelegate(), "delegate");
        return helper.toString();
    }

    @Override
    public final Preconditions getConfig()
    {
        return getDelegate().getConfig();
    }

    @Override
    public final ScheduledExecutorService getExecutor()
    {
        return getDelegate().getExecutor();
    }
}
