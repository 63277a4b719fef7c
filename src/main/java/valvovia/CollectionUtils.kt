package valvovia

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/** Renamed grab-bag of coroutine builders and a nullable serializer. */
object CollectionUtils {

    // ---- coroutines (mask bit 0 = context left out, bit 1 = start left out)

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = UiUtils.launch(scope, context, start, block, mask)

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = UiUtils.launch(scope, context, block, mask)

    /** `scope.async(context, block)`. */
    @JvmStatic
    fun <T> startAsync(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> T,
        mask: Int,
    ): Deferred<T> = scope.async(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, CoroutineStart.DEFAULT, block)

    /** `flow.launchIn(scope)`. */
    @JvmStatic
    fun <T> launchCollect(flow: Flow<T>, scope: CoroutineScope): Job = flow.launchIn(scope)

    @JvmStatic
    fun newParentJob(): CompletableJob = Job(null)

    /** `serializer.nullable`. */
    @JvmStatic
    fun <T : Any> serializerOf(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
