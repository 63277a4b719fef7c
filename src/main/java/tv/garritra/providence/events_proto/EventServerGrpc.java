package tv.garritra.providence.events_proto;

import com.google.protobuf.ExtensionRegistryLite;

import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import valvovia.CallCanceler;
import valvovia.FiltersUiStateHolder;
import valvovia.StubFactory;
import valvovia.FutureResponse;
import valvovia.CallObserver;
import valvovia.MethodType;
import valvovia.DispatchAdapter;
import valvovia.MethodDescriptor;
import valvovia.ResponseFuture;
import valvovia.ClientCalls;
import valvovia.ServiceDescriptor;
import valvovia.Preconditions;
import valvovia.CallOptions;
import valvovia.FutureStubBase;
import valvovia.ServiceDescriptorBuilder;
import valvovia.ResponseObserver;
import valvovia.CommonUtils;
import valvovia.ServiceChannel;
import valvovia.MessageMarshaller;
import valvovia.checkState;
import valvovia.StringUtils;
import valvovia.UiHelpers2;
import valvovia.ConcurrentModificationException2;
import valvovia.ProtoRegistries;
import valvovia.ClientCall;
import valvovia.SwitchDispatcher;
import valvovia.ServiceStub;
import valvovia.StateUpdate;
import valvovia.ServerMethodDefinition;
import valvovia.ServerServiceDefinition;

/**
 * Client stubs and server binding for SERVICE_NAME, with two unary methods. SendEvents takes an
 * EventsRequest and SendEvent takes an EventRequest; both answer with a SendResponse.
 */
public final class EventServerGrpc {

    /**
     * These ids pick the branch in MethodHandlers.invoke. Any other id falls to the default
     * branch.
     */
    private static final int METHODID_SEND_EVENTS = 0;
    private static final int METHODID_SEND_EVENT = 1;

    private EventServerGrpc() {
    }

    public static final String SERVICE_NAME = "garritra.lambda.providence.event_server.EventServer";
    /**
     * volatile, so a descriptor published by the double-checked locking below is seen fully built
     * by other threads.
     */
    private static volatile MethodDescriptor getSendEventsMethod;
    private static volatile MethodDescriptor getSendEventMethod;
    private static volatile ServiceDescriptor serviceDescriptor;

    /**
     * Double-checked lazy init: an unlocked read, then a second read under the class lock.
     * Concurrent first calls build one descriptor, and every later call returns that same
     * instance. bindService relies on this, because it compares descriptors by identity.
     */
    public static MethodDescriptor getSendEventsMethod() {
        MethodDescriptor sendEventsMethod = getSendEventsMethod;
        if (sendEventsMethod == null) {
            synchronized (EventServerGrpc.class) {
                sendEventsMethod = getSendEventsMethod;
                if (sendEventsMethod == null) {
                    MethodType unary = MethodType.UNARY;
                    // The full name joins service and method with '/', for example
                    // "garritra.lambda.providence.event_server.EventServer/SendEvents". The prefix
                    // check in bindService expects this form.
                    String fullMethodName = MethodDescriptor.generateFullMethodName("garritra.lambda.providence.event_server.EventServer", "SendEvents");
                    EventServerOuterClass.EventsRequest requestInstance = EventServerOuterClass.EventsRequest.getDefaultInstance();
                    ExtensionRegistryLite registry = ProtoRegistries.registry;
                    MessageMarshaller requestMarshaller = new MessageMarshaller(requestInstance);
                    EventServerOuterClass.SendResponse responseInstance = EventServerOuterClass.SendResponse.getDefaultInstance();
                    MessageMarshaller responseMarshaller = new MessageMarshaller(responseInstance);
                    sendEventsMethod = new MethodDescriptor(unary, fullMethodName, requestMarshaller, responseMarshaller, true);
                    getSendEventsMethod = sendEventsMethod;
                }
            }
        }
        return sendEventsMethod;
    }

