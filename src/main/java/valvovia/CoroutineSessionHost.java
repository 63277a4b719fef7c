/*
 * Abstract base for a session host whose subclasses report context, state, timeout and status
 * flags, create listeners and subscriptions, and start, resume, stop, cancel or dispose work keyed
 * by a SubscriptionEvent. The enter, stop, attach and detach hooks default to doing nothing, so a
 * subclass overrides only the ones it needs.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineSessionHost {
    /**
     * Returns the shared SessionHostDefaults.EMPTY_REQUIREMENTS instance on every call unless a
     * subclass overrides it.
     */
    public PersistentMap getRequirements() {
        return SessionHostDefaults.EMPTY_REQUIREMENTS;
    }

    public void onEnter() {
    }

    public void onStop() {
    }

    public void onAttach(Composer applier) {
    }

    public void onDetach(Composer applier) {
    }

    public abstract CoroutineContext getContext();

    public abstract Event getState();

    public abstract long getTimeout();

    public abstract boolean isActive();

    public abstract boolean isClosed();

    public abstract boolean isPaused();

    public abstract boolean isReady();

    public abstract void cancel(SubscriptionEvent attachedState);

    public abstract SessionListener createListener(ListenerContext context);

    public abstract Subscription createSubscription(DispatchingThunk key);

    public abstract void dispose(SubscriptionEvent attachedState);

    public abstract void launch(SubscriptionEvent attachedState, Function2 operation);

    public abstract OperationState resume(SubscriptionEvent operation, OperationContext context, OperationState operationState);

    public abstract void setCallback(CacheEntry callback);

    public abstract void setFlags(Set flags);

    public abstract void stop(SubscriptionEvent readGenerationFromDataFile);

    public abstract OperationState startAsync(SubscriptionEvent attachedState, OperationContext context, Function2 operation);
}
