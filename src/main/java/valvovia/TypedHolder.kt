/*
 * Acts as a multi-purpose adapter: each instance holds one untyped value and implements many
 * callback interfaces, and each method casts value to the type it needs. The kind field is fixed
 * at construction and records which backing object was supplied; after that only toString reads
 * it. Callers must use only the methods that match the value they constructed with, since any
 * other cast fails with ClassCastException. Static helpers provide a lazily created shared
 * instance, turn a Bundle into JSON text and print logging errors to standard error.
 */
package valvovia

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

class TypedHolder : MenuCallback, ConnectionReportCallback, EventReceiver, ErrorThrower, PlaybackListener,
    TypefaceCallback, TimeAdjuster, AnimationFactory,
    ViewPredicate, ChainedBuilder {

    /**
     * Identifies what value holds. kind never changes, but value can be replaced, for example by
     * setHandler.
     */
    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null

    constructor(c: Char, kind: Int) {
        this.kind = kind
    }

    /**
     * The marker byte only selects this overload, and kind alone picks the fresh container. For
     * example, kind 14 gives the depth set used by add, remove and toString, kind 18 gives the
     * cache used by put, and any unlisted kind gives an empty HashSet.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> value = LinkedDepthSet(DepthComparator.DEFAULT)
            18 -> value = LruCacheMap<Uri, ByteArray>(5, 1.0f, false, 2)
            13 -> value = AppUtils.createHandler(Looper.getMainLooper())
            19 -> value = ArrayList<Any>(20)
            22 -> value = ElementVector(0, arrayOfNulls<VectorElement>(16))
            else -> value = HashSet<Any>()
        }
    }

    /**
     * Rejects a null client up front, since onReport dereferences it without a check.
     */
    constructor(client: ServiceClient) {
        this.kind = 4
        this.value = Objects.requireNonNull(client)
    }

    /**
     * Kind 27 wraps a zero-filled int array of the given length.
     */
    constructor(size: Int) {
        kind = 27
        value = IntArrays.wrap(IntArray(size))
    }

    /**
     * Stores any object without a check, so the caller must keep the kind and value pairing
     * consistent.
     */
    constructor(o: Any?, kind: Int){
        this.kind = kind
        this.value = o
    }

    override fun asSelf(): ChainedBuilder {
      return this
    }

    /**
     * The switch map turns the enum ordinal into a case number. Only case 1 triggers a load: it
     * loads the channel of the current program, and passes null when no program is known.
     */
    override fun onStateChanged(state: PlayerState) {
        val controller = value as EpgPlayerController
        when (PlayerStateMappings.`$SwitchMap$valvovia$PlayerState`[state.ordinal]) {
            1 -> {
                val loader = controller.channelLoader()
                val program = controller.viewModel().currentProgram()
                loader.load(program?.channelId)
            }
            else -> {}
        }
    }

    override fun perform(view: View): Boolean {
        val drawer = value as DrawerLayout
        if (DrawerLayout.k(view) && drawer.g(view) != 2) {
            drawer.c(view, true)
            return true
        }
        return false
    }

    override fun onReport(status: ConnectionStatus) {
        val client = value as ServiceClient
        // Status code 0 retries the service request with the client's own scopes. Any other code
        // is passed to the failure listener, if one is set.
        if (status.statusCode == 0) {
            client.requestService(null, client.scopes())
            return
        }
        client.failureListener?.onConnectionFailed(status)
    }

    override fun onMenuClosed(item: MenuModel, allMenusClosed: Boolean) {
        (value as PlayerHost).closeMenu(item)
    }

    override fun onSubMenuOpened(item: MenuModel): Boolean {
        val window = (value as PlayerHost).window
        val callback = window.callback
        // Returns true whether or not the window has a callback.
        callback?.onMenuOpened(108, item)

        return true
    }

    /**
     * Both add and remove call Preconditions3.fail for a node that is not attached before they
     * touch the set.
     */
    fun add(f: DepthNode) {
        if (!f.isAttached()) {
            Preconditions3.fail("DepthSortedSet.add called on an unattached node")
        }
        (value as LinkedDepthSet).add(f)
    }


    fun remove(f: DepthNode): Boolean {
        if (!f.isAttached()) {
            Preconditions3.fail("DepthSortedSet.remove called on an unattached node")
        }
        val contains = (value as LinkedDepthSet).remove(f)

        return contains
    }

    /**
     * A loader error surfaces first; the stored fatal error is thrown only if the loader check
     * returns normally.
     */
    override fun maybeThrowError() {
        val stateFlow = (value as RangeHolder)
        stateFlow.loader.maybeThrowError()
        val iOException = stateFlow.fatalError
        if (iOException != null) {
            throw iOException
        }
    }



    override fun onIdle(event: PlaybackListener2)
    {

    }

    /**
     * Runs in this order: hide the loading indicator, post a playback event with the event's code,
     * publish the started signal, then report a view. The view is reported only when both the
     * current channel and its category are known.
     */
    override fun onReady(event: PlaybackListener2)
    {
        val stateFlow1 = (value as EpgPlayerController)
        stateFlow1.stateHolder().loadingIndicator.setVisible(false)
        stateFlow1.eventsViewModel.value.events.post(PlaybackEvent(event.code))
        stateFlow1.startViewModel.value.started.publish(Unit)
        val channel = stateFlow1.currentChannel()
        if (channel != null) {
            val category = channel.category
            if (category != null) {
                stateFlow1.statistics.value.reportView(channel.channelId, category, Place.EpgVideoPlayer)
            }
        }
    }

    override fun onLoading(event: PlaybackListener2)
    {
        val stateFlow1 = (value as EpgPlayerController)
        stateFlow1.stateHolder().loadingIndicator.setVisible(true)
    }

    companion object {
        @JvmField
        val sharedLock = SharedLock()

        @JvmField
        var instance: TypedHolder? = null

        /**
         * Synchronized, so concurrent first calls still create just one instance. That placeholder
         * has kind 0 and holds an empty list.
         */
        @Synchronized @JvmStatic
        fun getInstance(): TypedHolder {
            var holder = TypedHolder.instance
            if (null == holder) {
                holder = TypedHolder(0.toChar(), 0)
                holder.value = Collections.EMPTY_LIST
                TypedHolder.instance = holder
            }
            return holder
        }

        @Throws(JSONException::class)
        @JvmStatic
        fun bundleToJson(bundle: Bundle, name: String): String {
            val json = JSONObject()
            val parameters = JSONObject()
            val keys = bundle.keySet()
            val it = keys.iterator()
            while (it.hasNext()) {
                val key = it.next()
                parameters.put(key, bundle.get(key))
            }
            json.put("name", name)
            json.put("parameters", parameters)
            return json.toString()
        }

        @JvmStatic
        fun logError(message: String, logRecord: LogRecord2) {
            val sb = StringBuilder()
            // Converts nanoseconds to milliseconds: 1_500_000_000 ns becomes 1500 ms, that is 1.5
            // s after the epoch.
            val date = Date(logRecord.timestampNanos / 1000000L)
            sb.append(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date))
            sb.append(": logging error [")
            val stackTraceElement = logRecord.logSite
            // The message is printed only when the record has a log site; otherwise Logger2.fail
            // is called and nothing is written.
            if (stackTraceElement != null) {
                FragmentRouter.appendLogSite(1, stackTraceElement, sb)
                sb.append("]: ").append(message)
                System.err.println(sb)
                System.err.flush()
                return
            }
            Logger2.fail("cannot request log site information prior to postProcess()")
        }
    }

    override fun logEvent(bundle: Bundle, name: String) {
        // This is the handler stored by setHandler; when it is null the event is dropped.
        val handler = value as ListenerRef?
        if (handler != null) {
            try {
                // The breadcrumb text is the bundle's JSON prefixed with $A$:, stamped with the
                // milliseconds elapsed since the recorder started. A JSONException drops the event
                // without any output.
                val message = "\$A\$:" + bundleToJson(bundle, name)
                val recorder = handler.recorder
                val elapsed: Long = System.currentTimeMillis() - recorder.startTime
                (recorder.worker.executor as SerialExecutor2).submit(BreadcrumbTask(recorder, elapsed, message))
            } catch (e: JSONException) {
            }
        }
    }

    suspend fun collect(collector: ValueCollector): Nothing =
        (value as SharedValueFlow).collect(collector)

    override fun calculatePosition(anchorBounds: AnchorBounds, windowSize: Long, direction: Direction, contentSize: Long): Long {

        // The offset supplier is invoked on every call, so a changing offset is picked up each
        // time.
        val offset = (value as () -> PackedOffset).invoke().packed

        // Sizes pack the width in the high 32 bits and the height in the low 32. For example,
        // windowSize (1080 shl 32) or 1920 gives 1080 here and 1920 for x2.
        val x1 = ((windowSize shr 32) and 0xFFFFFFFF).toInt()
        // Only the horizontal fit depends on layout direction; the vertical fit below always
        // passes true.
        val y = ResultUtils2.fitInWindow((offset shr 32).toInt() + anchorBounds.left, ((contentSize shr 32) and 0xFFFFFFFF).toInt(), x1, direction == Direction.Ltr)

        val x2 = (windowSize and 0xFFFFFFFF).toInt()
        val y1 = ResultUtils2.fitInWindow((offset and 0xFFFFFFFF).toInt() + anchorBounds.top, (contentSize and 0xFFFFFFFF).toInt(), x2, true)

        // First coordinate in the high 32 bits, second in the low 32 bits.
        return (y.toLong() shl 32) or (y1.toLong() and 0xFFFFFFFF)
    }

    fun getRequestMessage(headers: RequestWriter, read: ByteArray?) {

        TraceSection.begin()

        try {
            var str="/"+ (value as NetworkSession).methodDescriptor.fullMethodName

            // A payload is sent in the query string.
            if(read!=null){
                (value as NetworkSession).useGet=true
                str+="?"+ UrlEncoder.DEFAULT.encode(read.size,read)
            }

            // The transport is started while holding its state lock, so the start is serialized
            // with other code that locks transportState.
            synchronized((value as NetworkSession).transportState.lock){
                (value as NetworkSession).transportState.start(headers,str)
            }

        } catch (th: Throwable) {
            try {
                TraceSection.CLOSEABLE.javaClass
            } catch (th2: Throwable) {
                th.addSuppressed(th2)
            }
            throw th
        }
        TraceSection.CLOSEABLE.javaClass
    }

    override fun build(): BuildResult {
        return (value as DefaultBuildResult)
    }

    /**
     * The builder steps ignore their arguments and return this, so a chain only matters at build,
     * which returns value cast to DefaultBuildResult.
     */
    override fun withList(list: List<*>): ChainedBuilder {
        return this
    }

    override fun withSize(size: Int): ChainedBuilder {
        return this
    }

    override fun keepSource(): ChainedBuilder {
        return this
    }

    override fun withPayload(ku: Payload): ChainedBuilder {
        return this
    }

    override fun keepOriginal(): ChainedBuilder {
        return this
    }

    override fun withType(yy: TypeBase): ChainedBuilder {
        return this
    }

    override fun withPredicate(pq: PropertyPredicate): ChainedBuilder {
        return this
    }

    override fun hide(): ChainedBuilder {
        return this
    }

    override fun withScope(d: DensityScope?): ChainedBuilder {
        return this
    }


    /**
     * Replaces value with the handler, so after this call the holder serves logEvent instead of
     * whatever it held before.
     */
    override fun setHandler(handler: ListenerRef?) {

        value = handler
        return
    }


    override fun withName(x: Name?): ChainedBuilder {
        return this
    }

    override fun detach(): ChainedBuilder {
        return this
    }

    override fun copyOverrides(): ChainedBuilder {
        return this
    }

    override fun withTransform(xy: Transform?): ChainedBuilder {
        return this
    }

    override fun onTypefaceLoaded(typeface: Typeface?) {
        // The target is refreshed only when applying the typeface returned true.
        if ((value as TypefaceTarget).applyTypeface(typeface)) {
            (value as TypefaceTarget).refresh(false)
        }

    }

    override fun withExtraData(ng: ExtraData): ChainedBuilder {

        return this
    }

    override fun withSource(la: SourceRef?): ChainedBuilder {
        return this
    }

    /**
     * Needs the kind 18 cache created by the byte constructor.
     */
    fun put(uri: Uri, bytes: ByteArray) {
        (value as LruCacheMap<Uri, ByteArray>).put(uri, bytes)
    }

    /**
     * Nested classes are resolved recursively: the outer class is resolved first, then the short
     * name is looked up in its member scope. A top-level class is looked up in the first package
     * fragment found for its package. Returns null when neither path finds a class.
     */
    fun resolveClass(classRef: JavaClassRef): ResolvedJavaClass? {
        val packageName = classRef.packageFqName()
        val declaringClass = classRef.klass.declaringClass
        val outerClass = if (declaringClass != null) JavaClassRef(declaringClass) else null
        if (outerClass != null) {
            val scope = resolveClass(outerClass)?.memberScope()
            val classifier = scope?.findClassifier(classRef.shortName(), LookupOrigin.FROM_JAVA_LOADER)
            if (classifier is ResolvedJavaClass) {
                return classifier
            }
        } else if (packageName != null) {
            val fragment = (
                (value as ModuleLookup).findPackages(packageName.asPackageName())
            ).firstOrNull() as PackageFragment?
            if (fragment != null) {
                return fragment.provider.classScope.findClass(classRef.shortName(), classRef)
            }
        }
        return null
    }

    /**
     * Only the depth set has a custom string form; every other kind uses the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            14 -> (value as LinkedDepthSet).toString()
            else -> super.toString()
        }
    }
}
