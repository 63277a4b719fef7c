/*
 * A full-screen FrameLayout ad player that resolves a VAST ad by following wrapper URLs until it
 * reaches a playable source, reporting each failure by event code. Listener calls are forwarded to
 * every delegate in a shared WeakListenerNotifier. Playback steps suspend on lazily created
 * ResolverPromise instances. initialMessage should run before processVast: until it does,
 * callbacks is null and errors reach only ReplayQueue, or nothing at all. ReplayQueue is shared
 * state, and each resolution level overwrites its items and tracking settings.
 */
package valvovia

import android.content.Context
import android.widget.FrameLayout
import java.io.StringReader
import java.util.HashMap
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.w3c.dom.Node
import org.xml.sax.InputSource

/**
 * Plays VAST creatives, resolving wrapper tags that are either inline or fetched.
 */
class VastAdView(
    intializationContext: Context
) : FrameLayout(intializationContext, null, 0), MulticastEmitter, AdPlayer, CoroutineScope {
    companion object {
        const val ZERO_VALUE          = 0
    }

    override val coroutineContext: CoroutineContext = Dispatchers.Main + h62.p()

    var callbacks : AdCallbacks? = null
    var adData  : AdData? = null
    val trackers : HashMap<Any, Any> = hashMapOf()

    private val multicast = WeakListenerNotifier()
    override fun getMulticast(): WeakListenerNotifier = multicast

    //-- promises that will be resolved and stored accordingly
    private val vastAds: VastStore        by lazy { VastStore(this) }
    /**
     * Each store and promise is created on first access and is bound to this view.
     */
    private val vastMetas: VastStore      by lazy { VastStore(this) }
    private val metaPromise: ResolverPromise     by lazy { ResolverPromise(this) }
    private val prepareAd: ResolverPromise     by lazy { ResolverPromise(this) }
    private val playPromise: ResolverPromise    by lazy { ResolverPromise(this) }

    init {
        UUID.randomUUID().toString()
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The listener is passed to every registered delegate. The IO coroutine then waits for the
     * metadata promise before the play promise, so play never resolves ahead of metadata here.
     */
    override fun startAd (listener : MulticastEmitter?)  {
        multicast.forEachListener { delegate -> delegate.dispatch(listener) }
        launch (Dispatchers.IO) {
            awaitMeta()
            awaitPlay()
        }
    }

    /**
     * Unlike startAd, this waits only on the play promise.
     */
    override fun stopAd (listener : MulticastEmitter)  {
        multicast.forEachListener { delegate -> delegate.dispatch(listener) }
        launch (Dispatchers.IO) {
            awaitPlay()
        }
    }

    override fun addListener (listener: MulticastEmitter) {
        multicast.forEachListener { delegate -> delegate.dispatch(listener) }
    }

    override fun removeListener (listener : MulticastEmitter?)  {
        multicast.forEachListener { delegate -> delegate.dispatch(listener) }
    }

    /**
     * Throws ClassCastException if data is not an AdData. Also copies the tracking id into the
     * shared ReplayQueue.
     */
    override fun initialMessage (data : Any, msg : AdCallbacks)  {
        adData = data as AdData
        callbacks = msg
        ReplayQueue.trackingId = msg.trackingId
        ReplayQueue.tracker = false
    }

    override fun releaseListener (listener : MulticastEmitter)  {
    }

    suspend fun awaitMeta ()  = metaPromise.resolve()

    suspend fun awaitPlay ()  {
        playPromise.resolve()
    }

    /**
     * The argument is treated as a start timestamp, not a duration. Starting at 1000 ms with the
     * clock at 4500 ms gives each item an elapsed of 3500. Every key of the resolved map must be a
     * TrackedItem.
     */
    suspend fun trackProgress (elapsed : Long)  {
        (prepareAd.resolve() as HashMap<*, *>).forEach {
            (key, _) ->
            (key as TrackedItem).elapsed = System.currentTimeMillis() - elapsed
        }
    }

    /**
     * Resolves a VAST ad, following wrapper URLs up to five levels deep. Every failure is
     * reported to the error trackers and to the callbacks' event sink.
     */
    suspend fun processVast (ad : VastAdResult?, dep : Int) : VastResultSource? {
        // Each level replaces the queued items with its own. A null ad leaves the previous level's
        // items in place.
        if (ad != null) {
            ReplayQueue.items.clear()
            ReplayQueue.items.addAll(ad.items)
        }
        // The depth check runs before the type check. A call chain starting at 0 allows fetches at
        // depths 0 to 4, and any ad reaching depth 5 fails with code 8, even a resolved source.
        if (dep >= 5) {
            ReplayQueue.reason(EventCode(8))
            callbacks?.let { (it.eventSink as EventSink).onGenericError(EventCode(8)) }
            return null
        }

        when (ad) {
            is VastResultSource -> {
                // A resolved source ends the recursion and is handed to the sample hook.
                callbacks?.let { (it.eventSink as EventSink).vastEventSample?.invoke(ad) }
                return ad
            }

            is VastUrlSource -> {
                try {
                    val url = ViewBindingUtils.normalize(ad.url, null)
                    val response = try {
                        val tid = callbacks?.trackingId ?: ""
                        // The fetch runs on IO and is awaited. Any exception becomes a null
                        // response.
                        GlobalScope.async(Dispatchers.IO) {
                            NetworkClient.fetch(url, false, tid)
                        }.await()
                    } catch (e: Exception) {
                        null
                    }
                    // Here code 4 goes only to the event sink, while the 408 branch below also
                    // records it in ReplayQueue.
                    if (response == null) {
                        callbacks?.let { (it.eventSink as EventSink).onGenericError(EventCode(4)) }
                        return null
                    }
                    if (response.code == 408) {
                        ReplayQueue.reason(EventCode(4))
                        callbacks?.let { (it.eventSink as EventSink).onGenericError(EventCode(4)) }
                        return null
                    }
                    val document = try {
                        DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(InputSource(StringReader(response.body)))
                    } catch (e: Exception) {
                        null
                    }
                    if (document == null) {
                        ReplayQueue.reason(EventCode(9))
                        callbacks?.let { (it.eventSink as EventSink).onGenericError(EventCode(9)) }
                        return null
                    }
                    // The body parsed as XML but has no VAST child, so it fails with code 7.
                    if (XmlUtils.findChild(document, "VAST") == null) {
                        ReplayQueue.reason(EventCode(7))
                        callbacks?.let { (it.eventSink as EventSink).onGenericError(EventCode(7)) }
                        return null
                    }
                    // The body is parsed a second time to get its root element.
                    val root : Node = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(InputSource(StringReader(response.body)))
                        .documentElement
                    // Only the first ad is followed, after taking the wrapper's data. If there is
                    // none, the null recursion lands in the else branch with code 1.
                    val next = VastParser.parse(root).ads.firstOrNull()
                    next?.inheritFrom(ad)
                    return processVast(next, dep + 1)
                } catch (e: Exception) {
                    //-- any other failure is reported as a general error below
                }
                // Reached only when the try block throws, for example from normalize or
                // VastParser.
                ReplayQueue.reason(EventCode(1))
                callbacks?.let { (it.eventSink as EventSink).onGenericError(EventCode(1)) }
                return null
            }

            else -> {
                // This branch covers null and any other ad type. It reports through onError rather
                // than onGenericError.
                ReplayQueue.reason(EventCode(1))
                callbacks?.let { (it.eventSink as EventSink).onError(EventCode(1)) }
                return null
            }
        }
    }
}
