/*
 * Stand-in (not the real service): the Providence statistics event server
 * (garritra.lambda.providence.event_server.EventServer, methods SendEvents and SendEvent) on
 * 127.0.0.1. It accepts every well-formed request, records the events it receives in arrival
 * order, and answers accepted=true with the client id of the request. An event without a name is
 * refused with an error entry, as the SendResponse message allows.
 */
package stubs.providence;

import io.grpc.InsecureServerCredentials;
import io.grpc.Server;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.garritra.providence.events_proto.EventServerGrpc;
import tv.garritra.providence.events_proto.EventServerOuterClass;

public final class ProvidenceEventServer extends EventServerGrpc.EventServerImplBase {
    private final List<EventServerOuterClass.Event> events = new ArrayList<>();
    private final List<EventServerOuterClass.Client> clients = new ArrayList<>();
    private Server server;

    /** Starts on a free loopback port; see {@link #port()}. */
    public synchronized ProvidenceEventServer start() throws IOException {
        server = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", 0), InsecureServerCredentials.create())
                .addService(bindService())
                .build()
                .start();
        return this;
    }

    public int port() {
        return server.getPort();
    }

    public void stop() throws InterruptedException {
        server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    }

    /** The events received so far, in arrival order. */
    public synchronized List<EventServerOuterClass.Event> events() {
        return new ArrayList<>(events);
    }

    /** The client descriptions of the requests received so far. */
    public synchronized List<EventServerOuterClass.Client> clients() {
        return new ArrayList<>(clients);
    }

    @Override
    public void sendEvents(EventServerOuterClass.EventsRequest request, StreamObserver<EventServerOuterClass.SendResponse> responseObserver) {
        EventServerOuterClass.SendResponse.Builder response = EventServerOuterClass.SendResponse.newBuilder()
                .setClientId(request.getClient().getId());
        synchronized (this) {
            clients.add(request.getClient());
            for (EventServerOuterClass.Event event : request.getEventsList()) {
                record(event, response);
            }
        }
        responseObserver.onNext(response.setAccepted(response.getErrorsCount() == 0).build());
        responseObserver.onCompleted();
    }

    @Override
    public void sendEvent(EventServerOuterClass.EventRequest request, StreamObserver<EventServerOuterClass.SendResponse> responseObserver) {
        EventServerOuterClass.SendResponse.Builder response = EventServerOuterClass.SendResponse.newBuilder()
                .setClientId(request.getClient().getId());
        synchronized (this) {
            clients.add(request.getClient());
            record(request.getEvent(), response);
        }
        responseObserver.onNext(response.setAccepted(response.getErrorsCount() == 0).build());
        responseObserver.onCompleted();
    }

    private void record(EventServerOuterClass.Event event, EventServerOuterClass.SendResponse.Builder response) {
        if (event.getName().isEmpty()) {
            response.addErrors(EventServerOuterClass.Error.newBuilder().setMessage("event without a name"));
        } else {
            events.add(event);
        }
    }
}
