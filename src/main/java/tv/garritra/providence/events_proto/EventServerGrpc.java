/*
 * Defines the client and server bindings for a gRPC service with two unary calls, SendEvents
 * taking an EventsRequest and SendEvent taking an EventRequest, both answered with a SendResponse
 * encoded through protobuf-lite marshallers. The method descriptors and the service descriptor are
 * each built lazily, once, under double-checked locking on the class, and every stub and the
 * server binding reuse those same instances. Clients choose an async, future, blocking or
 * checked-exception blocking stub, each wrapping a channel plus call options. On the server side
 * an AsyncService implementation is wrapped by bindService, which routes each incoming call
 * through MethodHandlers by an integer method id.
 */
package tv.garritra.providence.events_proto;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import com.google.common.util.concurrent.ListenableFuture;

public final class EventServerGrpc {

    /**
     * Method ids tie bindService to the switch in MethodHandlers.invoke; the two values must
     * differ, and an id with no case throws AssertionError there.
     */
    private static final int METHODID_SEND_EVENTS = 0;
    private static final int METHODID_SEND_EVENT = 1;

    private EventServerGrpc() {
    }

    public static final String SERVICE_NAME = "garritra.lambda.providence.event_server.EventServer";
    /**
     * Volatile so a thread that skips the lock sees a fully built descriptor or null, never a
     * partly constructed one.
     */
    private static volatile MethodDescriptor<EventServerOuterClass.EventsRequest, EventServerOuterClass.SendResponse> getSendEventsMethod;
    private static volatile MethodDescriptor<EventServerOuterClass.EventRequest, EventServerOuterClass.SendResponse> getSendEventMethod;
    /**
     * Cached descriptor listing both methods, built by getServiceDescriptor.
     */
    private static volatile ServiceDescriptor serviceDescriptor;

    /**
     * The first read skips the lock; if two threads both see null, the one entering second
     * re-reads inside the lock, finds the first thread's descriptor and returns it, so only one
     * instance is ever published.
     */
    public static MethodDescriptor<EventServerOuterClass.EventsRequest, EventServerOuterClass.SendResponse> getSendEventsMethod() {
        MethodDescriptor<EventServerOuterClass.EventsRequest, EventServerOuterClass.SendResponse> sendEventsMethod = getSendEventsMethod;
        if (sendEventsMethod == null) {
            synchronized (EventServerGrpc.class) {
                sendEventsMethod = getSendEventsMethod;
                if (sendEventsMethod == null) {
                    // The full name joins service and method with '/', for example
                    // "garritra.lambda.providence.event_server.EventServer/SendEvents". The prefix
                    // check in bindService expects this form.
                    sendEventsMethod = MethodDescriptor.<EventServerOuterClass.EventsRequest, EventServerOuterClass.SendResponse>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SendEvents"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(EventServerOuterClass.EventsRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(EventServerOuterClass.SendResponse.getDefaultInstance()))
                            .build();
                    // The field is written only after build() returns, which keeps lock-free
                    // readers from seeing an unfinished object.
                    getSendEventsMethod = sendEventsMethod;
                }
            }
        }
        return sendEventsMethod;
    }

    /**
     * Same once-only construction as getSendEventsMethod, with the full name ending in
     * "/SendEvent" and EventRequest as the request type.
     */
    public static MethodDescriptor<EventServerOuterClass.EventRequest, EventServerOuterClass.SendResponse> getSendEventMethod() {
        MethodDescriptor<EventServerOuterClass.EventRequest, EventServerOuterClass.SendResponse> sendEventMethod = getSendEventMethod;
        if (sendEventMethod == null) {
            synchronized (EventServerGrpc.class) {
                sendEventMethod = getSendEventMethod;
                if (sendEventMethod == null) {
                    sendEventMethod = MethodDescriptor.<EventServerOuterClass.EventRequest, EventServerOuterClass.SendResponse>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SendEvent"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(EventServerOuterClass.EventRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(EventServerOuterClass.SendResponse.getDefaultInstance()))
                            .build();
                    getSendEventMethod = sendEventMethod;
                }
            }
        }
        return sendEventMethod;
    }

