package ui

import counters.Counter
import counters.CounterUpdateEvent
import counters.CounterUpdateManager
import io.reactivex.rxjava3.core.Observable

/**
 * Ticks for screens that show programme data (what is on now): [observeCounter] starts the counter
 * named tag, once a minute, and gives its ticks; the screen cancels it by tag when it goes.
 */
class EpgDataUpdateManager(private val counterUpdateManager: CounterUpdateManager) {

    fun observeCounter(tag: String): Observable<CounterUpdateEvent> {
        counterUpdateManager.register(Counter(tag, PERIOD_MS))
        return counterUpdateManager.events().filter { it.tag == tag }
    }

    private companion object {
        const val PERIOD_MS = 60_000L
    }
}
