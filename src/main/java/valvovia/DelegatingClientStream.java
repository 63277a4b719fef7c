/*
 * Wraps a client call that cannot be created until start. The constructor settles the executor,
 * because an executor in the options overrides the one passed in, and it captures the current
 * CallContext. start asks the ConfigSelector for a service config. On an error status it schedules
 * the failure on the call executor and installs a no-op stream. Otherwise it attaches the method's
 * config to the call options, creates the real call from the channel and starts it. request,
 * finish and send forward to that delegate, so they need start to have run first.
 */
package valvovia;

import com.google.common.base.Preconditions;
import java.util.concurrent.Executor;

public final class DelegatingClientStream extends ClientStream {
    public final ConfigSelector configSelector;
    public final CallChannel channel;
    public final CallMethod method;
    public final Executor callExecutor;
    public final CallContext context;
    /**
     * Rebuilt in the constructor so that it always names the chosen executor, and replaced again
     * in start when a method config is found.
     */
    public CallOptions callOptions;
    /**
     * Stays null until start; afterwards it is either the real call or the no-op stream.
     */
    public ClientStream delegate;

    public DelegatingClientStream(ConfigSelector configSelector, RealCallChannel channel, Executor executor, CallMethod method, CallOptions options) {
        this.configSelector = configSelector;
        this.channel = channel;
        this.method = method;
        // An executor set in the call options takes priority over the executor passed in.
        Executor optionsExecutor = options.executor;
        if (optionsExecutor != null) {
            executor = optionsExecutor;
        }
        this.callExecutor = executor;
        // The options are copied with the chosen executor so that the real call runs on the same
        // executor that failure notifications use.
        CallOptionsBuilder builder = CallOptions.toBuilder(options);
        builder.executor = executor;
        this.callOptions = new CallOptions(builder);
        this.context = CallContext.current();
    }

    @Override // valvovia.ClientStream
    public final void cancel(String message, Throwable cause) {
        ClientStream delegate = this.delegate;
        // cancel is the only forwarding method that tolerates a missing delegate, so cancelling
        // before start does nothing.
        if (delegate != null) {
            delegate.cancel(message, cause);
        }
    }

    @Override // valvovia.ClientStream
    public final void request(int count) {
        // Throws NullPointerException if start has not run, because delegate is still null.
        this.delegate.request(count);
    }

    @Override // valvovia.ClientStream
    public final void finish() {
        this.delegate.finish();
    }

    @Override // valvovia.ClientStream
    public final void send(Object message) {
        this.delegate.send(message);
    }

    @Override
    public final String toString() {
        ListenerRegistry registry = AnimationSpecs.describe(this);
        registry.add(this.delegate, "delegate");
        return registry.toString();
    }

    @Override // valvovia.ClientStream
    public final void start(CallListener listener, RequestWriter requestWriter) {
        CallOptions options = this.callOptions;
        PickDetailsConsumer consumer = ChannelDefaults.PICK_DETAILS_CONSUMER;
        CallMethod method = this.method;
        Preconditions.checkNotNull(method, "method");
        Preconditions.checkNotNull(requestWriter, "headers");
        Preconditions.checkNotNull(options, "callOptions");
        Preconditions.checkNotNull(consumer, "pickDetailsConsumer");
        AnimatedValue selection = this.configSelector.select();
        CallStatus status = (CallStatus) selection.status;
        // On a non-OK selection the listener is told of the mapped failure on the call executor
        // rather than on the caller's thread.
        if (!status.isOk()) {
            CallStatus mapped = StatusMapper.map(status);
            FailedStartTask task = new FailedStartTask(this, listener, mapped);
            this.callExecutor.execute(task);
            // Installing the no-op stream lets later request, send and finish calls return without
            // error instead of hitting a null delegate.
            this.delegate = ChannelDefaults.NO_OP_STREAM;
            return;
        }
        ServiceConfig serviceConfig = (ServiceConfig) selection.config;
        // Lookup order is the method's full name, then its service name, then the config's
        // default. For example, if only a service entry exists, that entry is used.
        MethodConfig methodConfig = (MethodConfig) serviceConfig.methodConfigs.get(method.fullName);
        if (methodConfig == null) {
            String serviceName = method.serviceName;
            methodConfig = (MethodConfig) serviceConfig.serviceConfigs.get(serviceName);
        }
        if (methodConfig == null) {
            methodConfig = serviceConfig.defaultConfig;
        }
        if (methodConfig != null) {
            // The chosen config travels to the real call inside the call options under
            // MethodConfig.KEY.
            this.callOptions = this.callOptions.withOption(MethodConfig.KEY, methodConfig);
        }
        this.delegate = this.channel.newCall(method, this.callOptions);
        this.delegate.start(listener, requestWriter);
    }
}
