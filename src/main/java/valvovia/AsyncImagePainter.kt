/*
 * Holds the painter for an image request and swaps it as request states arrive. setRequest stores
 * the request, and once remembered is true, launchRequestJob starts a CoroutineTask on scope and
 * replaces any earlier job. updateState runs each new state through transform and publishes it to
 * stateFlow. It then puts that state's painter, or a crossfade painter, into painterState, which
 * i() draws with the stored alpha and colorFilter. scope must be set before a() or setRequest
 * launches anything.
 */
package valvovia

import android.os.Trace
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import nsk.ads.sdk.library.networking.CoroutineTask

class AsyncImagePainter(request: s20?) : mw8(), oaa {
    @JvmField
    var colorFilter: sq0? = null

    @JvmField
    var remembered: Boolean = false

    @JvmField
    var job: cl6? = null

    lateinit var scope: g12

    @JvmField
    var onStateChanged: ((x20) -> Unit)? = null

    @JvmField
    var overlayPainter: b30? = null

    @JvmField
    val painterState: lx8 = sg6.M(null)

    @JvmField
    var alpha: Float = 1.0f

    // Packed pair of NaN floats: the size is not known yet.
    @JvmField
    var intrinsicSize: Long = 9205357640488583168L

    @JvmField
    var transform: (x20) -> x20 = IDENTITY_TRANSFORM

    @JvmField
    var contentScale: dx1 = cx1.b

    @JvmField
    var filterQuality: Int = 1

    @JvmField
    var request: s20? = request

    @JvmField
    val requestFlow: inb = o22.c(request)

    @JvmField
    val stateFlow: inb = o22.c(t20.a)

    @JvmField
    val readOnlyState: u3a = ed6.a(stateFlow)

    /**
     * The job is launched before remembered becomes true; from then on, setRequest relaunches on
     * each new request.
     */
    override fun a() {
        Trace.beginSection("AsyncImagePainter.onRemembered")
        try {
            (getPainter() as? oaa)?.a()
            launchRequestJob()
            remembered = true
        } finally {
            Trace.endSection()
        }
    }

    override fun b(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun c() {
        job?.b(null)
        job = null
        (getPainter() as? oaa)?.c()
        // With remembered false, later setRequest calls only store the request, and the next a()
        // launches it.
        remembered = false
    }

    override fun d() {
        job?.b(null)
        job = null
        (getPainter() as? oaa)?.d()
        remembered = false
    }

    override fun e(colorFilter: sq0?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun h(): Long {
        return getPainter()?.h() ?: 9205357640488583168L
    }

    override fun i(drawScope: ma4) {
        val size = drawScope.h()
        if (!zdb.a(intrinsicSize, size)) {
            intrinsicSize = size
        }
        getPainter()?.g(drawScope, drawScope.h(), alpha, colorFilter)
    }

    fun getPainter(): mw8? {
        return painterState.value as mw8?
    }

    fun launchRequestJob() {
        val request = this.request ?: return
        val scope = this.scope
        val requestDelegate = CoroutineTask(this, request, null, 8)
        // This is null when the context has no interceptor or the interceptor is not an i02, which
        // selects the bv2.b branch.
        val dispatcher = scope.coroutineContext[ContinuationInterceptor] as? i02
        // Keep the scope's own dispatcher unless it is missing or the default one.
        val newJob: ylb = if (dispatcher != null && dispatcher != bv2.b) {
            h62.O(v5e.g(hl2(scope.coroutineContext)), il2(dispatcher), j12.UNDISPATCHED, requestDelegate)
        } else {
            h62.O(scope, bv2.b, j12.UNDISPATCHED, requestDelegate)
        }
        // The new job is created before the previous one is passed to b(null) and replaced.
        job?.b(null)
        job = newJob
    }

    fun setRequest(request: s20?) {
        // An equal request is ignored entirely, so no relaunch and no flow update happen.
        if (this.request != request) {
            this.request = request
            // A null request clears job, and requestFlow keeps the last non-null request.
            if (request == null) {
                job?.b(null)
                job = null
            } else if (remembered) {
                launchRequestJob()
            }
            if (request != null) {
                requestFlow.m(null, request)
            }
        }
    }

    // Fills in the size resolver, scale and precision where the request leaves them unset.
    fun buildRequest(request: b76, isPreview: Boolean): b76 {
        val builder = b76.a(request)
        builder.d = AudioDecoderHolder(18, request, this)
        val defined = request.t
        if (defined.f == null) {
            builder.l = deb.F1
        }
        if (defined.g == null) {
            val contentScale = this.contentScale
            // For example, cx1.b or cx1.c gives FIT, and any other content scale gives FILL.
            builder.m = if (contentScale != cx1.b && contentScale != cx1.c) cra.FILL else cra.FIT
        }
        if (defined.h == null) {
            builder.n = ak9.INEXACT
        }
        // Preview requests replace all three context slots with EmptyCoroutineContext.
        if (isPreview) {
            val context = EmptyCoroutineContext
            builder.g = context
            builder.h = context
            builder.i = context
        }
        return builder.a()
    }

    fun updateState(newState: x20) {
        // This is read before stateFlow is overwritten, because both the crossfade start painter
        // and the painter swap below need it.
        val previousPainterState = stateFlow.value as x20
        val state = transform.invoke(newState)
        stateFlow.l(state)
        val contentScale = this.contentScale
        // Only w20 and u20 states carry a result; other states skip the crossfade.
        val result: f76? = when (state) {
            is w20 -> state.b
            is u20 -> state.b
            else -> null
        }
        var crossfadePainter: mw8? = null
        if (result != null) {
            val transition = (wbe.y(result.request, e76.a) as sfc).a(nl2.a_3, result)
            if (transition is u42) {
                val previousPainter = previousPainterState.a()
                // The crossfade starts from the old painter only if the previous state was a v20;
                // otherwise it starts from null.
                val startPainter = if (previousPainterState is v20) previousPainter else null
                val endPainter = state.a()
                val duration = ph0.Y(transition.c, nd4.MILLISECONDS)
                // This is false only when the result is an oxb whose g is true.
                val animateFromStart = result !is oxb || !result.g
                val crossfade = wbe.y(result.request, p31.e) as Boolean
                crossfadePainter = s42(startPainter, endPainter, contentScale, duration, animateFromStart, crossfade)
            }
        }
        painterState.value = crossfadePainter ?: state.a()
        // The references are compared, so the same painter instance is not told d() then a(); a
        // changed painter gets d() on the old one and a() on the new one.
        if (previousPainterState.a() !== state.a()) {
            (previousPainterState.a() as? oaa)?.d()
            (state.a() as? oaa)?.a()
        }
        // The listener receives the transformed state, after painterState already holds its
        // painter.
        onStateChanged?.invoke(state)
    }

    companion object {
        @JvmField
        val IDENTITY_TRANSFORM = CaseFunction1(3)
    }
}
