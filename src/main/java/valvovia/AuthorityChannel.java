/*
 * Creates client calls for one authority and holds them back until a config selector is installed.
 * newStream takes the direct path when state holds anything but the manager's PENDING_SELECTOR.
 * Otherwise it submits a SwitchRunnable to the manager's serial executor and reads state again. If
 * still pending, it returns FailingCall(2) once the manager is shut down, or else a PendingCall
 * dispatched through the same executor. updateState installs a selector and, only when leaving the
 * pending value, resumes each call in the manager's pendingCalls. newStreamFromState turns the
 * installed selector into a stream on the DirectChannel.
 */
package valvovia;

import com.google.common.base.Preconditions;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class AuthorityChannel extends ChannelBase {
    public final ChannelManager manager;
    public final AtomicReference<CallConfigSelector> state;
    public final DirectChannel delayedTransport;
    public final String authorityName;

    public AuthorityChannel(ChannelManager channelManager, String authority) {
        this.manager = channelManager;
        // Starting at PENDING_SELECTOR sends early calls down the queued path. Null is a separate
        // state meaning no selector, and newStreamFromState handles it.
        this.state = new AtomicReference<>(ChannelManager.PENDING_SELECTOR);
        this.delayedTransport = new DirectChannel(this);
        Preconditions.checkNotNull(authority, "authority");
        this.authorityName = authority;
    }

    @Override // valvovia.ChannelBase
    public final String authority() {
        return this.authorityName;
    }

    @Override // valvovia.ChannelBase
    public final ClientCallBase newStream(CallMethod callMethod, CallSettings callSettings) {
        ChannelManager channelManager = this.manager;
        SerialExecutor2 serialExecutor2 = channelManager.executor;
        AtomicReference<CallConfigSelector> atomicReference = this.state;
        if (atomicReference.get() != ChannelManager.PENDING_SELECTOR) {
            return newStreamFromState(callMethod, callSettings);
        }
        serialExecutor2.execute(new SwitchRunnable(this, 19));
        // State is read again because another thread may have set it since the first check, which
        // lets this call skip the queue.
        if (atomicReference.get() != ChannelManager.PENDING_SELECTOR) {
            return newStreamFromState(callMethod, callSettings);
        }
        if (channelManager.shutdown.get()) {
            return new FailingCall(2);
        }
        // The PendingCall captures the caller's current CallContext when it is created.
        PendingCall pendingCall = new PendingCall(this, CallContext.current(), callMethod, callSettings);
        serialExecutor2.execute(new DispatchRunnable(26, this, pendingCall, false));
        return pendingCall;
    }

    public final ClientCallBase newStreamFromState(CallMethod callMethod, CallSettings callSettings) {
        CallConfigSelector selector = this.state.get();
        DirectChannel directChannel = this.delayedTransport;
        if (selector == null) {
            return directChannel.newStream(callMethod, callSettings);
        }
        if (!(selector instanceof ServiceConfigSelector)) {
            // Selectors other than ServiceConfigSelector choose config per call through
            // ConfigSelectingCall, which runs on the manager's callExecutor.
            return new ConfigSelectingCall(selector, directChannel, this.manager.callExecutor, callMethod, callSettings);
        }
        MethodConfigTable configTable = ((ServiceConfigSelector) selector).config;
        // Lookup falls back from the full method name, to the service name, to the table's
        // default. When none is found, the settings pass through unchanged.
        MethodConfig methodConfig = (MethodConfig) configTable.byMethod.get(callMethod.fullMethodName);
        if (methodConfig == null) {
            methodConfig = (MethodConfig) configTable.byService.get(callMethod.serviceName);
        }
        if (methodConfig == null) {
            methodConfig = configTable.defaultConfig;
        }
        return directChannel.newStream(callMethod, methodConfig != null ? callSettings.withOption(MethodConfig.KEY, methodConfig) : callSettings);
    }

    public final void updateState(CallConfigSelector callConfigSelector) {
        Collection collection;
        AtomicReference<CallConfigSelector> atomicReference = this.state;
        CallConfigSelector previous = atomicReference.get();
        atomicReference.set(callConfigSelector);
        // Resuming happens only on the first change away from PENDING_SELECTOR. Later updates, or
        // a null pendingCalls collection, resume nothing.
        if (previous != ChannelManager.PENDING_SELECTOR || (collection = this.manager.pendingCalls) == null) {
            return;
        }
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            ((PendingCall) it.next()).resume();
        }
    }
}
