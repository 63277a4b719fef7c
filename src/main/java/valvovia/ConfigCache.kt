package valvovia

import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.json.Json

/**
 * Config values kept for the session: [events] is the AppMetrica event list of the config manager
 * (`appmetrica_events_list`: group name to event names), replaced as a whole on each load.
 */
class ConfigCache(@JvmField val json: Json) {

    @JvmField
    val events = AtomicReference<Map<String, List<String>>>(emptyMap())
}
