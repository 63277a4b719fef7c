/*
 * Runs one ad-markup request and turns its response into an AdMarkup. It first runs a preparation
 * job on the IO dispatcher, then builds the URL from a template, stores it on the owner, fetches
 * the body and reads its root XML element. A "nobanner" root notifies the listener and falls back
 * to building markup from the raw text. A "VAST" root is parsed, and if its ad list is empty,
 * error-tracking pings go out with error code 303. Any other root, and any thrown exception,
 * reports to the error callback and yields null.
 */
package valvovia

import java.io.StringReader
import java.util.concurrent.atomic.AtomicLong
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import android.util.Xml
import kotlinx.coroutines.Dispatchers

/**
 * The owner is shared state: this task writes its requestUrl and reads it back for every event it
 * reports.
 */
class VastParseTask(
    private val owner: AdController,
    private val urlTemplate: String,
    private val requestParams: AdConfig,
    private val retryCount: Int
) {
    suspend fun execute(): AdMarkup? {
        val params = requestParams
        val callback = params.errorCallback
        val retryCount = retryCount
        val owner = owner
        try {
            // The preparation job finishes before the URL is built.
            CoroutineSupport.switchContext(Dispatchers.IO, PlaybackPrepareJob(params, owner, retryCount, null))
            val templateUrl = urlTemplate
            // The playback position is read from an AtomicLong and clamped at zero, so -500
            // becomes 0; a missing holder or value gives null.
            val str = ViewFinder.buildUrl(
                templateUrl,
                params.positionHolder?.let { holder -> (holder.value as AtomicLong?)?.get()?.coerceAtLeast(0L) },
                params.templateArgs,
                params.templateOptions
            )
            val resolvedUrl = ViewFinder.normalizeUrl(str)
            // Set before the fetch, so the error paths report this URL; an exception thrown
            // earlier reports whatever value the owner held before.
            owner.requestUrl = resolvedUrl
            
            // A result that is not a String throws ClassCastException, which the generic catch
            // reports.
            val responseBody = ScopeUtils.runInScope(
                DomainSwitchContinuation(params.requestSettings, resolvedUrl, owner.callback, null, 1)
            ).awaitValue() as String
            
            val parser = Xml.newPullParser()
            // With namespace processing off, tag names keep their prefixes, so a prefixed root
            // such as "vast:VAST" matches neither name below.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
            parser.setInput(StringReader(responseBody))
            // Advance to the first start tag, or stop at the end of the document.
            var eventType = parser.eventType
            // A document with no start tag ends at END_DOCUMENT, where name is null, so it takes
            // the error branch.
            while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.START_TAG) {
                eventType = parser.next()
            }
            val name = parser.name
            
            // The nobanner branch yields null, which leads to the raw-text fallback at the end.
            val xmlResult = if (name == "nobanner") {
                val listener = params.listener
                if (listener != null) {
                    val nobannerArgs = AdResult(null, owner.requestUrl, null, null, null, null, null, null, true, null, owner.provider?.loadState(), null, null, null)
                    listener.onEvent(ActionA(nobannerArgs))
                }
                null
            } else if (name == "VAST") {
                CommonUtils2.parseVastDocument(parser, owner.requestUrl)
            } else {
                // Unlike nobanner, an unknown root returns at once and skips the raw-text
                // fallback.
                if (callback != null) {
                    val errorArgs = ErrorEvent(owner.requestUrl, ErrorCode(8))
                    callback.onError(errorArgs)
                }
                return null
            }

            // Only a present, empty ad list counts; null ads skip the error pings.
            if (xmlResult != null && xmlResult.ads?.isEmpty() == true) {
                val iterationMap = params.macros
                val methodParams = LinkedHashMap<String, String>().apply {
                    if (iterationMap != null) {
                        putAll(iterationMap)
                    }
                    ErrorCode(0)
                    // Written after the copy of the macros, so it overrides any [ERRORCODE] value
                    // they contain.
                    put("[ERRORCODE]", "303")
                }
                
                // Each error URL has its macros replaced, then the tracking params applied, then
                // the result normalized.
                val processedVastUrls = xmlResult.errorUrls.map { url ->
                    ViewFinder.normalizeUrl(ViewFinder.applyParams(ViewFinder.replaceMacros(url, methodParams), params.trackingParams))
                }
                
                // The pings go out before the callback is told.
                TrackingRequests.sendAll(processedVastUrls, params, retryCount)
                
                if (callback != null) {
                    val errorArgs = ErrorEvent(owner.requestUrl, ErrorCode(0))
                    callback.onError(errorArgs)
                }
            }

            // A parsed document is wrapped even when its ad list was empty.
            return if (xmlResult != null) {
                AdMarkup(owner.requestUrl, xmlResult, owner.getContext())
            } else {
                val context = owner.getContext()
                // If the fallback constructor fails, null is returned and the callback is not
                // called.
                try {
                    AdMarkup(context, responseBody)
                } catch (_: Exception) {
                    // Ignore
                    null
                }
            }
            
        } catch (e: XmlPullParserException) {
            // This catch comes before the generic one, so malformed XML reports error code 8, the
            // same code as an unknown root.
            if (callback != null) {
                val saxArgs = ErrorEvent(owner.requestUrl, ErrorCode(8))
                callback.onError(saxArgs)
            }
            return null
        } catch (e: Exception) {
            // Other failures pass the exception itself to the callback instead of an error code.
            if (callback != null) {
                val errorArgs = ErrorEvent(owner.requestUrl, e)
                callback.onError(errorArgs)
            }
            return null
        }
    }
}
