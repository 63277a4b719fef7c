/*
 * Adapts one held object, stored in delegate, to eleven interfaces at once, among them Play
 * services task completion and the WebView support-library factory boundary. Each override casts
 * delegate to the one type it needs, so an instance only serves the methods that match what it was
 * built with; any other call fails with ClassCastException. kind is read only by accept, which
 * picks between two Binder call shapes. The session methods chain together: checkForegroundSession
 * and checkSessionTimeout both end in startSession, which writes the _sid, _s and optional _ssr
 * entries for the same ine-backed state.
 */
package valvovia

import android.app.ActivityManager
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.WindowManager
import android.webkit.WebView

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior

import java.util.ArrayList
import java.util.concurrent.CountDownLatch

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

class DelegatingAdapter : p6, u74, ljc, zrb, w4d, udd, mjd, wba, OnCompleteListener<Any?>, qke, py1 {
    @JvmField
    val kind: Int

    @JvmField
    var delegate: Any? = null

    /**
     * Kind 2 leaves delegate null; every other kind starts with an empty SparseArray.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
            }
            else -> delegate = SparseArray<Any?>()
        }
    }

    /**
     * Wraps a list for j, which copies it before handing it on; kind is fixed at 18.
     */
    constructor(list: List<*>) {
        kind = 18
        delegate = list
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Only value, e and payload reach uge.d; jsString and jsonResult are dropped.
     */
    override fun a(jsString: String?, value: Int, e: Throwable?, payload: ByteArray?, jsonResult: Map<*, *>?) {
        (delegate as uge).d(value, e, payload)
    }

    /**
     * The completion is cast to t2c before the branch, so a completion of the wrong type fails
     * before any Binder work starts.
     */
    override fun accept(client: Any?, completion: Any?) {
        val source = completion as t2c
        when (kind) {
            12 -> {
                val repository: nvd = (client as twd).l() as owd
                val query = delegate as y2c?
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(repository.i)
                xvd.a
                // A lone 0 marks a missing query; otherwise 1 is followed by the query's own
                // fields, so the receiver reads the flag before deciding to unparcel.
                if (query == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    query.writeToParcel(parcel, 0)
                }
                try {
                    // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call
                    // does not wait on the remote side; the finally recycles the parcel even when
                    // transact throws.
                    repository.h.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                // Reached only when transact returned without throwing.
                source.b(null)
            }
            else -> {
                // Every kind other than 12 takes this path: q6e.c writes the callback into the
                // arguments before the nle payload bytes, and the call goes out through
                // repository.R with code 31, so the receiver must read them in that order.
                val presenter: yl0 = client as wje
                tje.l
                val callback = ije(source)
                val repository: nvd = presenter.l() as uje
                val payload = (delegate as nle).a()
                val arguments = repository.f()
                q6e.c(arguments, callback)
                arguments.writeByteArray(payload)
                repository.R(arguments, 31)
            }
        }
    }

    override fun b(): Set<*> {
        return (yu0.p(delegate as cx8) as asb).b()
    }

    override fun c(listener: yx9) {
        listener.onDefaultDisplayChanged((delegate as WindowManager).defaultDisplay)
    }

    /**
     * createWebView, getStatics and getWebkitToCompatConverter all pass the boundary interface
     * class plus the factory's raw result to qs0.p and cast the return to that interface, while d
     * returns supportedFeatures as it comes.
     */
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        return qs0.p(WebViewProviderBoundaryInterface::class.java, (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView)) as WebViewProviderBoundaryInterface
    }

    override fun d(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun e() {
    }

    fun setUserProperty(type: String, value: String) {
        (delegate as cx8).F0(jj1.e(type, false), jj1.e(value, true))
    }

    /**
     * Starts a session only when appState.v1 accepts the current wall-clock time and the process
     * importance is 100, ActivityManager's foreground value; the position passed on is
     * elapsedRealtime when measurement.e.x1(null, uce.e1) holds, otherwise 0.
     */
    fun checkForegroundSession() {
        val session = delegate as ine
        session.m1()
        val measurement = session.b as uge
        val appState = measurement.f
        uge.f(appState)
        if (appState.v1(System.currentTimeMillis())) {
            val currentState = measurement.f
            uge.f(currentState)
            // appState.m receives c(true) before the foreground test, so this happens even when no
            // session is started here.
            currentState.m.c(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            if (info.importance == 100) {
                val logger = measurement.g
                uge.h(logger)
                logger.o.d("Detected application was in foreground")
                startSession(System.currentTimeMillis(), if (measurement.e.x1(null, uce.e1)) SystemClock.elapsedRealtime() else 0L)
            }
        }
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return qs0.p(StaticsBoundaryInterface::class.java, (delegate as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return qs0.p(WebkitToCompatConverterBoundaryInterface::class.java, (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * If the streaming state from e(0L) is a klc, its a value is wrapped in guc and posted to the
     * player view model before overlay.f runs; E and G are nulled last, as p also does.
     */
    override fun h() {
        val fragment = delegate as TvPlayerOverlayFragment
        val state = fragment.getStreamingViewModel().e(0L)
        val playerState: klc? = if (state is klc) state else null
        if (playerState != null) {
            fragment.getPlayerViewModel().c.j(guc(playerState.a))
        }
        fragment.overlay.f()
        val viewModel = fragment.getStreamingViewModel()
        viewModel.E = null
        viewModel.G = null
    }

    /**
     * Stores timestamp in appState.q on every call but starts a session only if appState.m.b()
     * holds afterwards; when v1 accepts the timestamp, m first gets c(true) and measurement.l().r1
     * runs.
     */
    fun checkSessionTimeout(timestamp: Long, position: Long) {
        val session = delegate as ine
        session.m1()
        session.q1()
        val measurement = session.b as uge
        val appState = measurement.f
        uge.f(appState)
        if (appState.v1(timestamp)) {
            uge.f(appState)
            appState.m.c(true)
            measurement.l().r1()
        }
        uge.f(appState)
        appState.q.e(timestamp)
        // startSession later calls m.c(false), the opposite of the c(true) set above or in
        // checkForegroundSession.
        if (appState.m.b()) {
            startSession(timestamp, position)
        }
    }

    /**
     * The task argument is ignored; bs6.B receives a fresh ArrayList copy, so nothing it does to
     * that list touches the held one.
     */
    override fun j(task: Task<*>): Any? {
        val tasks = ArrayList<Any?>()
        tasks.addAll(delegate as List<*>)
        return bs6.B(tasks)
    }

    /**
     * Does nothing unless measurement.a() is true. The timestamp goes into appState.q, and the
     * session id derived from it goes into appState.r and is sent both through x1 and inside the
     * _s bundle.
     */
    fun startSession(timestamp: Long, position: Long) {
        val session = delegate as ine
        session.m1()
        val measurement = session.b as uge
        if (measurement.a()) {
            val appState = measurement.f
            uge.f(appState)
            appState.q.e(timestamp)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = measurement.g
            uge.h(logger)
            logger.o.e(elapsedRealtime, "Session started, time")
            // Integer division turns milliseconds into whole seconds: 5250 gives 5.
            val sessionId = timestamp / 1000L
            val events = measurement.n
            uge.g(events)
            events.x1(timestamp, sessionId, "auto", "_sid")
            uge.f(appState)
            appState.r.e(sessionId)
            appState.m.c(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            uge.g(events)
            events.u1(timestamp, position, bundle, "auto", "_s")
            val referrer = appState.w.w()
            // TextUtils.isEmpty treats null and empty alike, so _ssr is sent only for a referrer
            // of at least one character.
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                uge.g(events)
                events.u1(timestamp, position, referrerBundle, "auto", "_ssr")
            }
        }
    }

    /**
     * mlc posts tuc.a; klc posts huc with its value and then calls b0; llc does nothing; any other
     * state goes to mrd.a.
     */
    override fun l(event: gf9) {
        val fragment = delegate as TvPlayerOverlayFragment
        fragment.Z().j.K()
        val state = fragment.getStreamingViewModel().i(event)
        if (state is mlc) {
            fragment.getPlayerViewModel().c.j(tuc.a)
            return
        }
        if (state is klc) {
            fragment.getPlayerViewModel().c.j(huc(state.a))
            fragment.b0()
            return
        }
        if (state is llc) {
            return
        }
        mrd.a()
    }

    override fun m(sourceDimension: Long) {
        val fragment = delegate as VodPlayerOverlayFragment
        fragment.getPlayerViewModel().c.j(guc(sourceDimension))
    }

    /**
     * Play services calls this on success, failure and cancellation alike, so a thread waiting on
     * the latch is released whatever the outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        (delegate as CountDownLatch).countDown()
    }

    override fun p(view: View, listener: View) {
        val fragment = delegate as TvPlayerOverlayFragment
        fragment.overlay.m(view, listener)
        val viewModel = fragment.getStreamingViewModel()
        viewModel.E = null
        viewModel.G = null
    }

    override fun p0(names: Iterable<String>, value: String) {
        val properties: e3 = delegate as cx8
        val event = jj1.e(value, false)
        // Each name goes through jj1.e with true and the value with false; names keep their
        // iteration order in the list.
        val mappedNames = ArrayList<Any?>(ok1.o(names, 10))
        for (name in names) {
            mappedNames.add(jj1.e(name, true))
        }
        properties.p0(mappedNames, event)
    }

    /**
     * Unlike l, a state equal to mlc.a posts nothing, and an llc acts only when its a is true,
     * calling g with W() on the rq0 held in i0; an llc whose a is false does nothing, and any
     * state that is neither an llc nor mlc.a goes to mrd.a.
     */
    override fun s(event: gf9) {
        val fragment = delegate as TvPlayerOverlayFragment
        fragment.Z().j.K()
        val state = fragment.getStreamingViewModel().i(event)
        if (state is klc) {
            fragment.getPlayerViewModel().c.j(huc(state.a))
            fragment.b0()
            return
        }
        if (state is llc) {
            if (state.a) {
                (fragment.i0.value as rq0).g(fragment.W())
                return
            }
        } else if (state != mlc.a) {
            mrd.a()
            return
        }
    }

    override fun u(view: View): Boolean {
        val behavior = delegate as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            val isRtl = view.layoutDirection == 1
            val direction = behavior.swipeDirection
            // Direction 0 is start-to-end and 1 is end-to-start, and layout direction 1 is RTL;
            // for example, with width 300 in LTR and direction 1 the view moves by -300, off to
            // the left, while start-to-end in LTR moves it by +300.
            val offset = if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            w6d.a
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            return true
        }
        return false
    }

    override fun y(event: ef9) {
        val fragment = delegate as TvPlayerOverlayFragment
        fragment.overlay.k(event)
    }
}
