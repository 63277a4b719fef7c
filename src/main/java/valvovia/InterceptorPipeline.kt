/*
 * Runs a subject through interceptors grouped into ordered phases, caching a flattened interceptor
 * list between runs. The interceptors list holds each phase as a bare Phase, or as a PhaseEntry
 * once findPhase has wrapped it. intercept adds to a phase, insertPhaseAfter places new phases,
 * and execute builds or reuses the cache and hands it to a runner. state counts added
 * interceptors, and performing names a phase whose own list serves as the cache. isProcessing, set
 * by execute, stops intercept from extending the cache in place.
 */
package valvovia

import java.util.ArrayList
import kotlin.coroutines.coroutineContext

public abstract class PipelineContext<TSubject : Any, TContext : Any>(vararg phases: Phase) {
    init {
        initSharedState()
    }

    val interceptors: ArrayList<Any> = arrayListOf(*phases)
    var state: Int = 0
    var isProcessing: Boolean = false
    var performing: Phase? = null

    @Volatile
    private var interceptorsCache: List<BooleanOperation<TSubject, TContext>>? = null

    public suspend fun execute(context: TContext, subject: TSubject): TSubject {
        // Builds the flattened interceptor list; it is reused until a phase or interceptor is added
        run cache@{
            // An existing cache is reused until the slow path of intercept clears it.
            if (interceptorsCache != null) return@cache

            // No interceptor has been added, so the cache is an empty list.
            if (state == 0) {
                interceptorsCache = emptyList()
                isProcessing = false
                performing = null
                return@cache
            }

            // With exactly one interceptor added, the phase holding it lends its own list as the
            // cache. shared makes later slow-path writes copy that list first, and performing lets
            // intercept append to it directly.
            if (state == 1) {
                val size = interceptors.size
                for (relativePosition in 0 until size) {
                    @Suppress("UNCHECKED_CAST")
                    val phaseData = interceptors[relativePosition] as? PhaseEntry<*, TSubject, TContext>
                    if (phaseData == null || phaseData.interceptors.isEmpty()) continue

                    phaseData.shared = true

                    interceptorsCache = phaseData.interceptors
                    isProcessing = false
                    performing = phaseData.phase
                    return@cache
                }
            }

            // Otherwise every phase's list is concatenated in phase order; bare Phase slots add
            // nothing.
            val interceptors = ArrayList<BooleanOperation<TSubject, TContext>>()
            val size = this.interceptors.size
            for (i in 0 until size) {
                @Suppress("UNCHECKED_CAST")
                val phaseData = this.interceptors[i] as? PhaseEntry<*, TSubject, TContext>

                if (phaseData != null) {
                    val phaseInterceptors = phaseData.interceptors
                    interceptors.ensureCapacity(interceptors.size + phaseInterceptors.size)

                    val relativePosition = phaseInterceptors.size
                    for (j in 0 until relativePosition) {
                        interceptors += phaseInterceptors[j]
                    }
                }
            }

            interceptorsCache = interceptors
            isProcessing = false
            performing = null
        }

        // Stays true after the run, so later intercept calls take the slow path and drop the
        // cache.
        isProcessing = true
        val cachedInterceptors = interceptorsCache!!
        val inlineEnabled = isInlineEnabled()
        // The inline runner is chosen when PipelineSettings.forceInline or isInlineEnabled is
        // true; it also receives the caller's coroutine context.
        val runner = if (!PipelineSettings.forceInline && !inlineEnabled) {
            DefaultPipelineRunner(subject, context, cachedInterceptors)
        } else {
            InlinePipelineRunner(context, cachedInterceptors, subject, coroutineContext)
        }
        return runner.execute(subject)
    }