    /**
     * The anonymous factory lets AbstractStub create the stub; the 0 only selects the public
     * constructor and is otherwise ignored.
     */
    public static EventServerStub newStub(Channel channel) {
        return EventServerStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<EventServerStub>() {
            @Override
            public EventServerStub newStub(Channel channel, CallOptions callOptions) {
                return new EventServerStub(channel, callOptions, 0);
            }
        }, channel);
    }

    /**
     * Produces the stub whose calls block and report failures as the checked StatusException.
     */
    public static EventServerBlockingV2Stub newBlockingV2Stub(Channel channel) {
        return EventServerBlockingV2Stub.newStub(new io.grpc.stub.AbstractStub.StubFactory<EventServerBlockingV2Stub>() {
            @Override
            public EventServerBlockingV2Stub newStub(Channel channel, CallOptions callOptions) {
                return new EventServerBlockingV2Stub(channel, callOptions, 0);
            }
        }, channel);
    }

    public static EventServerBlockingStub newBlockingStub(Channel channel) {
        return EventServerBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<EventServerBlockingStub>() {
            @Override
            public EventServerBlockingStub newStub(Channel channel, CallOptions callOptions) {
                return new EventServerBlockingStub(channel, callOptions, 0);
            }
        }, channel);
    }

    public static EventServerFutureStub newFutureStub(Channel channel) {
        return EventServerFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<EventServerFutureStub>() {
            @Override
            public EventServerFutureStub newStub(Channel channel, CallOptions callOptions) {
                return new EventServerFutureStub(channel, callOptions, 0);
            }
        }, channel);
    }

    /**
     * Calling the two method getters while holding the class lock cannot deadlock, because Java
     * monitors are reentrant for the owning thread.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor serviceDescriptor = EventServerGrpc.serviceDescriptor;
        if (serviceDescriptor == null) {
            synchronized (EventServerGrpc.class) {
                serviceDescriptor = EventServerGrpc.serviceDescriptor;
                if (serviceDescriptor == null) {
                    // Methods are listed SendEvents first, then SendEvent; bindService relies on
                    // these exact descriptor instances.
                    serviceDescriptor = ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .addMethod(EventServerGrpc.getSendEventsMethod())
                            .addMethod(EventServerGrpc.getSendEventMethod())
                            .build();
                    EventServerGrpc.serviceDescriptor = serviceDescriptor;
                }
            }
        }
        return serviceDescriptor;
    }

    // Registers both methods and checks them against the service descriptor
    public static final ServerServiceDefinition bindService(AsyncService asyncService) {
        // Both methods are registered in the order SendEvents, then SendEvent, each keyed by its
        // full method name. The builder checks that each method's service name equals the
        // descriptor's, that no full name is registered twice, and that every bound method is the
        // very instance listed in the service descriptor.
        return ServerServiceDefinition.builder(EventServerGrpc.getServiceDescriptor())
                .addMethod(EventServerGrpc.getSendEventsMethod(), ServerCalls.asyncUnaryCall(
                        new MethodHandlers<EventServerOuterClass.EventsRequest, EventServerOuterClass.SendResponse>(asyncService, METHODID_SEND_EVENTS)))
                .addMethod(EventServerGrpc.getSendEventMethod(), ServerCalls.asyncUnaryCall(
                        new MethodHandlers<EventServerOuterClass.EventRequest, EventServerOuterClass.SendResponse>(asyncService, METHODID_SEND_EVENT)))
                .build();
    }

    /**
     * Calls return at once; the SendResponse or the failure arrives later through the supplied
     * StreamObserver.
     */
    public static final class EventServerStub extends AbstractAsyncStub<EventServerStub> {
        public EventServerStub(Channel channel, CallOptions callOptions, int unused) {
            this(channel, callOptions);
        }

        private EventServerStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this to make a copy with changed call options, such as a deadline,
         * while keeping the same channel.
         */
        @Override
        protected EventServerStub build(Channel channel, CallOptions callOptions) {
            return new EventServerStub(channel, callOptions);
        }

        public void sendEvent(EventServerOuterClass.EventRequest request, StreamObserver<EventServerOuterClass.SendResponse> responseObserver) {
            // Each invocation opens a new ClientCall on the channel with this stub's current call
            // options.
            ClientCalls.asyncUnaryCall(this.getChannel().newCall(EventServerGrpc.getSendEventMethod(), this.getCallOptions()), request, responseObserver);
        }

        public void sendEvents(EventServerOuterClass.EventsRequest request, StreamObserver<EventServerOuterClass.SendResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(this.getChannel().newCall(EventServerGrpc.getSendEventsMethod(), this.getCallOptions()), request, responseObserver);
        }
    }

    /**
     * Blocking stub that turns the runtime status failure of a call into a checked exception
     * carrying the same status and trailers.
     */
    public static final class EventServerBlockingV2Stub extends AbstractBlockingStub<EventServerBlockingV2Stub> {
        public EventServerBlockingV2Stub(Channel channel, CallOptions callOptions, int unused) {
            this(channel, callOptions);
        }

        private EventServerBlockingV2Stub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected EventServerBlockingV2Stub build(Channel channel, CallOptions callOptions) {
            return new EventServerBlockingV2Stub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the server answers or the call fails.
         */
        public EventServerOuterClass.SendResponse sendEvent(EventServerOuterClass.EventRequest request)
                throws StatusException {
            try {
                Channel channel = this.getChannel();

                CallOptions callOptions = this.getCallOptions();
                return ClientCalls.blockingUnaryCall(channel, EventServerGrpc.getSendEventMethod(), callOptions, request);
            } catch (StatusRuntimeException e) {
                // getStatus() is never null, so every failure is wrapped.
                throw new StatusException(e.getStatus(), e.getTrailers());
            }
        }

        /**
         * Same wrapping as sendEvent, against the SendEvents descriptor.
         */
        public EventServerOuterClass.SendResponse sendEvents(EventServerOuterClass.EventsRequest request)
                throws StatusException {
            try {
                Channel channel = this.getChannel();

                CallOptions callOptions = this.getCallOptions();
                return ClientCalls.blockingUnaryCall(channel, EventServerGrpc.getSendEventsMethod(), callOptions, request);
            } catch (StatusRuntimeException e) {
                throw new StatusException(e.getStatus(), e.getTrailers());
            }
        }
    }

    /**
     * Blocking stub whose failures propagate unchanged as the unchecked StatusRuntimeException
     * thrown by blockingUnaryCall.
     */
    public static final class EventServerBlockingStub extends AbstractBlockingStub<EventServerBlockingStub> {
        public EventServerBlockingStub(Channel channel, CallOptions callOptions, int unused) {
            this(channel, callOptions);
        }

        private EventServerBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected EventServerBlockingStub build(Channel channel, CallOptions callOptions) {
            return new EventServerBlockingStub(channel, callOptions);
        }

        /**
         * Blocks until the SendResponse arrives.
         */
        public EventServerOuterClass.SendResponse sendEvent(EventServerOuterClass.EventRequest request) {
            return ClientCalls.blockingUnaryCall(this.getChannel(), EventServerGrpc.getSendEventMethod(), this.getCallOptions(), request);
        }

        public EventServerOuterClass.SendResponse sendEvents(EventServerOuterClass.EventsRequest request) {
            return ClientCalls.blockingUnaryCall(this.getChannel(), EventServerGrpc.getSendEventsMethod(), this.getCallOptions(), request);
        }
    }

    /**
     * Each call returns a ListenableFuture that completes with the response or fails with the
     * call's status.
     */
    public static final class EventServerFutureStub extends AbstractFutureStub<EventServerFutureStub> {
        public EventServerFutureStub(Channel channel, CallOptions callOptions, int unused) {
            this(channel, callOptions);
        }

        private EventServerFutureStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected EventServerFutureStub build(Channel channel, CallOptions callOptions) {
            return new EventServerFutureStub(channel, callOptions);
        }

        /**
         * The call starts right away; cancelling the returned future cancels the call.
         */
        public ListenableFuture<EventServerOuterClass.SendResponse> sendEvent(EventServerOuterClass.EventRequest request) {
            return ClientCalls.futureUnaryCall(this.getChannel().newCall(EventServerGrpc.getSendEventMethod(), this.getCallOptions()), request);
        }

        public ListenableFuture<EventServerOuterClass.SendResponse> sendEvents(EventServerOuterClass.EventsRequest request) {
            return ClientCalls.futureUnaryCall(this.getChannel().newCall(EventServerGrpc.getSendEventsMethod(), this.getCallOptions()), request);
        }
    }

    /**
     * Server contract; a method left at its default answers the client with an UNIMPLEMENTED
     * status instead of a response.
     */
    public interface AsyncService {

        default void sendEvent(EventServerOuterClass.EventRequest request, StreamObserver<EventServerOuterClass.SendResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(EventServerGrpc.getSendEventMethod(), responseObserver);
        }

        default void sendEvents(EventServerOuterClass.EventsRequest request, StreamObserver<EventServerOuterClass.SendResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(
                    EventServerGrpc.getSendEventsMethod(),
                    responseObserver
            );
        }
    }

    /**
     * Base for server implementations; its bindService passes this object to the static
     * bindService.
     */
    public static abstract class EventServerImplBase implements AsyncService {
        public final ServerServiceDefinition bindService() {
            return EventServerGrpc.bindService(this);
        }
    }

    /**
     * Adapts one AsyncService method to the unary call handler that bindService registers; one
     * instance exists per bound method.
     */
    public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp> {
        private final AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            // The unchecked casts hold because bindService pairs each id with the descriptor of
            // the matching request type.
            switch (this.methodId) {
                case METHODID_SEND_EVENTS:
                    this.serviceImpl.sendEvents((EventServerOuterClass.EventsRequest) request, (StreamObserver<EventServerOuterClass.SendResponse>) responseObserver);
                    break;
                case METHODID_SEND_EVENT:
                    this.serviceImpl.sendEvent((EventServerOuterClass.EventRequest) request, (StreamObserver<EventServerOuterClass.SendResponse>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        /**
         * Streaming-style entry point that no method of this service uses; reaching it throws
         * AssertionError.
         */
        public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
            throw new AssertionError();
        }
    }
}
