package valvovia

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel
import com.zenrorio.phoenix.ui.screen.player.overlay.components.BaseFullscreenBottomSheetNestedScrollingLayout
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** Where a player overlay's sheet stands: folded to its handle, or open over the picture. */
enum class SheetState { FullyCollapsed, Expanded }

/**
 * Drives a fullscreen bottom sheet built on a [MotionLayout]: tracks its collapse state,
 * back handling, visibility and the expanded state saved across recreation.
 */
abstract class FullscreenSheetPresenter : TouchOverlayListener {
    /**
     * hidden and locked together decide isInteractionAllowed. Both start false.
     */
    @JvmField
    var hidden = false

    /**
     * Set by attach and never cleared here, so the base isInteractionAllowed stays false once
     * attached.
     */
    @JvmField
    var locked = false

    @JvmField
    val anchorView: View

    @JvmField
    val motionLayout: MotionLayout

    @JvmField
    val transitionId: Int

    @JvmField
    val targetState: Int

    @JvmField
    val peekHeight: Int

    @JvmField
    val bottomSheetController: PlayerOverlayController

    @JvmField
    val owner: Fragment

    @JvmField
    val callbacksSource: PlayerEventsViewModel

    @JvmField
    val rootView: View

    @JvmField
    val savedStateRegistry: SavedStateRegistry

    @JvmField
    val detailsActivity: BaseDetailsActivity

    @JvmField
    val scope: CoroutineScope

    /**
     * Starts true, so updateInteraction does nothing until the allowed state first turns false.
     */
    @JvmField
    var interactionEnabled: Boolean

    @JvmField
    val sheetState: MutableStateFlow<SheetState>

    @JvmField
    val restoredExpanded: MotionLayout.TransitionListener

    /**
     * True only when the saved bundle held SAVED_EXPANDED_STATE set to true.
     */
    @JvmField
    var restoredFromState = false

    @JvmField
    val stateKey: String?