    /**
     * Same lazy pattern and lock as getSendEventsMethod, for the single-event request type.
     */
    public static MethodDescriptor getSendEventMethod() {
        MethodDescriptor sendEventMethod = getSendEventMethod;
        if (sendEventMethod == null) {
            synchronized (EventServerGrpc.class) {
                sendEventMethod = getSendEventMethod;
                if (sendEventMethod == null) {
                    MethodType unary = MethodType.UNARY;
                    String fullMethodName = MethodDescriptor.generateFullMethodName("garritra.lambda.providence.event_server.EventServer", "SendEvent");
                    EventServerOuterClass.EventRequest requestInstance = EventServerOuterClass.EventRequest.getDefaultInstance();
                    ExtensionRegistryLite registry = ProtoRegistries.registry;
                    MessageMarshaller requestMarshaller = new MessageMarshaller(requestInstance);
                    EventServerOuterClass.SendResponse responseInstance = EventServerOuterClass.SendResponse.getDefaultInstance();
                    MessageMarshaller responseMarshaller = new MessageMarshaller(responseInstance);
                    sendEventMethod = new MethodDescriptor(unary, fullMethodName, requestMarshaller, responseMarshaller, true);
                    getSendEventMethod = sendEventMethod;
                }
            }
        }
        return sendEventMethod;
    }

    /**
     * Each factory goes through the public three-argument constructor, whose int argument is
     * ignored.
     */
    public static EventServerStub newStub(ServiceChannel channel) {
        return (EventServerStub) checkState.newStub(new StubFactory() {
            @Override
            public EventServerStub newStub(ServiceChannel channel, CallOptions callOptions) {
                return new EventServerStub(channel, callOptions, 0);
            }
        }, channel);
    }

    public static EventServerBlockingV2Stub newBlockingV2Stub(ServiceChannel channel) {
        return (EventServerBlockingV2Stub) ServiceStub.newStub(new StubFactory() {
            @Override
            public EventServerBlockingV2Stub newStub(ServiceChannel channel, CallOptions callOptions) {
                return new EventServerBlockingV2Stub(channel, callOptions, 0);
            }
        }, channel);
    }

    public static EventServerBlockingStub newBlockingStub(ServiceChannel channel) {
        return (EventServerBlockingStub) ServiceStub.newStub(new StubFactory() {
            @Override
            public EventServerBlockingStub newStub(ServiceChannel channel, CallOptions callOptions) {
                return new EventServerBlockingStub(channel, callOptions, 0);
            }
        }, channel);
    }

    public static EventServerFutureStub newFutureStub(ServiceChannel channel) {
        return (EventServerFutureStub) FutureStubBase.newStub(new StubFactory() {
            @Override
            public EventServerFutureStub newStub(ServiceChannel channel, CallOptions callOptions) {
                return new EventServerFutureStub(channel, callOptions, 0);
            }
        }, channel);
    }

