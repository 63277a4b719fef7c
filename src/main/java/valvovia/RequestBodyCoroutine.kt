/*
 * Implements eight suspend bodies in one class, picked by variant: request-body conversion,
 * channel-to-InputStream response conversion, failure reporting around proceed, request sending,
 * emitting an empty string for an error, running a captured block, request transformation, and
 * picking the first non-default value. A call to invoke never runs a body on the instance it is
 * called on. It builds a fresh instance with the same variant and fills receiver and payload from
 * the call's arguments or from this instance's captured payload. It then starts the new instance
 * with invokeSuspend(Unit). invokeSuspend is a state machine on label: 0 for the first run, 1 (and
 * 2 in variant 6) for the resume after a step that returned COROUTINE_SUSPENDED.
 */
package valvovia

import com.zenrorio.walle.DrmException
import java.io.InputStream

/**
 * Suspend lambda shared by several request, response and flow transformations.
 * [variant] selects which body runs; [label] is the resume point of that body.
 */
class RequestBodyCoroutine : SuspendFunctionBase, CoroutineFunction3 {
    /**
     * Resume point: 0 before the first step, 1 after the suspending call, and 2 only in variant 6
     * after its second suspending call; any other value makes invokeSuspend throw
     * IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Holds the first call argument (scope, request or collector). Variants 0, 1, 3, 4 and 5 set
     * it to null before suspending. Variants 2 and 6 keep the scope at label 1 because they read
     * it again after resuming.
     */
    @JvmField
    var receiver: Any? = null

    /**
     * Selects the body in both invoke and invokeSuspend; values 0 to 6 have their own branches,
     * and any other value runs the first-non-default body.
     */
    @JvmField
    val variant: Int

    /**
     * Holds either the second call argument (variants 0, 1, 4 and the default one) or a value
     * captured in the factory instance. For variants 2, 3, 5 and 6 that captured value is a
     * ClientHandle, RequestSender, block or RequestTransformer, and invoke copies it into the new
     * instance.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Used for instances that carry a captured payload; the arity given to the base is fixed at 3.
     */
    constructor(payload: Any?, continuation: CoroutineContinuation?, variant: Int) : super(3, continuation) {
        this.variant = variant
        this.payload = payload
    }

    /**
     * Used when the payload comes from the call's arguments and is assigned after construction.
     */
    constructor(arity: Int, continuation: CoroutineContinuation?, variant: Int) : super(arity, continuation) {
        this.variant = variant
    }

    /**
     * Each branch casts the arguments to the types its body expects, so a wrong argument type
     * fails here before any body runs. The return value is whatever the new instance's first
     * invokeSuspend step returns.
     */
    override fun invoke(first: Any?, second: Any?, completion: Any?): Any? {
        when (variant) {
            0 -> {
                // The second argument, the raw request body, becomes the new instance's payload.
                val scope = first as PipelineScope?
                val continuation = completion as CoroutineContinuation?
                val coroutine = RequestBodyCoroutine(3, continuation, 0)
                coroutine.receiver = scope
                coroutine.payload = second
                return coroutine.invokeSuspend(Unit)
            }
            1 -> {
                val scope = first as PipelineScope?
                val container = second as ResponseContainer?
                val continuation = completion as CoroutineContinuation?
                val coroutine = RequestBodyCoroutine(3, continuation, 1)
                coroutine.receiver = scope
                coroutine.payload = container
                return coroutine.invokeSuspend(Unit)
            }
            // The ClientHandle comes from this instance's payload, not from the call; the second
            // argument is ignored.
            2 -> {
                val scope = first as PipelineScope?
                val continuation = completion as CoroutineContinuation?
                val coroutine = RequestBodyCoroutine(payload as ClientHandle?, continuation, 2)
                coroutine.receiver = scope
                return coroutine.invokeSuspend(Unit)
            }
            // The first argument is ignored; the request becomes the receiver and the sender stays
            // captured in the payload.
            3 -> {
                val request = second as RequestContainer?
                val continuation = completion as CoroutineContinuation?
                val coroutine = RequestBodyCoroutine(payload as RequestSender?, continuation, 3)
                coroutine.receiver = request
                return coroutine.invokeSuspend(Unit)
            }
            // The collector and the Throwable are both taken from the call and stored in the new
            // instance.
            4 -> {
                val collector = first as ValueCollector?
                val error = second as Throwable?
                val continuation = completion as CoroutineContinuation?
                val coroutine = RequestBodyCoroutine(3, continuation, 4)
                coroutine.receiver = collector
                coroutine.payload = error
                return coroutine.invokeSuspend(Unit)
            }
            // The captured two-argument block is passed on; the second argument is ignored.
            5 -> {
                val scope = first as PipelineScope?
                val continuation = completion as CoroutineContinuation?
                val coroutine = RequestBodyCoroutine(payload as ((Any?, Any?) -> Any?)?, continuation, 5)
                coroutine.receiver = scope
                return coroutine.invokeSuspend(Unit)
            }
            6 -> {
                val scope = first as PipelineScope?
                val continuation = completion as CoroutineContinuation?
                val coroutine = RequestBodyCoroutine(payload as RequestTransformer?, continuation, 6)
                coroutine.receiver = scope
                return coroutine.invokeSuspend(Unit)
            }
            else -> {
                // Any variant other than 0 to 6 lands here and builds an instance with variant 7.
                val collector = first as ValueCollector?
                val values = second as Array<Any?>?
                val continuation = completion as CoroutineContinuation?
                val coroutine = RequestBodyCoroutine(3, continuation, 7)
                coroutine.receiver = collector
                coroutine.payload = values
                return coroutine.invokeSuspend(Unit)
            }
        }
    }