    constructor(
        rootView: View,
        scrollingRoot: BaseFullscreenBottomSheetNestedScrollingLayout,
        entrypointGuideContainer: View,
        anchorView: View,
        motionLayout: MotionLayout,
        transitionId: Int,
        targetState: Int,
        peekHeight: Int,
        bottomSheetController: PlayerOverlayController,
        owner: Fragment,
        callbacksSource: PlayerEventsViewModel,
    ) {
        this.anchorView = anchorView
        this.motionLayout = motionLayout
        this.transitionId = transitionId
        this.targetState = targetState
        this.peekHeight = peekHeight
        this.bottomSheetController = bottomSheetController
        this.owner = owner
        this.callbacksSource = callbacksSource
        this.rootView = rootView
        // Throws unless rootView sits in a view tree that has a saved state registry owner.
        val registryOwner = rootView.findViewTreeSavedStateRegistryOwner()
            ?: throw IllegalStateException("Required value was null.")
        savedStateRegistry = registryOwner.savedStateRegistry
        // The host must be a BaseDetailsActivity; any other host fails with a ClassCastException.
        detailsActivity = owner.requireActivity() as BaseDetailsActivity
        // The scope is cancelled by destroy (the sheet lives with the overlay's view).
        scope = CoroutineScope(owner.viewLifecycleOwner.lifecycleScope.coroutineContext + SupervisorJob())
        interactionEnabled = true
        sheetState = MutableStateFlow(SheetState.FullyCollapsed)
        // The motion scene's end state is the open sheet, its start the folded one.
        restoredExpanded = object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) = Unit
            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) = Unit
            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = Unit
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                if (currentId == peekHeight) sheetState.value = SheetState.Expanded
                else if (currentId == targetState) sheetState.value = SheetState.FullyCollapsed
            }
        }
        // The sheet's content is gone while the sheet is folded.
        scope.launch { sheetState.map { it == SheetState.FullyCollapsed }.distinctUntilChanged().collect { entrypointGuideContainer.isGone = it } }
        scrollingRoot.isFullyCollapsed = { sheetState.value == SheetState.FullyCollapsed }
        // Registered here and removed again in destroy.
        motionLayout.addTransitionListener(restoredExpanded)
        // The anchor (the sheet's button) opens a folded sheet and folds an open one.
        anchorView.setOnClickListener { setExpanded(sheetState.value == SheetState.FullyCollapsed) }
        // The back callback is on while the sheet is open: back folds it.
        val backCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() = setExpanded(false)
        }
        detailsActivity.onBackPressedDispatcher.addCallback(owner.viewLifecycleOwner, backCallback)
        scope.launch {
            sheetState.map { it == SheetState.Expanded }.distinctUntilChanged().collect { expanded ->
                backCallback.isEnabled = expanded
                changeUiStateOnExpanding(expanded)
            }
        }
        // Restores the expanded state saved under this class's qualified name.
        val key = this::class.qualifiedName!!
        // qualifiedName is null for local and anonymous classes, so the !! throws for those. Each
        // named subclass gets its own key, and the saved flag is consumed here.
        val bundle: Bundle? = savedStateRegistry.consumeRestoredStateForKey(key)
        val expanded = bundle?.getBoolean("SAVED_EXPANDED_STATE")
        // A missing bundle gives null, which counts as not expanded.
        if (expanded == true) {
            restoredFromState = true
            rootView.post { setExpanded(true) }
        }
        val providerKey = this::class.qualifiedName!!
        // The provider is registered under the key just consumed, and destroy unregisters that
        // same key.
        savedStateRegistry.registerSavedStateProvider(providerKey) {
            Bundle().apply { putBoolean("SAVED_EXPANDED_STATE", sheetState.value == SheetState.Expanded) }
        }
        stateKey = this::class.simpleName
    }

    /**
     * Undoes what the constructor registered: the transition listener, the coroutine scope and the
     * saved-state provider.
     */
    final override fun onHidden() {
        motionLayout.removeTransitionListener(restoredExpanded)
        scope.cancel(null)
        val key = this::class.qualifiedName!!
        savedStateRegistry.unregisterSavedStateProvider(key)
    }

    /** Opens ([expanded]) or folds the sheet through the motion scene. */
    fun setExpanded(expanded: Boolean) {
        if (expanded && !isInteractionAllowed()) return
        motionLayout.setTransition(transitionId)
        if (expanded) motionLayout.transitionToEnd() else motionLayout.transitionToStart()
        sheetState.value = if (expanded) SheetState.Expanded else SheetState.FullyCollapsed
    }

    final override fun onVisibilityChanged(hidden: Boolean) {
        if (hidden != this.hidden) {
            this.hidden = hidden
            // 4 and 0 are View.INVISIBLE and View.VISIBLE. INVISIBLE keeps the sheet's layout
            // space.
            val visibility = if (hidden) View.INVISIBLE else View.VISIBLE
            rootView.visibility = visibility
            updateInteraction()
        }
    }

    override fun isInteractive(): Boolean {
        // Counts as visible only while the sheet is fully collapsed and not hidden; an expanded
        // sheet reports false.
        return sheetState.value === SheetState.FullyCollapsed && !hidden
    }

    /** A tap on the overlay: the sheet takes no interaction while the overlay's controls fade. */
    final override fun onEvent(event: DoubleTapEvent) {
        Objects.toString(event)
        updateInteraction()
    }

    final override fun onPosition(action: DeferredAction?) = Unit

    /** The sheet takes input only while the overlay is shown. */
    final override fun onStateChanged(state: OverlayState) {
        locked = state == OverlayState.Hidden || state == OverlayState.FadingOut
        updateInteraction()
    }

    final override fun onReset() {
        // The interaction is updated later from the view's message queue, not inside this call.
        rootView.post { updateInteraction() }
    }

    final override val view: View
        get() = rootView

    /** A subclass's part of opening or folding the sheet. */
    open fun changeUiStateOnExpandingHook(expanded: Boolean) = Unit

    fun changeUiStateOnExpanding(expanded: Boolean) {
        changeUiStateOnExpandingHook(expanded)
        if (!expanded) {
            // Collapsing makes the root visible again (0 is View.VISIBLE); expanding leaves its
            // visibility as it is.
            rootView.visibility = View.VISIBLE
        }
        bottomSheetController.setExpanded(expanded)
        val activity = detailsActivity
        if (expanded) {
            activity.binding.rootPlayer.translationZ = 0.0f
            return
        }
        activity.binding.rootPlayer.translationZ = 1.0f
    }

    /**
     * Open so subclasses can change the rule. updateInteraction reads it again on every call.
     */
    open fun isInteractionAllowed(): Boolean {
        return !hidden && !locked
    }

    fun updateInteraction() {
        val allowed = isInteractionAllowed()
        if (interactionEnabled != allowed) {
            interactionEnabled = allowed
            anchorView.isEnabled = allowed
            val layout = motionLayout
            if (!allowed) {
                // Collapse the sheet when interaction gets disabled.
                val state = sheetState
                val value = state.value
                val collapsed = SheetState.FullyCollapsed
                if (value !== collapsed) {
                    // The transition is selected before A(targetState), and sheetState is set
                    // directly, so collectors see FullyCollapsed at once.
                    layout.setTransition(transitionId)
                    layout.transitionToState(targetState)
                    state.value = collapsed
                }
            }
            // Applied on every change of the allowed state, after any collapse above.
            layout.setInteractionEnabled(allowed)
        }
    }
}
