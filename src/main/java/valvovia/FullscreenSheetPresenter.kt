package valvovia

import android.os.BaseBundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity
import com.zenrorio.phoenix.ui.screen.player.overlay.components.BaseFullscreenBottomSheetNestedScrollingLayout
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Drives a fullscreen bottom sheet built on a [MotionLayout]: tracks its collapse state,
 * back handling, visibility and the expanded state saved across recreation.
 */
abstract class FullscreenSheetPresenter : OverlayComponent {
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
    val bottomSheetController: BottomSheetController

    @JvmField
    val owner: HostFragment

    @JvmField
    val callbacksSource: CallbacksSource

    @JvmField
    val rootView: View

    @JvmField
    val savedStateRegistry: StateRegistry

    @JvmField
    val detailsActivity: BaseDetailsActivity

    @JvmField
    val scope: ScopeHandle

    /**
     * Starts true, so updateInteraction does nothing until the allowed state first turns false.
     */
    @JvmField
    var interactionEnabled: Boolean

    @JvmField
    val sheetState: MutableState

    @JvmField
    val restoredExpanded: SheetTransitionListener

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
        bottomSheetController: BottomSheetController,
        owner: HostFragment,
        callbacksSource: CallbacksSource,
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
        val visibility = OverlayVisibility.Shown
        // Throws unless rootView sits in a view tree that has a saved state registry owner.
        val registryOwner = ViewTrees.findStateRegistryOwner(rootView)
            ?: throw IllegalStateException("Required value was null.")
        savedStateRegistry = registryOwner.savedStateRegistry
        // The host must be a BaseDetailsActivity; any other host fails with a ClassCastException.
        detailsActivity = owner.requireHost() as BaseDetailsActivity
        val parentContext: CoroutineContext = CoroutineHelpers.scopeOf(owner.viewOwner()).context
        val parentJob = CommonExtensions.job(parentContext)
        // The scope's job is a child of the view lifecycle scope's job, so it is cancelled with
        // that lifecycle as well as by destroy.
        scope = Scopes.create(parentContext.plus(ChildJob(parentJob)))
        interactionEnabled = true
        sheetState = StateFlows.create(SheetState.FullyCollapsed)
        val stateMapping = SheetStateMapping(sheetState, 0)
        val distinctStates = Flows.distinct(SheetFlowTransform(stateMapping, 0))
        val filtered = SheetFlowFilter(distinctStates, 8)
        val events = ChannelFlowImpl(filtered, null, 0, null, 14).produceIn(scope)
        restoredExpanded = SheetTransitionListener(this, 0)
        // Hides the entry point container through its "isGone" property setter.
        LifecycleCollectors.collect(
            owner,
            Flows.distinct(SheetFlowFilter(sheetState, 1)),
            FunctionReferenceAdapter(
                2,
                PropertyReference(1, 1, CommonExtensions::class.java, entrypointGuideContainer, "isGone", "isGone(Landroid/view/View;)Z"),
                MutableProperty::class.java,
                "set",
                "set(Ljava/lang/Object;)V",
                4,
                7,
            ),
        )
        scrollingRoot.setFullyCollapsed(PresenterAction(this, 18))
        // Registered here and removed again in destroy.
        motionLayout.r(restoredExpanded)
        anchorView.setOnClickListener(PresenterClickListener(this, 2))
        Launchers.launch(scope, null, null, PresenterCoroutine(this, null, 1), 3)
        // The back callback starts disabled; the sheet-state collection below turns it on and off.
        val backCallback = ExtensionHelpers.addBackCallback(detailsActivity.onBackPressedDispatcher, owner.viewOwner(), false, PresenterBlock(this, 0))
        // Enables the back callback through its "isEnabled" property setter.
        LifecycleCollectors.collect(
            owner,
            Flows.distinct(SheetStateMapping(sheetState, 1)),
            FunctionReferenceAdapter(
                2,
                PropertyReference(0, 2, BackCallback::class.java, backCallback, "isEnabled", "isEnabled()Z"),
                MutableProperty::class.java,
                "set",
                "set(Ljava/lang/Object;)V",
                4,
                9,
            ),
        )
        val resumed = LifecycleState.RESUMED
        val collapseBlock = PresenterBlock(this, 1)
        val context = EmptyCoroutineContext
        val lifecycleOwner = owner.viewOwner()
        val collector = ChannelCollector(events, collapseBlock, null, 0)
        Launchers.launch(CoroutineHelpers.scopeOf(lifecycleOwner), context, null, LifecycleBlock(lifecycleOwner, resumed, collector, null, 13), 2)
        val expandedStates = Flows.distinct(SheetFlowFilter(sheetState, 1))
        LifecycleCollectors.collect(
            owner,
            SheetFlowFilter(expandedStates, 8),
            FunctionReferenceAdapter(2, this, FullscreenSheetPresenter::class.java, "changeUiStateOnExpanding", "changeUiStateOnExpanding(Z)V", 4, 8),
        )
        val viewLifecycleOwner = owner.viewOwner()
        viewLifecycleOwner.initialize()
        val registry = viewLifecycleOwner.registry
        val lifecycleEvents = FlowBuilders.channelFlow(LifecycleEventsBlock(registry, null, 0))
        val defaultDispatcher = DefaultDispatchers.dispatcher
        val mainDispatcher = UiDispatchers.main
        val mainEvents = CoroutineHelpers.flowOn(lifecycleEvents, mainDispatcher.immediate)
        val eventFilter = SheetFlowFilter(mainEvents, 0)
        val onEvent = PresenterSuspendBlock(this, null, 7)
        Launchers.launchIn(EachFlow(eventFilter, onEvent, 1), scope)
        Launchers.launch(scope, null, null, PresenterCoroutine(this, null, 0), 3)
        // Restores the expanded state saved under this class's qualified name.
        val key = this::class.qualifiedName!!
        // qualifiedName is null for local and anonymous classes, so the !! throws for those. Each
        // named subclass gets its own key, and the saved flag is consumed here.
        val bundle: BaseBundle? = savedStateRegistry.consume(key)
        val expanded = if (bundle != null) {
            bundle.toString()
            bundle.getBoolean("SAVED_EXPANDED_STATE")
        } else {
            null
        }
        // A missing bundle gives null, which counts as not expanded.
        if (expanded == true) {
            restoredFromState = true
            Objects.toString((detailsActivity.lifecycle as LifecycleTracker).state)
            Launchers.launch(scope, mainDispatcher, null, PresenterCoroutine(this, null, 2), 2)
        }
        val providerKey = this::class.qualifiedName!!
        // The provider is registered under the key just consumed, and destroy unregisters that
        // same key.
        savedStateRegistry.register(providerKey, ExpandedStateProvider(this, 0))
        stateKey = this::class.simpleName
    }

    /**
     * Undoes what the constructor registered: the transition listener, the coroutine scope and the
     * saved-state provider.
     */
    final override fun destroy() {
        motionLayout.E(restoredExpanded)
        Scopes.cancel(scope, null)
        val key = this::class.qualifiedName!!
        savedStateRegistry.unregister(key)
    }

    final override fun setHidden(hidden: Boolean) {
        if (hidden != this.hidden) {
            this.hidden = hidden
            // 4 and 0 are View.INVISIBLE and View.VISIBLE. INVISIBLE keeps the sheet's layout
            // space.
            val visibility = if (hidden) 4 else 0
            rootView.visibility = visibility
            updateInteraction()
        }
    }

    final override fun isVisible(): Boolean {
        // Counts as visible only while the sheet is fully collapsed and not hidden; an expanded
        // sheet reports false.
        return sheetState.value === SheetState.FullyCollapsed && !hidden
    }

    final override fun attach(host: OverlayHost) {
        Objects.toString(host)
        locked = true
        updateInteraction()
    }

    final override fun onStateChanged(state: OverlayState) {}

    final override fun onVisibilityChanged(visibility: OverlayVisibility) {}

    final override fun scheduleUpdate() {
        // The action runs later from the view's message queue, not inside this call.
        val action = com.appsflyer.a(this, 18)
        rootView.post(action)
    }

    final override fun getView(): View {
        return rootView
    }

    fun changeUiStateOnExpanding(expanded: Boolean) {
        if (!expanded) {
            // Collapsing makes the root visible again (0 is View.VISIBLE); expanding leaves its
            // visibility as it is.
            rootView.visibility = 0
        }
        bottomSheetController.setExpanded(expanded)
        val activity = detailsActivity
        if (expanded) {
            activity.getBinding().rootLayout.translationZ = 0.0f
            return
        }
        activity.getBinding().rootLayout.translationZ = 1.0f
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
                    layout.A(targetState)
                    state.update(null, collapsed)
                }
            }
            // Applied on every change of the allowed state, after any collapse above.
            layout.setInteractionEnabled(allowed)
        }
    }
}