    public fun intercept(phase: Phase, block: BooleanOperation<TSubject, TContext>) {
        // findPhase wraps a bare Phase into a PhaseEntry so that it can hold interceptors.
        val phaseData = findPhase(phase) ?: throw NetworkErrorException("Phase $phase was not registered for this pipeline", 1)
        val renewInterceptors = interceptorsCache

        // Fast path: the cache is extended in place only while execute has not run since the last
        // reset.
        if (interceptors.isNotEmpty() && renewInterceptors != null && !isProcessing &&
            renewInterceptors is MutableList<BooleanOperation<TSubject, TContext>>
        ) {
            // The cache is this phase's own list, so one add updates both.
            if (performing == phase) {
                renewInterceptors.add(block)
                state += 1
                return
            }

            // The last phase's interceptors end the flattened cache, so appending to both keeps
            // the order. The entry's list is copied first if it is lent out.
            if (phase === interceptors.last() || indexOfPhase(phase) == interceptors.size - 1) {
                val phaseEntry = findPhase(phase)!!
                if (phaseEntry.shared) {
                    phaseEntry.interceptors = ArrayList(phaseEntry.interceptors)
                    phaseEntry.shared = false
                }
                phaseEntry.interceptors.add(block)
                renewInterceptors.add(block)
                state += 1
                return
            }
        }

        // Copy-on-write: a list lent as the cache is copied before it changes, then the cache is
        // dropped and rebuilt on the next execute.
        if (phaseData.shared) {
            phaseData.interceptors = ArrayList(phaseData.interceptors)
            phaseData.shared = false
        }
        phaseData.interceptors.add(block)
        state += 1

        interceptorsCache = null
        isProcessing = false
        performing = null
    }

    public fun hasPhase(phase: Phase): Boolean = indexOfPhase(phase) != -1

    public fun insertPhaseAfter(reference: Phase, phase: Phase) {
        if (hasPhase(phase)) return

        var relativePosition = indexOfPhase(reference)
        if (relativePosition == -1) {
            throw NetworkErrorException("Phase $reference was not registered for this pipeline", 1)
        }

        // Moves past later phases already placed after reference, so repeated insertions keep
        // their order: [A, B after A] plus C after A gives [A, B, C]. The scan stops at the first
        // bare Phase.
        val firstRelativePosition = relativePosition
        for (index in firstRelativePosition + 1..interceptors.lastIndex) {
            val phaseData = interceptors[index] as? PhaseEntry<*, *, *> ?: break
            val relay = phaseData.relay as? PhaseRelay<*, *, *>
            if (relay != null && relay.isAfter != null && relay.isAfter === reference) {
                relativePosition = index
            }
        }

        interceptors.add(relativePosition + 1, PhaseEntry(phase, PhaseRelay(reference)))
    }

    /**
     * Matching a bare Phase replaces it in the list with a new PhaseEntry using
     * PhaseRelations.DEFAULT, so this lookup can change the list.
     */
    fun findPhase(phase: Phase): PhaseEntry<*, TSubject, TContext>? {
        for (i in interceptors.indices) {
            val phaseData = interceptors[i]
            if (phaseData === phase) {
                val newPhaseData = PhaseEntry(phase, PhaseRelations.DEFAULT)
                interceptors[i] = newPhaseData
                @Suppress("UNCHECKED_CAST")
                return newPhaseData as PhaseEntry<*, TSubject, TContext>
            }
            if (phaseData !is PhaseEntry<*, *, *>) continue
            if (phaseData.phase === phase) {
                @Suppress("UNCHECKED_CAST")
                return phaseData as PhaseEntry<*, TSubject, TContext>
            }
        }

        return null
    }

    /**
     * Matches a phase in either form, bare or wrapped, without changing the list.
     */
    fun indexOfPhase(phase: Phase): Int {
        for (i in interceptors.indices) {
            val phaseData = interceptors[i]
            if (phaseData === phase || phaseData is PhaseEntry<*, *, *> && phaseData.phase === phase) return i
        }

        return -1
    }

    abstract fun isInlineEnabled(): Boolean
}
