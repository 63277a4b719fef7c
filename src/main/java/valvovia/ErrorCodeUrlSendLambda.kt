/*
 * Coroutine state machine that first turns every URL template into a Uri, then walks them with
 * ErrorUrlSender.send. At label 0 it builds the whole list. At label 1 it resumes: it restores the
 * iterator, flag and tag from the saved fields and carries on with the next Uri. Each URL is
 * therefore sent once, in list order, with one send running at a time.
 */
package valvovia

import android.net.Uri
import okhttp3.OkHttpClient

/**
 * Suspend lambda that puts the error code into each URL template and sends the URLs one by one.
 */
class ErrorCodeUrlSendLambda(
    @JvmField val urls: List<*>,
    @JvmField val errorCode: Int,
    @JvmField val flag: Boolean,
    @JvmField val tag: String?,
    completion: CoroutineContinuation?
) : CoroutineLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Locals kept across a suspension in send; all three are written just before each call.
     */
    @JvmField
    var savedFlag: Boolean = false

    @JvmField
    var savedTag: String? = null

    @JvmField
    var savedIterator: Iterator<*>? = null

    @JvmField
    var label: Int = 0

    /**
     * The scope argument is ignored; only the captured URLs, code, flag and tag are copied.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        return ErrorCodeUrlSendLambda(urls, errorCode, flag, tag, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as TaskScope?, p2 as CoroutineContinuation?) as ErrorCodeUrlSendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val step = label
        val sendFlag: Boolean
        val iterator: Iterator<*>
        val sendTag: String?
        if (step != 0) {
            if (step != 1) {
                // Any label other than 0 or 1 means invokeSuspend ran without a matching invoke.
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            sendFlag = savedFlag
            iterator = savedIterator!!
            sendTag = savedTag
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val urls = this.urls as Iterable<*>
            // Capacity comes from CollectionSizes.sizeOrDefault, with 10 as the fallback.
            val list = ArrayList<Uri>(CollectionSizes.sizeOrDefault(urls, 10))
            for (item in urls) {
                val url = item as String
                val code = errorCode.toString()
                // Each [ERRORCODE] marker is filled with the decimal code, so errorCode 403
                // inserts the text 403; an element that is not a String fails the cast.
                list.add(Uri.parse(TextTemplates.fill(url, MapFactory.of(Pair("[ERRORCODE]", code)))))
            }
            iterator = list.iterator()
            sendFlag = flag
            sendTag = tag
        }
        while (iterator.hasNext()) {
            val uri = iterator.next() as Uri
            val httpClient: OkHttpClient = ErrorUrlSender.httpClient
            savedTag = sendTag
            savedIterator = iterator
            savedFlag = sendFlag
            label = 1
            // A send that finishes without suspending lets the loop move straight on to the next
            // Uri.
            if (ErrorUrlSender.send(uri, sendFlag, sendTag) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
