/*
 * A two-argument suspend block that does one of three jobs, chosen by variant. Variants 0 and 1
 * both write the first extra bytes of a byte array to a ktor ByteWriteChannel and return Unit. Any
 * other variant maps a network Throwable to a value: it awaits the current ConnectionType from the
 * handler's connectivityChecker. The error is then returned as is, replaced with NoMdsException,
 * or, when there is no connection or the error is an UnknownHostException, a reconnect job is
 * restarted and NoInternetException is returned. label records the single suspension point, so a
 * resume skips straight to the code after it.
 */
package valvovia

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import io.ktor.utils.io.ByteWriteChannel as ByteSink
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import java.io.Serializable
import java.net.UnknownHostException
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers

/**
 * first and second mean different things per variant: the channel and the byte array for variants
 * 0 and 1, or the NetworkErrorHandler and the thrown error otherwise. extra is the byte count for
 * writes and the argument passed to reconnect.
 */
class ErrorMapper(

    val first: Any?,
    val second: Serializable?,
    val extra: Int,
    completion: Continuation<Any?>?,
    val variant: Int,
) : BaseSuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ErrorMapper(first, second, extra, completion as Continuation<Any?>, variant)

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as ErrorMapper).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        var o: Any? = result
        when (variant) {
            0 -> {
                val h = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    val sink = first as ByteSink
                    val bytes = second as ByteArray
                    label = 1
                    // Writes bytes from offset 0 with length extra; for example, extra 16 writes
                    // the first 16 bytes. A suspended write resumes this block through the label-1
                    // path, which then returns Unit.
                    if ((suspend { sink.writeFully(bytes, 0, extra) }).startCoroutineUninterceptedOrReturn(this) == h) {
                        return h
                    }
                }
                return Unit
            }
            1 -> {
                val h = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    val sink = first as ByteSink
                    val bytes = second as ByteArray
                    label = 1
                    // Same bounded write as variant 0.
                    if ((suspend { sink.writeFully(bytes, 0, extra) }).startCoroutineUninterceptedOrReturn(this) == h) {
                        return h
                    }
                }
                return Unit
            }
            else -> {
                val handler = first as NetworkErrorHandler
                val h = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    label = 1
                    // The result is either the ConnectionType or the suspend marker; on resume,
                    // the type arrives through result instead and is read below.
                    o = (suspend { handler.connectivityChecker.updateConnectionState() }).startCoroutineUninterceptedOrReturn(this)
                    if (o == h) return h
                }
                val dt = o as ConnectionType
                val error = second as Throwable
                // Worked cases: an error that is not an UnknownHostException with NoMds gives
                // NoMdsException; the same error with a type other than NoMds and NoInternet is
                // returned unchanged; an UnknownHostException, or a NoInternet state, always takes
                // the reconnect path.
                return if (error !is UnknownHostException && dt != ConnectionType.NoInternet) {
                    if (dt == ConnectionType.NoMds) {
                        NoMdsException()
                    } else {
                        error
                    }
                } else {
                    // The previous job is cancelled first, so this path does not leave the earlier
                    // reconnect running alongside the new one.
                    val job = handler.retryJob as Job?
                    if (job != null) job.cancel(null)
                    val defaultDispatcher = kotlinx.coroutines.Dispatchers.Default
                    // Restart the reconnect task on a new main-dispatcher scope
                    handler.retryJob = CoroutineScope(Dispatchers.Main).launch { handler.reconnect(extra) }
                    // The exception is returned to the caller as a value; nothing is thrown here.
                    NoInternetException()
                }
            }
        }
    }
}
