/*
 * Fetches XML from a URL and turns its document element into a ResourceLoader. Kind 0 does the
 * work: it runs FetchUrlCoroutine on the IO dispatcher through RequestSemaphore.instance, parses
 * the body with external entities turned off, and hands the root and a context to ResourceLoader.
 * Any other kind reruns the kind 0 path under a five-second timeout.
 */
package valvovia

import android.content.Context
import okhttp3.OkHttpClient
import org.w3c.dom.Node
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.xpath.XPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

class XmlFetchCoroutine(
    private val kind: Int,
    private val url: String,
    private val request: ApiRequest,
    private val contextProvider: ContextProvider
) {
    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                val client: OkHttpClient = HttpClientHolder.client
                // request.data must be a String here; any other type throws ClassCastException.
                val requestData = request.data as String
                val result = RequestSemaphore.instance.async(
                    Dispatchers.IO,
                    block = FetchUrlCoroutine(url, false, requestData, null),
                ).awaitResult()
                val body = result.body
                val xpath: XPath = XmlUtils.xpath
                val factory = DocumentBuilderFactory.newInstance()
                try {
                    // These features are set before newDocumentBuilder is called, because the
                    // builder takes its settings from the factory when it is created.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                } catch (e: ParserConfigurationException) {
                    // The platform parser does not support these features and resolves no external entities.
                }
                val builder = factory.newDocumentBuilder()
                val source = InputSource(StringReader(body))
                val doc = builder.parse(source)
                // The document element is used, so any nodes that come before it are skipped.
                val root: Node = doc.documentElement
                val context: Context = contextProvider.getContext()
                ResourceLoader(root, context)
            }
            else -> {
                withTimeout(5000L) {
                    // The recursion goes only one level deep, because the new instance has kind 0;
                    // past 5000 ms, withTimeout throws TimeoutCancellationException.
                    XmlFetchCoroutine(0, url, request, contextProvider).run()
                }
            }
        }
    }
}