    /**
     * Lists SendEvents first, then SendEvent. It uses the cached method descriptors, so identity
     * checks against it hold.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor serviceDescriptor = EventServerGrpc.serviceDescriptor;
        if (serviceDescriptor == null) {
            synchronized (EventServerGrpc.class) {
                serviceDescriptor = EventServerGrpc.serviceDescriptor;
                if (serviceDescriptor == null) {
                    ServiceDescriptorBuilder descriptorBuilder = new ServiceDescriptorBuilder();
                    ArrayList methods = new ArrayList();
                    descriptorBuilder.methods = methods;
                    descriptorBuilder.name = "garritra.lambda.providence.event_server.EventServer";
                    MethodDescriptor sendEventsMethod = EventServerGrpc.getSendEventsMethod();
                    Preconditions.x(sendEventsMethod, "method");
                    List list = descriptorBuilder.methods;
                    list.add(sendEventsMethod);
                    List list2 = descriptorBuilder.methods;
                    MethodDescriptor sendEventMethod = EventServerGrpc.getSendEventMethod();
                    Preconditions.x(sendEventMethod, "method");
                    list2.add(sendEventMethod);
                    serviceDescriptor = new ServiceDescriptor(descriptorBuilder);
                    EventServerGrpc.serviceDescriptor = serviceDescriptor;
                }
            }
        }
        return serviceDescriptor;
    }

    // Registers both methods and checks them against the service descriptor
    public static final ServerServiceDefinition bindService(AsyncService asyncService) {
        ServerMethodDefinition methodDefinition;
        // Both methods are registered in the order SendEvents, then SendEvent, each keyed by its
        // full method name.
        ServiceDescriptor serviceDescriptor = EventServerGrpc.getServiceDescriptor();
        FiltersUiStateHolder builder2 = new FiltersUiStateHolder(serviceDescriptor);
        MethodDescriptor sendEventsMethod = EventServerGrpc.getSendEventsMethod();
        new MethodHandlers(asyncService, 0);
        Preconditions.x(sendEventsMethod, "method must not be null");
        methodDefinition = new ServerMethodDefinition(sendEventsMethod);
        String serviceName = (String) builder2.serviceName;
        String str = sendEventsMethod.serviceName;
        boolean equals = serviceName.equals(str);
        String fullMethodName = sendEventsMethod.fullMethodName;
        // The method's service name must equal the builder's service name. On a mismatch the check
        // fails, naming both values.
        Preconditions.u(equals, "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.", serviceName, fullMethodName);
        HashMap hashMap = (HashMap)builder2.methodMap;
        // A second registration under the same full name fails here, before put can overwrite the
        // first.
        Preconditions.B(fullMethodName, "Method by same name already registered: %s", hashMap.containsKey(fullMethodName) ^  true);
        hashMap.put(fullMethodName, methodDefinition);
        MethodDescriptor sendEventMethod = EventServerGrpc.getSendEventMethod();
        new MethodHandlers(asyncService, 1);
        Preconditions.x(sendEventMethod, "method must not be null");
        methodDefinition = new ServerMethodDefinition(sendEventMethod);
        boolean isEqual = serviceName.equals(sendEventMethod.serviceName);
        fullMethodName = sendEventMethod.fullMethodName;
        Preconditions.u(isEqual, "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.", serviceName, fullMethodName);
        Preconditions.B(fullMethodName, "Method by same name already registered: %s", hashMap.containsKey(fullMethodName) ^  true);
        hashMap.put(fullMethodName, methodDefinition);
        ServiceDescriptor descriptor2 = (ServiceDescriptor)builder2.descriptor;
        // If the builder holds no descriptor, one is built from the registered methods, so every
        // bound method has a matching entry.
        if (descriptor2 == null) {
            Collection values = hashMap.values();
            int size = values.size();
            ArrayList methods = new ArrayList(size);
            Iterator it = values.iterator();
            while (it.hasNext()) {
                methods.add(((ServerMethodDefinition)it.next()).method);
            }
            ServiceDescriptorBuilder descriptorBuilder = new ServiceDescriptorBuilder();
            descriptorBuilder.methods = new ArrayList();
            Preconditions.x(serviceName, "name");
            descriptorBuilder.name = serviceName;
            descriptorBuilder.methods.addAll(methods);
            descriptor2 = new ServiceDescriptor(descriptorBuilder);
        }
        // Works on a copy, so the removals below leave the map handed to ServerServiceDefinition
        // intact. Every descriptor entry must remove a bound method of the very same instance.
        // Anything left in the copy is a bound method missing from the descriptor. For example, 2
        // entries and 2 bound methods empty the copy, and the definition is returned.
        HashMap hashMap2 = new HashMap(hashMap);
        Iterator it2 = ((List) descriptor2.methods).iterator();
        while (it2.hasNext()) {
            MethodDescriptor value = (MethodDescriptor)it2.next();
            String fullMethodName2 = value.fullMethodName;
            ServerMethodDefinition serverMethod = (ServerMethodDefinition)hashMap2.remove(fullMethodName2);
            if (serverMethod != null) {
                if (serverMethod.method == value) {
                    continue;
                } else {
                    DispatchAdapter.throwIllegalState(StringUtils.concat("Bound method for ", fullMethodName2, " not same instance as method in service descriptor"));
                    return null;
                }
            } else {
                DispatchAdapter.throwIllegalState(CommonUtils.concatStrings("No method bound for descriptor entry ", fullMethodName2));
                return null;
            }
        }
        if (hashMap2.size() <= 0) {
            return new ServerServiceDefinition(descriptor2, hashMap);
        } else {
            ServerMethodDefinition unmatched = (ServerMethodDefinition)hashMap2.values().iterator().next();
            SwitchDispatcher.throwIllegalStateWithMessage(unmatched.method.fullMethodName, "No entry in descriptor matching bound method ");
            return null;
        }
    }

    /**
     * Asynchronous stub: results and errors arrive through the ResponseObserver.
     */
    public static final class EventServerStub extends checkState {
        public EventServerStub(ServiceChannel channel, CallOptions callOptions, int unused) {
            this(channel, callOptions);
        }

