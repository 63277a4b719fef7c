package valvovia

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.ui.screen.film.RutubePlayerData
import com.zenrorio.tricoloronline.mobile.R

import org.greenrobot.eventbus.ThreadMode

/**
 * Base home screen: keeps one category adapter for the fragment's life and re-registers for dialog
 * events on every resume.
 */
abstract class BaseMainFragment : DrawerBaseFragment(R.layout.fmt_main) {
    // view fields ------------------------------------------------------------------------------
    var configurationChanged = false
    /**
     * Built in onCreate, not per view, so it outlives view re-creation; onDestroyView detaches it
     * from the list.
     */
    lateinit var categoriesAdapter: CategoryListAdapter

    // view binding -----------------------------------------------------------------------------
    val viewBinding: FmtMainBinding by FragmentUtils.viewBinding(this, FmtMainBindingBinder.instance)

    // dependencies -----------------------------------------------------------------------------
    val feedsDependency = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SelectionStateLambda(this, 0))
    val drmManager = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SelectionStateLambda(this, 1))
    /**
     * NONE does no locking, so these view models must be read from one thread only.
     */
    val mainViewModelDeferred = lazy(
        LazyThreadSafetyMode.NONE,
        ScreenViewModelInitializer(this, SelectionStateLambda(this, 3), OwnerProducer(this, 16), 3),
    )
    val detailsViewModel =
        lazy(LazyThreadSafetyMode.NONE, SharedViewModelInitializer(16, this, SelectionStateLambda(this, 4)))
    val subscriptionViewModel =
        lazy(LazyThreadSafetyMode.NONE, SharedViewModelInitializer(17, this, SelectionStateLambda(this, 5)))
    val profileViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, SharedViewModelInitializer(18, this, SelectionStateLambda(this, 6)))
    val parentPinViewModel =
        lazy(LazyThreadSafetyMode.NONE, SharedViewModelInitializer(14, this, SelectionStateLambda(this, 7)))
    val parentPinFlow =
        lazy(LazyThreadSafetyMode.NONE, SharedViewModelInitializer(15, this, SelectionStateLambda(this, 2)))

    val itemLauncher = FragmentHelpers.registerResultLauncher(this, LauncherCallback(this, 0))
    val playerLauncher = FragmentHelpers.registerResultLauncher(this, LauncherCallback(this, 1))
    val screenTag = this::class.simpleName

    val viewModel: MainScreenViewModel
        get() = mainViewModelDeferred.value as MainScreenViewModel

    val profileViewModel: PlaybackTracker
        get() = profileViewModelLazy.value as PlaybackTracker

    final override fun onPause() {
        super.onPause()
        // Paired with the register in onResume, so dialog events reach this screen only while it
        // is resumed.
        DialogEventBus.getDefault().unregister(this)
        val adapter = categoriesAdapter
        // Cancels auto scroll jobs started through this context before the single first-row job
        // below.
        CoroutineScopes.cancelChildren(adapter.autoScroll.coroutineContext)
        if (adapter.items.isNotEmpty()) {
            // remember the carousel position of the first row and stop its auto scroll
            val holder = adapter.viewHolders[adapter.items.first().id]
            if (holder is CarouselHolder) {
                // Stores the first row's carousel page in focusedIndex before its auto scroll is
                // cancelled.
                adapter.focusedIndex = holder.carousel.currentItem
                holder.autoScrollJob?.cancel(null)
            }
        }
    }

    final override fun onResume() {
        super.onResume()
        DialogEventBus.getDefault().register(this)
        categoriesAdapter.startAutoScroll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdgeUtils.setup(this, false)
        // Reading createBinding here means subclasses must have their toolbar binding ready by
        // onViewCreated.
        setupToolbar(createBinding().toolbar)
        setupAppBar(viewBinding.appBar)
        val binding = viewBinding
        val categories = binding.categories
        // Subclasses can wrap the adapter through withAdapter; the list gets the wrapped one.
        categories.adapter = withAdapter(categoriesAdapter)
        val scrollTracker = ScrollTracker(0)
        categories.addOnScrollListener(CategoriesScrollListener(categories, scrollTracker, this, 0))
        binding.refreshLayout.setOnRefreshListener(nsk.ads.sdk.library.adsmanagment.data.vast.g(this, 6))

        // Collection follows the fragment lifecycle, so render calls stop while it is stopped.
        FragmentExtensions.collectOnLifecycle(
            this,
            viewModel.uiState,
            BoundSuspendMethodReference(
                2, this, BaseMainFragment::class.java, "renderUiState",
                "renderUiState(Lcom/zenrorio/phoenix/viewmodel/MainScreenViewModel\$UiState;)V", 4, 6,
            ),
        )
        FragmentExtensions.collectOnLifecycle(
            this,
            (drmManager.value as DrmManager).loggedInState,
            CollectorLambda(this, null, 5),
        )
        // Observed with the view owner, so observers go when the view is destroyed.
        viewModel.continueWatchingItem.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                BoundMethodReference(
                    1, this, BaseMainFragment::class.java, "renderContinueWatching",
                    "renderContinueWatching(Lcom/zenrorio/util/architecture/State;)V", 0, 14,
                ),
                1,
            ),
        )
        viewModel.userSubscription.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                BoundMethodReference(
                    1, this, BaseMainFragment::class.java, "renderSubscription",
                    "renderSubscription(Lcom/zenrorio/util/architecture/State;)V", 0, 15,
                ),
                1,
            ),
        )

        // the content is not reloaded once after a configuration change
        if (configurationChanged) {
            // Reset here so only the first view after a configuration change skips the reload.
            configurationChanged = false
        } else {
            onRefreshContent()
        }

        //PIN
        (parentPinFlow.value as ChangeParentPinFlow).vodActionFlow.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                BoundMethodReference(
                    1, this, BaseMainFragment::class.java, "onParentPinEvent",
                    "onParentPinEvent(Lcom/zenrorio/phoenix/viewmodel/VodParentPinActionFlowResult;)V", 0, 16,
                ),
                1,
            ),
        )

        // No parent PIN result was delivered, so there is nothing more to handle.
        val data = NavigationUtils.getResult(this, "PARENT_PIN_SCREEN_FLOW_RESULT_KEY") as ParentPinFlowResult?
            ?: return
        when (data) {
            DisableParentPinFlowResult,
            SetNewParentPinFlowResult -> {
                handleNoPinRequired()
            }
            is ParentPinFlowPinReset -> {
                // A failed PIN reset starts nothing.
                if (data.isSuccess) {
                    startPlayback(PinPopupType.PinReset)
                }
            }
            InstallNewParentPinFlowResult -> {
                startPlayback(PinPopupType.PinInstalled)
            }
            ExistingParentPinFlowResult -> {
                // Throws IllegalStateException; this screen never expects this result.
                error("current flow not exist for $screenTag")
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun handleNoPinRequired() {
        startPlayback(PinPopupType.None)
    }

    fun showActionDialog(iconRes: Int = 0, title: String, actionName: String, subtitle: String? = null) {
        val dialog = FragmentExtensions.createActionDialog(
            iconRes,
            title,
            ActionDialogConfigurator(actionName, subtitle, 0),
        )
        DialogUtils.show(parentFragmentManager, dialog, "ActionDialogFragment")
    }

    fun showFeed(feedId: String, title: String, type: FeedType, count: Int = 0, position: Int? = null) {
        // 1008 leaves the optional feed arguments at their defaults
        FeedNavigation.open(
            this,
            FeedArgs(feedId, title, type, count, null, null, null, null, null, null, position, 1008),
            activityLauncher,
        )
    }

    open fun onTvStreamClick(fragmentId: ClickedItem, item: TvStreamingViewState) {
        val streamingItem = item.streaming
        // No streaming data means the click is ignored.
        if (streamingItem != null) {
            TvStreamingNavigation.open(this, streamingItem, null, activityLauncher)
        }
    }

    open fun onVodItemClick(content: ItemsSection) = openFeedItem(content)

    open fun onVodClick(fragmentId: ClickedItem, item: VodViewState, price: HomeContinueWatchingItem) {
        VodDetailsNavigation.open(this, fragmentId.data, activityLauncher)
    }

    open fun onPlayClick(fragmentId: ClickedItem, item: HomePageProgram) {
        val streamingItem = item.streaming
        if (streamingItem != null) {
            val launcher = ProgramDetailsDialog.launcher
            val fragmentManager = parentFragmentManager
            val currentContext = context
            // Skipped when the fragment is detached and has no context.
            if (currentContext != null) {
                // 24 leaves the last two dialog arguments at their defaults
                DetailsDialogLauncher.show(
                    launcher,
                    fragmentManager,
                    ProgramDetailsMapper.map(item, ProgramFormatter.subtitle(item, currentContext)),
                    streamingItem,
                    null,
                    24,
                )
            }
        }
    }

    open fun onSeriesItemClick(content: ItemsSection) = openFeedItem(content)

    open fun onSeriesClick(fragmentId: ClickedItem, item: HomePageSerial, price: HomeContinueWatchingItem) {
        SeriesDetailsNavigation.open(this, fragmentId.data, activityLauncher)
    }

    open fun onChannelItemClick(content: ItemsSection) = openFeedItem(content)

    open fun withAdapter(listAdapterVert: androidx.recyclerview.widget.RecyclerView.Adapter<*>): androidx.recyclerview.widget.RecyclerView.Adapter<*> =
        listAdapterVert

    open fun onRefreshContent() = Unit

    open fun onPlaybackStarted(fragmentId: ClickedItem, item: HomeContinueWatchingItem) = Unit

    fun startPlayback(validatePin: PinPopupType) {
        val state = viewModel.continueWatchingItem.value as State?
        val continueWatchingData = checkNotNull(state?.data as ContinueWatchingSelectedExtra?)
        val selectedContent = continueWatchingData.selectedContent
        val clickedItem = continueWatchingData.clickedItem
        val initialItem = continueWatchingData.initialItem
        if (selectedContent is VodPlayerData) {
            if (selectedContent.isRutube) {
                val rutubePlayerModel: RutubePlayerData = RutubeMapper.toRutubePlayerData(selectedContent)
                NavigationUtils.navigate(this, RutubePlayerDirections(rutubePlayerModel))
            } else {
                VodPlayerNavigation.start(this, selectedContent, validatePin, 4)
            }
        } else if (selectedContent is ViewState2) {
            FragmentUtils.startSeriesPlayer(
                this,
                selectedContent,
                GridItem(selectedContent.gridData),
                validatePin,
                playerLauncher,
            )
        }
        // Called even when the content is neither a VOD nor a series and nothing was started.
        onPlaybackStarted(clickedItem, initialItem)
    }

    fun openFeedItem(content: ItemsSection) {
        showFeed(content.id, content.title, content.type, content.items.size)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoriesAdapter = CategoryListAdapter(
            BoundMethodReference(
                1, this, BaseMainFragment::class.java, "onItemClick",
                "onItemClick(Lcom/zenrorio/phoenix/util/adapter/ClickedItem;)V", 0, 17,
            ),
            BoundMethodReference(
                1, this, BaseMainFragment::class.java, "onTitleClick",
                "onTitleClick(Lcom/zenrorio/phoenix/core/model/ui/model/home_feeds/HomePageFeedModel;)V", 0, 18,
            ),
            (feedsDependency.value as FeedsConfig).isCompactFeedEnabled(),
        )
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Lets the list release the adapter, which lives on in the fragment.
        viewBinding.categories.adapter = null
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Makes the next onViewCreated, after reattach rebuilds the view, skip the content reload
        // once.
        configurationChanged = true
        FragmentHelpers.reattach(this)
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // -1 equals Activity.RESULT_OK; other results are ignored.
        if (action.resultCode == -1) {
            when (action.requestCode) {
                518 -> (requireActivity() as BaseSessionActivity).launchSession()
                3340 -> {
                    val pairs = arrayOf<Pair<String, Any?>>()
                    val bundle = Bundles.bundleOf(*pairs)
                    val navController = NavControllers.find(this)
                    val destination = navController.navigatorState.currentDestination()
                    // navigate throws when the action is not reachable from the current
                    // destination, so it is checked first.
                    if (destination != null &&
                        destination.findAction(R.id.actionToSubscriptionsListFragment) != null
                    ) {
                        navController.navigate(R.id.actionToSubscriptionsListFragment, bundle, null, null)
                    }
                }
            }
        }
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    open fun onDialogAction(action: TvStreamingActionEvent) {
        TvStreamingNavigation.open(this, action.streaming, action.entryPoint, activityLauncher)
    }

    abstract fun createBinding(): ToolbarBinding
}
