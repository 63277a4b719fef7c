package valvovia

import com.google.protobuf.Struct
import com.google.protobuf.Value
import tv.garritra.providence.events_proto.EventServerOuterClass

/**
 * Base of the Providence statistics trackers (IptvEventTracker "iptv", FiltrationAnalytics
 * "filtration", ...). A tracker names its event group in [getServiceType]; [sendEvent] builds one
 * event (name, group, time, attributes) and queues it in the [EventsRepository], which sends it
 * to the event server over gRPC.
 */
abstract class Analytics(
    @JvmField val repository: EventsRepository,
    @JvmField val context: AnalyticsContext,
) {
    /** The event group of this tracker. */
    abstract fun getServiceType(): String

    open fun createEvent(eventName: String, params: Map<String, Value>): EventServerOuterClass.Event {
        val attributes = Struct.newBuilder()
            .putAllFields(context.attributes())
            .putAllFields(params)
            .build()
        return EventServerOuterClass.Event.newBuilder()
            .setName(eventName)
            .setGroup(getServiceType())
            .setTimestamp(System.currentTimeMillis())
            .setAttributes(attributes)
            .build()
    }

    fun sendEvent(eventName: String, params: Map<String, Value>) {
        repository.track(createEvent(eventName, params))
    }
}