        private EventServerStub(ServiceChannel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public EventServerStub build(ServiceChannel channel, CallOptions callOptions) {
            return new EventServerStub(channel, callOptions);
        }

        public void sendEvent(EventServerOuterClass.EventRequest request, ResponseObserver responseObserver) {
            ClientCall call = this.getChannel().newCall(EventServerGrpc.getSendEventMethod(), this.getCallOptions());
            Logger logger = ClientCalls.logger;
            // responseObserver must be non-null; it is checked after the call object is created.
            Preconditions.x(responseObserver, "responseObserver");
            ClientCalls.asyncUnaryRequestCall(call, request, new CallObserver(
                    responseObserver,
                    new CallCanceler(call)
            ));
        }

        public void sendEvents(EventServerOuterClass.EventsRequest request, ResponseObserver responseObserver) {
            ClientCall call = this.getChannel().newCall(EventServerGrpc.getSendEventsMethod(), this.getCallOptions());
            Logger logger = ClientCalls.logger;
            Preconditions.x(responseObserver, "responseObserver");
            ClientCalls.asyncUnaryRequestCall(call, request, new CallObserver(responseObserver, new CallCanceler(call)));
        }
    }

    /**
     * Turns the unchecked StatusRuntimeException into a checked StatusException with the same
     * status and trailers, so callers must handle it.
     */
    public static final class EventServerBlockingV2Stub extends ServiceStub {
        public EventServerBlockingV2Stub(ServiceChannel channel, CallOptions callOptions, int unused) {
            this(channel, callOptions);
        }

        private EventServerBlockingV2Stub(ServiceChannel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public EventServerBlockingV2Stub build(ServiceChannel channel, CallOptions callOptions) {
            return new EventServerBlockingV2Stub(channel, callOptions);
        }

        public EventServerOuterClass.SendResponse sendEvent(EventServerOuterClass.EventRequest request)
                throws StatusException {
            try {
                ServiceChannel channel = this.getChannel();
                MethodDescriptor sendEventMethod = EventServerGrpc.getSendEventMethod();
                CallOptions callOptions = this.getCallOptions();
                Object response = ClientCalls.blockingUnaryCall(channel, sendEventMethod, callOptions, request);
                return (EventServerOuterClass.SendResponse) response;
            } catch (StatusRuntimeException e) {
                StateUpdate status = e.status;
                // getClass() throws NullPointerException when status is null, so that case is
                // never wrapped.
                status.getClass();
                throw new StatusException(status, e.trailers);
            }
        }

        public EventServerOuterClass.SendResponse sendEvents(EventServerOuterClass.EventsRequest request)
                throws StatusException {
            try {
                ServiceChannel channel = this.getChannel();
                MethodDescriptor sendEventsMethod = EventServerGrpc.getSendEventsMethod();
                CallOptions callOptions = this.getCallOptions();
                Object response = ClientCalls.blockingUnaryCall(channel, sendEventsMethod, callOptions, request);
                return (EventServerOuterClass.SendResponse) response;
            } catch (StatusRuntimeException e) {
                StateUpdate status = e.status;
                status.getClass();
                throw new StatusException(status, e.trailers);
            }
        }
    }

