/*
 * gRPC response observer tied to one event request. onError works on the repository's pending list
 * and scheduling while holding the repository lock, so concurrent senders do not interleave those
 * two steps. onNext reads the response fields only when the response is non-null, and onCompleted
 * touches nothing but the log level.
 */
package valvovia;

import io.grpc.stub.StreamObserver;

import java.util.List;

import kotlin.collections.CollectionsKt;

import tv.garritra.providence.events_proto.EventServerOuterClass;

public final class EventSender implements StreamObserver<EventServerOuterClass.SendResponse> {

    public final EventsRepository repository;
    public final EventServerOuterClass.EventRequest request;

    /**
     * One sender is built for each request, because the final request field is what onError puts
     * back in the queue.
     */
    public EventSender(EventsRepository eventsRepository, EventServerOuterClass.EventRequest eventRequest) {
        this.repository = eventsRepository;
        this.request = eventRequest;
    }

    @Override
    public final void onError(Throwable statusRuntimeException) {
        EventsRepository eventsRepository = this.repository;
        Object lock = eventsRepository.lock;
        EventServerOuterClass.EventRequest eventRequest = this.request;
        synchronized (lock) {
            int level = EventsRepository.logLevel;
            statusRuntimeException.getMessage();
            // The failed event is queued again and another send is scheduled.
            eventsRepository.pendingEvents.add(eventRequest.getEvent());
            eventsRepository.scheduleSend();
        }
    }

    @Override
    public final void onCompleted() {
        int level = EventsRepository.logLevel;
    }

    @Override
    public final void onNext(EventServerOuterClass.SendResponse sendResponse) {
        int level = EventsRepository.logLevel;
        // A null response is allowed, and both checks guard the same null case.
        if (sendResponse != null) {
            sendResponse.getAccepted();
        }
        if (sendResponse != null) {
            List<EventServerOuterClass.Error> errorsList = sendResponse.getErrorsList();
            if (errorsList != null) {
                CollectionsKt.joinToString(errorsList, ", ", "", "", -1, "...", null);
            }
        }
    }
}
