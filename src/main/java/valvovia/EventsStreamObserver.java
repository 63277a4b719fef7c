/*
 * Handles the gRPC reply stream for one batch of events, tied to the repository that sent it and
 * the request it sent. The error and reply callbacks take the repository lock before touching
 * shared state. A reply removes the request's events from the pending list, cancels any scheduled
 * flush and asks for another send if events remain. An error hands control to the repository's
 * failure handler instead.
 */
package valvovia;

import io.grpc.StatusRuntimeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.grpc.stub.StreamObserver;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.Job;

import tv.garritra.providence.events_proto.EventServerOuterClass;

public final class EventsStreamObserver implements StreamObserver<EventServerOuterClass.SendResponse> {
    public final EventsRepository owner;
    public final EventServerOuterClass.EventsRequest request;

    public EventsStreamObserver(EventsRepository eventsRepository, EventServerOuterClass.EventsRequest eventsRequest) {
        this.owner = eventsRepository;
        this.request = eventsRequest;
    }

    @Override
    public void onError(Throwable t) {
        EventsRepository eventsRepository = this.owner;
        EventServerOuterClass.EventsRequest eventsRequest = this.request;
        // Uses the same repository lock as onNext, so failure handling and reply handling never
        // run at the same time.
        synchronized (eventsRepository.lock) {
            int logLevel = EventsRepository.logLevel;
            t.getMessage();
            eventsRequest.getEventsCount();
            eventsRepository.handleSendFailure();
        }
    }

    @Override
    public void onCompleted() {
        int logLevel = EventsRepository.logLevel;
    }

    @Override
    public void onNext(EventServerOuterClass.SendResponse value) {
        EventServerOuterClass.SendResponse response = value;
        EventsRepository eventsRepository = this.owner;
        EventServerOuterClass.EventsRequest eventsRequest = this.request;
        synchronized (eventsRepository.lock) {
            int logLevel = EventsRepository.logLevel;
            // The reply may be null, so each read of it is guarded.
            if (response != null) {
                response.getAccepted();
            }
            eventsRequest.getEventsCount();
            if (response != null) {
                List<EventServerOuterClass.Error> errorsList = response.getErrorsList();
                if (errorsList != null) {
                    CollectionsKt.joinToString(errorsList, ", ", "", "", -1, "...", null);
                }
            }
            ArrayList<EventServerOuterClass.Event> pendingEvents = eventsRepository.pendingEvents;
            List<EventServerOuterClass.Event> eventsList = eventsRequest.getEventsList();
            // Removes by equality every event this request carried, so events added to pending
            // after the request was built stay queued.
            pendingEvents.removeAll((Collection) eventsList);
            Job adsTimer = eventsRepository.flushJob;
            // A reply cancels any scheduled flush. flushJob is null when none is scheduled. Events
            // queued while this request was in flight get a new flush.
            if (adsTimer != null) {
                adsTimer.cancel(null);
            }
            if (!pendingEvents.isEmpty()) {
                eventsRepository.scheduleSend();
            }
        }
    }
}
