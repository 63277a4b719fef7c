package valvovia

import android.animation.LayoutTransition
import android.graphics.Rect
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.ui.widget.PlayPauseView

class PlayerOverlayController(
    val componentsSource: () -> List<TouchOverlayListener>,
    layout: MotionLayout?,
    startId: Int,
    endId: Int,
    transitionId: Int
) {
    var enabled = true

    var components: List<TouchOverlayListener> = emptyList()
        set(value) {
            // Every new component is handed a DeferredAction callback before it is stored.
            field = value.map { component ->
                component.onPosition(DeferredAction(this@PlayerOverlayController, 18))
                component
            }
            // This is the first DoubleTapOverlayController, or null when there is none, for
            // example after release.
            mainComponent = components.filterIsInstance<DoubleTapOverlayController>().firstOrNull()
        }

    val scope = Coroutines.createScope()
    val motionHelper = layout?.let { MotionHelper(it, startId, endId, transitionId) }
    val componentManager = DelayedOwner(
        ::components,
        SeekChangeAdapter(this@PlayerOverlayController)
    )
    lateinit var touchProcessor: TouchProcessor
    var mainComponent: DoubleTapOverlayController? = null

    var overlayVisible = false
        set(value) {
            // The early return means listeners and the motion transition fire only on a real
            // change.
            if (field == value) return
            components.forEach { it.onVisibilityChanged(value) }
            val helper = motionHelper
            if (helper != null) {
                val layout = helper.layout
                // The transition is run directly only on a laid-out layout with no pending layout.
                // Otherwise it is deferred to a layout-change listener.
                if (layout.isLaidOut && !layout.isLayoutRequested) {
                    layout.setTransition(helper.transition)
                    if (value) layout.J() else layout.K()
                } else {
                    layout.addOnLayoutChangeListener(
                        MotionLayoutListener(layout, helper, value)
                    )
                }
            }
            // The field is stored last, so listeners get the new value as an argument while
            // overlayVisible still holds the old one.
            field = value
        }

    /**
     * attachTouchListener must run first. Otherwise reading the lateinit touchProcessor throws.
     */
    fun setupTransitions() {
        CoroutineBuilders.collectIn(OnEachFlow(touchProcessor.taps, ::handleTapType, 1), scope)

        val manager = componentManager
        val views = manager.componentsProperty.get().asSequence().map(ComponentViewSelector(12)).toList()
        if (views.isNotEmpty()) {
            val parents = SequenceHelpers.gather(
                SequenceHelpers.narrow(views.asSequence().map(ComponentViewSelector(13)), ParentFilter.DEFAULT)
            ) as Iterable<ViewGroup>
            // these containers reject a layout transition
            val unsupported = parents.filter { it is RecyclerView || it is FragmentContainerView }
            // One unsupported parent leaves every parent without a transition. It also skips
            // resetState and the fade job.
            if (unsupported.isNotEmpty()) {
                Logger.error("setLayoutTransition are not supported for this classes")
                return
            }
            // A single LayoutTransition instance is shared by all parents.
            val transition = LayoutTransition()
            transition.setInterpolator(LayoutTransition.APPEARING, manager.appearInterpolator)
            transition.setInterpolator(LayoutTransition.DISAPPEARING, manager.disappearInterpolator)
            transition.addTransitionListener(LayoutTransitionListener(manager))
            transition.setDuration(Durations.toMillis(DelayedOwner.TRANSITION_DURATION))
            for (group in parents) {
                group.layoutTransition = transition
            }
        }
        manager.resetState()
        // The previous job is cancelled first so only one transition job runs.
        manager.transitionJob?.cancel(null)
        manager.transitionJob = CoroutineBuilders.start(manager.scope, block = OverlayFadeTask(0, null, manager))
    }

    fun attachTouchListener(view: View) {
        touchProcessor = TouchProcessor(
            ViewConfiguration.get(view.context).scaledTouchSlop,
            componentManager::isFadeOutHappened
        )
        view.setOnTouchListener(TouchListenerAdapter(this@PlayerOverlayController, 3))
        componentManager.resetState()
    }

    fun cancelTransitions() {
        JobUtils.cancel(scope.context)
        val manager = componentManager
        manager.componentsProperty.get().asSequence().map(ComponentViewSelector(12)).forEach { view ->
            (view.parent as? ViewGroup)?.layoutTransition = null
        }
        manager.fadeJob?.cancel(null)
        manager.transitionJob?.cancel(null)
    }

    fun show() {
        componentManager.setFadedState(true)
        components.forEach { it.onReset() }
        restoreState()
    }

    fun release() {
        components.forEach { it.onHidden() }
        components = emptyList()
    }

    fun hidePlayPauseButtons() {
        components.filterIsInstance<PlayPauseOverlayComponent>()
            .map { it.view }
            .forEach { button: PlayPauseView ->
                if (button.viewState == PlayPauseViewState.ShowingPlayButton && button.visibility == 0) {
                    // Only a visible button that shows the play state is made INVISIBLE (4), which
                    // keeps its layout space.
                    button.visibility = 4
                }
            }
    }

    fun setFaded(value: Boolean) {
        componentManager.setFadedState(value)
    }

    fun handleTapType(event: DoubleTapEvent) {
        componentManager.setFadedState(false)
        components.forEach { it.onEvent(event) }
    }

    fun restoreState() {
        componentManager.restoreState(true)
        with(motionHelper) {
            if (this != null) {
                val visible = overlayVisible
                val layout = layout
                val startedState = state
                // The layout collapses only while it rests at the helper's state and the overlay
                // is hidden.
                if (layout.currentState == startedState && !visible) {
                    layout.setTransition(transition)
                    layout.K()
                }
            }
        }
    }

    fun getTouchModel(): EventListener3 = touchProcessor.touchModel

    fun setHitRects(view: View?, view2: View?) = Unit.also {
        // A null view leaves its rect empty.
        touchProcessor.let { it.secondaryHitRect = Rect().also { r -> view2?.getHitRect(r) } }
        touchProcessor.let { it.primaryHitRect = Rect().also { r -> view?.getHitRect(r) } }
    }

    fun setComponents(list: List<TouchOverlayListener>) { components = list }

}
