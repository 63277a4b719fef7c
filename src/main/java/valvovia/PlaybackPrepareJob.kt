/*
 * Packages one of two suspend jobs on an AdController as a suspend function value, picked by the
 * constructor used. The three-argument constructor builds the fetchAd job, which sends the
 * controller's request URL, the provider's disabled flag, the step and a global count to the
 * config's listener. The one-argument constructor builds the prepare job. It stores a new view
 * holder on the controller, runs a preloader before and after a main-thread ControllerTask, and
 * subtracts the children's load time from the budget counter. Every path of prepare that returns
 * sets session.state.
 */
package valvovia

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class PlaybackPrepareJob private constructor(
    private val kind: Int, // 0 = fetchAd, otherwise = prepare
    private val session: AdController,
    private val input: AdConfig?,
    private val step: Int,
) : suspend (Any?) -> Any? {

    constructor(input: AdConfig, session: AdController, step: Int) : this(0, session, input, step)

    constructor(session: AdController) : this(1, session, null, 0)

    /**
     * The argument is ignored, and kind alone picks the job.
     */
    override suspend fun invoke(scope: Any?): Any? {
        return if (kind == 0) {
            fetchAd()
        } else {
            prepare()
        }
    }

    // Reports the request data to the listener of the ad config
    private suspend fun fetchAd(): Any? {
        try {
            // input is non-null here because only the AdConfig constructor sets kind 0. Without a
            // listener the job returns null instead of Unit.
            val callback = input!!.listener ?: return null
            val url = session.requestUrl
            val provider = session.provider
            val isDisabled = provider?.isDisabled()
            val count = AdCounter.counter.get()
            val payload = AdResult(
                url = url,
                isDisabled = isDisabled,
                step = step,
                count = count
            )
            callback.onResult(AdDataEvent(payload))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return Unit
    }

    // Loads the preloader, hands its first result to the main dispatcher,
    // charges the summed durations to the time budget and settles the state
    private suspend fun prepare(): Any? {
        session.viewHolder = session.preprocessDeferred()

        val holder = session.viewHolder
        var markup: Any? = null
        if (holder != null) {
            val pending = when (holder.variant) {
                // The first preloader run passes 0 as its last argument and the one after the
                // main-thread step passes 1. A null result leaves markup null.
                0 -> coroutineScope(PreloaderTask(holder, null, 0))
                else -> coroutineScope(AltPreloaderTask(holder, null, 0))
            } as PendingValue?
            markup = pending?.await()
        }
        withContext(Dispatchers.Main, ControllerTask(session, markup, null, 8))

        var totalMs = 0
        val resources = session.provider?.loadChildren()
        if (resources != null) {
            for (res in resources) {
                totalMs += res.loadDuration()
            }
        }

        val settings = session.adSettings
        val portfolio = settings.timeBudget
        if (portfolio != null) {
            // Integer division drops the remainder, so 2500 ms frees 2 seconds and any total below
            // 1000 ms frees none.
            val freedSeconds = totalMs / 1000L
            // A non-null counter that is not an AtomicLong makes this cast throw.
            val sessionRef = portfolio.counter as AtomicLong?
            sessionRef?.addAndGet(-freedSeconds)
        }

        // The property is read again instead of reusing holder, so prepare uses whatever it holds
        // after the main-thread step.
        val current = session.viewHolder
        if (current == null) {
            session.state = DelayedTask.INSTANCE
            return Unit
        }
        val finalPending = when (current.variant) {
            0 -> coroutineScope(PreloaderTask(current, null, 1))
            else -> coroutineScope(AltPreloaderTask(current, null, 1))
        } as PendingValue?
        if (finalPending == null) {
            session.state = DelayedTask.INSTANCE
            return Unit
        }

        session.state = (finalPending.await() as AdState?) ?: DelayedTask.INSTANCE
        return Unit
    }
}
