package valvovia

import android.content.Context

class AdQueueController(
    dataSourceFactory: HttpDataSourceFactory,
    adEventFlow: ValueFlow,
    context: Context,
    @JvmField val listener: DefinitionDispatcher
) {
    /**
     * The supervisor job keeps one failed child from cancelling the others, and the immediate main
     * dispatcher runs on the main thread.
     */
    @JvmField
    val scope: ContextTaskScope = Scopes.create(CoroutineUtils.newSupervisorJob() + MainDispatchers.dispatcher.immediate)

    @JvmField
    val renderer: AdRenderer = AdRenderer(dataSourceFactory, context)

    @JvmField
    val currentAd: ValueFlow = ValueFlows.create(null)

    @JvmField
    val pendingAds: ArrayList<Any> = ArrayList()

    @JvmField
    val adRequests: ValueFlow = ValueFlows.create(null)

    /**
     * Eager sharing starts collecting at once, so the value updates even with no collectors; it
     * starts as null.
     */
    @JvmField
    val mediaState: SharedState = FlowSharing.stateIn(
        Flows.map(adRequests, AdQueueMapper(null, this, 0)),
        scope,
        SharingModes.eagerly,
        null
    )

    @JvmField
    val errorState: SharedState = FlowSharing.stateIn(
        Flows.map(adRequests, AdQueueMapper(null, this, 1)),
        scope,
        SharingModes.eagerly,
        null
    )

    /**
     * Starts as false until the first request is mapped.
     */
    @JvmField
    val isVisible: SharedState = FlowSharing.stateIn(
        Flows.map(adRequests, AdQueueMapper(null, this, 2)),
        scope,
        SharingModes.eagerly,
        false
    )

    @JvmField
    val adEvents: ValueStream = Flows.map(adRequests, AdQueueMapper(null, this, 3))

    init {
        // Forwards every surface view emitted by the event flow to the renderer
        val surfaceViewSetter = AdaptedFunctionRef(
            2,
            renderer,
            AdRenderer::class.java,
            "setSurfaceView",
            "setSurfaceView(Landroid/view/SurfaceView;)V",
            4,
            0
        )
        CoroutineUtils.launchIn(FlowEach(adEventFlow, surfaceViewSetter, 1), scope)
    }

    /**
     * Pending ads are taken first in, first out. currentAd is set only while it is null, but the
     * listener is called for every ad taken.
     */
    fun showNextAd() {
        val pendingAds = this.pendingAds
        val next: Any? = if (pendingAds.isEmpty()) null else pendingAds.removeAt(0)
        if (next != null) {
            next.toString()
            if (TAG != null) {
                val logger = AppUtils2.logger
            }
            this.currentAd.compareAndSet(null, next)
            this.listener.invoke(this.renderer, next)
        }
    }

    fun removeAd(ad: AdItem?, selector: (Any?) -> Any?) {
        val tag = TAG
        if (tag != null) {
            val logger = AppUtils2.logger
        }
        val current = this.currentAd.getValue()
        // The current ad is matched by identity after the selector, while pending ads are matched
        // with equals.
        if (ad !== current?.let(selector)) {
            val pendingAds = this.pendingAds
            val iterator = pendingAds.iterator()
            var index = 0
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                if (selector(iterator.next()) == ad) {
                    break
                }
                index++
            }
            if (index != -1) {
                if (tag != null) {
                    val logger = AppUtils2.logger
                }
                pendingAds.removeAt(index)
                showNextAd()
                return
            }
            // An ad that is neither current nor pending is logged, and the queue stays unchanged.
            AppUtils2.logError(tag, "This ad is unknown", null)
            return
        }
        if (tag != null) {
            val logger = AppUtils2.logger
        }
        // Removing the current ad clears the request, the current ad and the renderer before the
        // next ad is shown.
        this.adRequests.setValue(null)
        this.currentAd.setValue(null)
        this.renderer.clear()
        showNextAd()
    }

    companion object {
        /**
         * Logging is skipped when the class has no simple name.
         */
        @JvmField
        val TAG: String? = AdQueueController::class.simpleName
    }
}
