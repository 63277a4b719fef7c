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
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

class PlayerOverlayController(
    val onHiddenChanged: ((Boolean) -> Unit)?,
    layout: MotionLayout?,
    transitionId: Int,
    startId: Int,
    endId: Int
) {
    var enabled = true

    var components: List<TouchOverlayListener> = emptyList()
        @JvmName("updateComponents")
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

    val scope = MainScope()
    val motionHelper = layout?.let { MotionHelper(it, startId, endId, transitionId) }
    val componentManager = DelayedOwner(
        ::components,
        { overlayHidden = it }
    )
    lateinit var touchProcessor: TouchProcessor
    var mainComponent: DoubleTapOverlayController? = null

    var overlayHidden = false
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
                    if (value) layout.transitionToEnd() else layout.transitionToStart()
                } else {
                    layout.addOnLayoutChangeListener(
                        MotionLayoutListener(layout, helper, value)
                    )
                }
            }
            // The field is stored last, so listeners get the new value as an argument while
            // overlayHidden still holds the old one.
            field = value
            onHiddenChanged?.invoke(value)
        }

    /**
     * Starts the overlay with its screen (taps collected, layout transitions set, the fade timer
     * started). attachTouchListener must run first. Otherwise reading the lateinit touchProcessor
     * throws.
     */
    fun start() {
        touchProcessor.taps.onEach(::handleTapType).launchIn(scope)

        val manager = componentManager
        val views = manager.componentsProperty.get().asSequence().map { it.view }.toList()
        if (views.isNotEmpty()) {
            val parents = views.asSequence().map { it.parent }.filterIsInstance<ViewGroup>().toSet()
            // these containers reject a layout transition
            val unsupported = parents.filter { it is RecyclerView || it is FragmentContainerView }
            // One unsupported parent leaves every parent without a transition. resetState and
            // the fade job still run.
            if (unsupported.isNotEmpty()) {
                Logger.debug("setLayoutTransition are not supported for this classes")
            } else {
                // A single LayoutTransition instance is shared by all parents.
                val transition = LayoutTransition()
                transition.setInterpolator(LayoutTransition.APPEARING, manager.appearInterpolator)
                transition.setInterpolator(LayoutTransition.DISAPPEARING, manager.disappearInterpolator)
                transition.setDuration(DelayedOwner.TRANSITION_DURATION.inWholeMilliseconds)
                for (group in parents) {
                    group.layoutTransition = transition
                }
            }
        }
        manager.resetState()
        // The previous job is cancelled first so only one transition job runs.
        manager.transitionJob?.cancel(null)
        manager.transitionJob = manager.scope.launch { manager.fadeOutLater() }
    }

    fun attachTouchListener(view: View) {
        touchProcessor = TouchProcessor(
            ViewConfiguration.get(view.context).scaledTouchSlop,
            componentManager::isFadeOutHappened
        )
        view.setOnTouchListener { v, event -> touchProcessor.onTouch(v, event) }
        componentManager.resetState()
    }

    /** Stops the overlay with its screen: taps, layout transitions and fade timers end. */
    fun stop() {
        scope.coroutineContext.cancelChildren()
        val manager = componentManager
        manager.componentsProperty.get().asSequence().map { it.view }.forEach { view ->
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
                if (button.viewState == PlayPauseState.ShowingPlayButton && button.visibility == View.VISIBLE) {
                    // Only a visible button that shows the play state is made INVISIBLE (4), which
                    // keeps its layout space.
                    button.visibility = View.INVISIBLE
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
                val hidden = overlayHidden
                val layout = layout
                val startedState = state
                // The layout opens only while it rests at the helper's (hidden) state and the
                // overlay is shown.
                if (layout.currentState == startedState && !hidden) {
                    layout.setTransition(transition)
                    layout.transitionToStart()
                }
            }
        }
    }

    fun getTouchModel(): TouchModelFlow = touchProcessor.touchModel

    fun setHitRects(view: View?, view2: View?) = Unit.also {
        // A null view leaves its rect empty.
        touchProcessor.let { it.secondaryHitRect = Rect().also { r -> view2?.getHitRect(r) } }
        touchProcessor.let { it.primaryHitRect = Rect().also { r -> view?.getHitRect(r) } }
    }

    fun setComponents(list: List<TouchOverlayListener>) { components = list }

    /**
     * A sheet of the overlay opened ([expanded]) or folded: an open sheet keeps the overlay from fading
     * (neither a tap's fade nor start's first one fires), a folded one fades again after the delay.
     */
    fun setExpanded(expanded: Boolean) {
        if (expanded) componentManager.run { fadeJob?.cancel(); transitionJob?.cancel() } else componentManager.restoreState(true)
    }

}
