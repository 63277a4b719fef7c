package valvovia.analytics

import valvovia.ConfigCache

/**
 * The AppMetrica event list of the config manager (`appmetrica_events_list`, JSON: group name to
 * event names), kept in [cache]. Groups without events are dropped; an unreadable list clears it.
 */
class AppMetricaEventRepository(private val cache: ConfigCache) {

    fun updateEvents(json: String) {
        val events = runCatching {
            cache.json.decodeFromString<Map<String, List<String>>>(json).filterValues { it.isNotEmpty() }
        }.getOrDefault(emptyMap())
        cache.events.set(events)
    }
}
