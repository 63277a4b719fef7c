package counters

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/** A repeating tick named [tag], every [periodMs] milliseconds. */
data class Counter(val tag: String, val periodMs: Long)

/** One tick of the counter named [tag]. */
data class CounterUpdateEvent(val tag: String)

/**
 * Periodic ticks for screens that refresh on a timer (expiring cards, the channel list): each
 * registered counter ticks into [events] until it is cancelled; registering a tag again restarts it.
 */
class CounterUpdateManager {
    private val subject = PublishSubject.create<CounterUpdateEvent>()
    private val running = HashMap<String, Disposable>()

    @Synchronized
    fun register(counter: Counter) {
        running.remove(counter.tag)?.dispose()
        running[counter.tag] = Observable.interval(counter.periodMs, TimeUnit.MILLISECONDS)
            .subscribe { subject.onNext(CounterUpdateEvent(counter.tag)) }
    }

    fun events(): Observable<CounterUpdateEvent> = subject

    @Synchronized
    fun cancel(tag: String) {
        running.remove(tag)?.dispose()
    }

    fun removeCounter(tag: String) = cancel(tag)
}
