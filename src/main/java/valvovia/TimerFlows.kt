package valvovia

import common.Resource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/** kotlinx's `combine` of two flows as R8 built it: [transform] pairs their latest values. */
class CombineFlow(first: Flow<*>, second: Flow<*>, transform: CombineLambda) :
    Flow<Any?> by combine(first, second, { a, b -> transform.invoke(a, b) })

/** [upstream]'s values, each through [stage] (R8's one-stage flow; [kind] 1 is the only one used). */
class CatchUpFlow(upstream: Flow<*>, stage: FlowStage, val kind: Int) : Flow<Any?> by upstream.map({ stage.invoke(it) })

/** One stage of a [CatchUpFlow]. */
interface FlowStage {
    suspend fun invoke(value: Any?): Any?
}

/** R8's lambda of [TimerViewModel]'s combine (its case 3): an event or a tick gives the latest event again. */
class CombineLambda(val kind: Int, completion: Continuation<*>?, val arity: Int) {
    fun invoke(event: Any?, tick: Any?): Any? = event
}

/**
 * R8's lambda of [TimerViewModel]'s second stage (its case 2): the categories that have channels, numbered in
 * order (none left is `NoSuchElementException`), or the failure, as the screen's state.
 */
class TransformLambda(val kind: Int, completion: Continuation<*>?, val arity: Int) : FlowStage {
    override suspend fun invoke(value: Any?): Any? {
        if (value is Throwable) return Resource.error<List<RestCategory>>(value)
        @Suppress("UNCHECKED_CAST")
        val groups = (value as List<RestCategory>).filter { it.channels.isNotEmpty() }
        groups.forEachIndexed { index, group -> group.position = index }
        return if (groups.isEmpty()) Resource.error(NoSuchElementException()) else Resource.success(groups)
    }
}

/** R8's lambda of [TimerViewModel]'s collector (its case 4): each state goes to the model's store. */
class MultiActionSuspendLambda(val owner: Any, completion: Continuation<*>?, val kind: Int) : FlowStage {
    override suspend fun invoke(value: Any?): Any? {
        // Kind 17: FlowPipeline's catch, an error ends the pipeline's flow quietly.
        if (kind == 17) return Unit
        @Suppress("UNCHECKED_CAST")
        (owner as TimerViewModel).store.setValue(value)
        return Unit
    }
}