    /**
     * Unlike the V2 stub, it does no exception conversion: whatever blockingUnaryCall throws
     * propagates unchanged.
     */
    public static final class EventServerBlockingStub extends ServiceStub {
        public EventServerBlockingStub(ServiceChannel channel, CallOptions callOptions, int unused) {
            this(channel, callOptions);
        }

        private EventServerBlockingStub(ServiceChannel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public EventServerBlockingStub build(ServiceChannel channel, CallOptions callOptions) {
            return new EventServerBlockingStub(channel, callOptions);
        }

        public EventServerOuterClass.SendResponse sendEvent(EventServerOuterClass.EventRequest request) {
            return (EventServerOuterClass.SendResponse) ClientCalls.blockingUnaryCall(this.getChannel(), EventServerGrpc.getSendEventMethod(), this.getCallOptions(), request);
        }

        public EventServerOuterClass.SendResponse sendEvents(EventServerOuterClass.EventsRequest request) {
            return (EventServerOuterClass.SendResponse) ClientCalls.blockingUnaryCall(this.getChannel(), EventServerGrpc.getSendEventsMethod(), this.getCallOptions(), request);
        }
    }

    /**
     * Returns the future at once; it completes when the unary call finishes.
     */
    public static final class EventServerFutureStub extends FutureStubBase {
        public EventServerFutureStub(ServiceChannel channel, CallOptions callOptions, int unused) {
            this(channel, callOptions);
        }

        private EventServerFutureStub(ServiceChannel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public EventServerFutureStub build(ServiceChannel channel, CallOptions callOptions) {
            return new EventServerFutureStub(channel, callOptions);
        }

        public ResponseFuture sendEvent(EventServerOuterClass.EventRequest request) {
            ClientCall call = this.getChannel().newCall(EventServerGrpc.getSendEventMethod(), this.getCallOptions());
            Logger logger = ClientCalls.logger;
            FutureResponse future = new FutureResponse(call);
            ClientCalls.asyncUnaryRequestCall(call, request, new CallObserver(future));
            return future;
        }

        public ResponseFuture sendEvents(EventServerOuterClass.EventsRequest request) {
            ClientCall call = this.getChannel().newCall(EventServerGrpc.getSendEventsMethod(), this.getCallOptions());
            Logger logger = ClientCalls.logger;
            FutureResponse future = new FutureResponse(call);
            ClientCalls.asyncUnaryRequestCall(call, request, new CallObserver(future));
            return future;
        }
    }

    /**
     * The defaults answer with an unimplemented response, so an implementation overrides only the
     * methods it serves.
     */
    public interface AsyncService {

        default void sendEvent(EventServerOuterClass.EventRequest request, ResponseObserver responseObserver) {
            UiHelpers2.unimplementedCall(EventServerGrpc.getSendEventMethod(), responseObserver);
        }

        default void sendEvents(EventServerOuterClass.EventsRequest request, ResponseObserver responseObserver) {
            UiHelpers2.unimplementedCall(
                    EventServerGrpc.getSendEventsMethod(),
                    responseObserver
            );
        }
    }

    public static abstract class EventServerImplBase implements AsyncService {
        public final ServerServiceDefinition bindService() {
            return EventServerGrpc.bindService(this);
        }
    }

    public static final class MethodHandlers<Req, Resp> {
        private final AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        /**
         * The request is cast unchecked, so its type must match methodId, or a ClassCastException
         * is thrown.
         */
        public void invoke(Req request, ResponseObserver responseObserver) {
            switch (this.methodId) {
                case METHODID_SEND_EVENTS:
                    this.serviceImpl.sendEvents((EventServerOuterClass.EventsRequest) request, responseObserver);
                    break;
                case METHODID_SEND_EVENT:
                    this.serviceImpl.sendEvent((EventServerOuterClass.EventRequest) request, responseObserver);
                    break;
                default:
                    ConcurrentModificationException2.fail();
            }
        }

        /**
         * Both methods are unary, so this overload always throws AssertionError.
         */
        public ResponseObserver invoke(ResponseObserver responseObserver) {
            throw new AssertionError();
        }
    }
}