    /**
     * Each branch reads its inputs back from receiver and payload and checks label. On the first
     * run it makes one suspending call with this instance as continuation. If that call returns
     * COROUTINE_SUSPENDED, the same marker is returned, and invokeSuspend is entered again later
     * with the call's result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                // Converts a raw request body into outgoing content with the default transformers.
                val scope = receiver as PipelineScope?
                val body = payload
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val state = label
                // A non-zero label means the suspending step already ran, so only a failure
                // carried in its result is rethrown.
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val context = scope!!.context
                    val headers = (context as RequestBuilder).headers
                    val defaultTypes = TransformerDefaults.types
                    // Accept is added only when absent, so an Accept header already set on the
                    // request is kept.
                    if (headers.get("Accept") == null) {
                        (context as RequestBuilder).headers.append("Accept", "*/*")
                    }
                    val contentType = ExtensionHelpers.contentType(context as MessageBuilder)
                    // Example: a String body with no Content-Type header becomes a TextBody with
                    // MediaTypes.defaultType. A ByteArray is passed to ByteArrayBody with
                    // contentType as is, which may be null.
                    val content: OutgoingBody? = if (body is String) {
                        TextBody(body, contentType ?: MediaTypes.defaultType)
                    } else if (body is ByteArray) {
                        ByteArrayBody(contentType, body)
                    } else if (body is ReadChannel) {
                        StreamBody(scope, contentType, body)
                    } else if (body is OutgoingBody) {
                        body
                    } else {
                        // Any body of another type, such as a plain object, yields null, and the
                        // step then returns without calling proceedWith.
                        val builder = context as RequestBuilder
                        if (body is InputStream) {
                            StreamBody(builder, contentType, body)
                        } else {
                            null
                        }
                    }
                    // The body replaces the pipeline subject only when the converted content
                    // reports a content type; in that case the Content-Type header is removed from
                    // the request first.
                    if (content?.contentType() != null) {
                        val builder = context as RequestBuilder
                        (builder.headers.values as MutableMap<Any?, Any?>).remove("Content-Type")
                        val logger = DefaultTransforms.logger
                        val url = "${builder.url}"
                        // body cannot be null here: non-null content only comes from one of the
                        // typed branches above.
                        val bodyClass = body!!::class
                        logger.j("Transformed with default transformers request body for " + url + " from " + bodyClass)
                        // The fields are cleared before suspending; the resumed run at label 1
                        // reads nothing from them.
                        receiver = null
                        payload = null
                        label = 1
                        if (scope.proceedWith(content, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            1 -> {
                // Exposes a channel response as an InputStream when that type was requested.
                val scope = receiver as PipelineScope?
                val container = payload as ResponseContainer?
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val typeInfo = container!!.typeInfo
                    val response = container.response
                    // A response that is not a ReadChannel passes through: the step returns
                    // without calling proceedWith.
                    if (response !is ReadChannel) {
                        return Unit
                    }
                    // Only a requested type exactly equal to InputStream triggers conversion; this
                    // is a KClass equality check, so a subtype does not match.
                    if (typeInfo.type == InputStream::class) {
                        val channel = response
                        val job = (scope!!.context as ClientCall).coroutineContext[CoroutineKeys.job] as JobHandle?
                        val source = StreamAdapter(channel, 0)
                        val stream = StreamAdapter(source, 1)
                        val converted = ResponseContainer(typeInfo, stream)
                        receiver = null
                        payload = null
                        label = 1
                        if (scope.proceedWith(converted, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            2 -> {
                // Proceeds with the pipeline and reports a failure to the client monitor before rethrowing.
                val scope = receiver as PipelineScope?
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val state = label
                // The run block yields the Throwable to report. Both success paths leave
                // invokeSuspend directly with return, so the code after the block runs only on
                // failure.
                val error: Throwable = run failure@{
                    if (state != 0) {
                        if (state != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Throwable) {
                            return@failure e
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                        try {
                            // The scope is kept in receiver because the failure path after a
                            // resume still needs its context.
                            receiver = scope
                            label = 1
                            if (scope!!.proceed(this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            return@failure e
                        }
                    }
                    return Unit
                }
                // The failure is looked up in the monitor's handler registry under failureEvent,
                // consumed, and then rethrown unchanged.
                val monitor = (payload as ClientHandle).monitor
                val event = ClientEvents.failureEvent
                (scope!!.context as ClientCall).response()
                EventUtils.consume((monitor.handlers as HandlerRegistry).lookup(event))
                throw error
            }
            3 -> {
                val request = receiver as RequestContainer?
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The sender is read from the payload, which is never cleared; only the
                    // request reference is dropped before suspending.
                    val sender = payload as RequestSender
                    receiver = null
                    label = 1
                    if (sender.send(request, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            4 -> {
                val collector = receiver as ValueCollector?
                val error = payload as Throwable?
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    if (error is DrmException) {
                        val drmCode = ErrorCodes.drmCode
                        error.code
                        error.message
                    }
                    receiver = null
                    payload = null
                    label = 1
                    // Whatever the Throwable, the collector receives an empty string.
                    if (collector!!.emit("", this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            5 -> {
                val scope = receiver as PipelineScope?
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The block is called as a one-argument suspend function: the pipeline
                    // context, plus this instance as continuation.
                    val block = payload as (Any?, Any?) -> Any?
                    val context = scope!!.context
                    receiver = null
                    label = 1
                    if (block.invoke(context, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            6 -> {
                // Runs the request transformer and proceeds with its content, if any.
                val scope = receiver as PipelineScope?
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val state = label
                // outcome is the transformer's return value on the first run, or the result passed
                // in when resuming from label 1; both paths meet at the cast below.
                var outcome = result
                if (state != 0) {
                    if (state != 1) {
                        // Label 2 means proceedWith already ran, so only a failure in its result
                        // remains to be surfaced.
                        if (state == 2) {
                            ResultChecks.throwOnFailure(result)
                            return Unit
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val transformer = payload as RequestTransformer
                    val transformContext = TransformContext()
                    val context = scope!!.context
                    val subject = scope.subject()
                    // The declared body type is read from the request attributes and may be null
                    // when none was stored.
                    val typeInfo = (scope.context as RequestBuilder).attributes.getOrNull(RequestAttributes.bodyType) as TypeDescriptor?
                    receiver = scope
                    label = 1
                    outcome = transformer.invoke(transformContext, context, subject, typeInfo, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val content = outcome as OutgoingBody?
                if (content != null) {
                    receiver = null
                    label = 2
                    if (scope!!.proceedWith(content, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // Emits the first value that differs from the default, or the default itself.
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state == 0) {
                    ResultChecks.throwOnFailure(result)
                    val collector = receiver as ValueCollector
                    val values = payload as Array<StatusValue?>
                    val length = values.size
                    // The loop scans for the first entry that differs from StatusDefaults.none.
                    // Example: with [none, A, B] it stops at index 1 and emits A; an empty or
                    // all-none array ends with found null.
                    var index = 0
                    var found: Any? = null
                    var none: Any?
                    do {
                        none = StatusDefaults.none
                        if (index >= length) {
                            break
                        }
                        val value = values[index]
                        if (value != none) {
                            found = value
                            break
                        }
                        index++
                    } while (true)
                    // found ?: none turns a null find into none, so a null entry chosen by the
                    // scan is emitted as none.
                    val emitted = found ?: none
                    label = 1
                    // The collector is the only suspending call here; the receiver is not cleared,
                    // and a resume at label 1 only checks the result.
                    if (collector.emit(emitted, this) === suspended) {
                        return suspended
                    }
                } else {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(result)
                }
                return Unit
            }
        }
    }
}
