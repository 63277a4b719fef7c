/*
 * Base screen for the home page and the drawer sections: it shows rows of feeds from
 * MainScreenViewModel in one RecyclerView and routes taps on cards to details, feeds, channels,
 * players or dialogs. The view model's LiveData drive the rendering: home feeds fill the adapter,
 * a continue-watching selection starts playback, and subscription details navigate onward.
 * Playback goes through startPlayback, which reads the current continue-watching value, so it must
 * run only after that value is set; a parent PIN result coming back through navigation also ends
 * there. Dialog results arrive over EventBus, which is subscribed only between onResume and
 * onPause.
 */
package valvovia

import android.content.DialogInterface
import android.content.Intent
import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.core.model.ui.synthetic.SeriesPlayerData
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.phoenix.viewmodel.MainScreenViewModel
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtMainBinding
import common.Resource
import feed.Feed
import feedtype.EntityFeedType as FeedType
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import wf.CategoriesProvider

abstract class BaseMainFragment : DrawerBaseFragment(R.layout.fmt_main) {
    // view fields ------------------------------------------------------------------------------
    var configurationChanged = false
    /**
     * Created in onCreate rather than with the view, so it and its rows outlive view rebuilds;
     * lifecycle methods use it unguarded, so it must exist before onViewCreated or onPause run.
     */
    lateinit var categoriesAdapter: FeedRowsAdapter

    // view binding -----------------------------------------------------------------------------
    val viewBinding: FmtMainBinding by viewBinding(FmtMainBinding::bind)

    // dependencies -----------------------------------------------------------------------------
    val drmManager: DrmManager by inject()
    /** The drawer section whose Mds feeds this screen shows (the home screen: the app's main section). */
    open val screenCategory: MainNavigationEvent get() = MainNavigationEvent.Main
    /**
     * The main screen gets the view model with no parameters; any other section gets a
     * CategoriesProvider built from its lowercased name in both arguments, e.g. a section named
     * Kids gives CategoriesProvider("kids", "kids").
     */
    val viewModel: MainScreenViewModel by viewModel {
        val section = screenCategory.name.lowercase()
        if (screenCategory == MainNavigationEvent.Main) parametersOf() else parametersOf(CategoriesProvider(section, section))
    }
    /** The filters' and the search's statistics of the section screens. */
    val filtersRouter: com.zenrorio.phoenix.viewmodel.FiltersMonitoringViewModel by viewModel()
    val searchRouter: SearchHandler by viewModel()

    /** A card's details and the player: their return reloads the user's own feeds (continue watching). */
    val itemLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { viewModel.updateUserRelatedFeeds() }
    val playerLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { viewModel.updateUserRelatedFeeds() }
    /**
     * Used only to name the screen in the error thrown for FlowNotExist.
     */
    val screenTag = this::class.simpleName

    /**
     * The EventBus subscription is dropped here and taken again in onResume, so dialog actions
     * reach only the resumed screen; both methods are final, so subclasses cannot break this
     * pairing.
     */
    final override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        // remember the carousel position of the first row and stop its auto scroll
        categoriesAdapter.saveScrollPosition()
    }

    final override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        categoriesAdapter.restoreSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The section's title (its drawer label) and the drawer button, then the filter and search
        // actions of the toolbar (DrawerBaseFragment).
        setToolbarTitle(when (screenCategory) {
            MainNavigationEvent.Kids -> R.string.menu_kids
            MainNavigationEvent.Collections -> R.string.menu_collections
            MainNavigationEvent.Promotions -> R.string.menu_promotions
            else -> R.string.menu_main
        })
        setupToolbarMenu(viewBinding.appToolbar)
        val binding = viewBinding
        val categories = binding.categories
        // withAdapter lets a subclass wrap the rows adapter; by default the adapter is set
        // unchanged.
        categories.adapter = withAdapter(categoriesAdapter)
        // The next page of feeds is asked for once the list cannot scroll further down.
        categories.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false only
                // at the bottom, so each downward scroll that reaches the end asks for another
                // page.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.paginateCategories { }
            }
        })
        // Pull to refresh reloads the rows with the loading indicator, which renderUiState turns
        // off once the state stops loading.
        binding.refreshLayout.setOnRefreshListener { viewModel.loadCategories(isShowLoading = true) }

        // Observed with the view owner, so render calls stop when the view is destroyed.
        viewModel.getHomeFeedsLive().observe(viewLifecycleOwner, ::renderUiState)
        // Signing in or out changes the user's own feeds (history, favourites, recommendations).
        viewLifecycleOwner.lifecycleScope.launch {
            // drop(1) skips the first value collected, so only later sign-in changes reload those
            // feeds; collection stops with the view's lifecycle scope.
            drmManager.loggedInState.drop(1).collect { viewModel.updateUserRelatedFeeds() }
        }
        // A non-null continue-watching selection starts playback without a PIN check.
        viewModel.playerDataLive.observe(viewLifecycleOwner, ::renderContinueWatching)
        viewModel.subscriptionDetailsLive.observe(viewLifecycleOwner, ::renderSubscription)

        // the content is not reloaded once after a configuration change
        if (configurationChanged) {
            configurationChanged = false
        } else {
            onRefreshContent()
        }

        //PIN
        // No parent PIN result was delivered, so there is nothing more to handle.
        val data = getNavigationResult<PinScreenFlowResult>("PARENT_PIN_SCREEN_FLOW_RESULT_KEY")
            ?: return
        // Cancel and back start playback without PIN validation, a reset plays only when its
        // result asks for it, an installed PIN plays with that flow, and a missing flow throws
        // IllegalStateException naming this screen.
        when (data) {
            CancelResult,
            BackResult -> {
                handleNoPinRequired()
            }
            is ResetSuccess -> {
                if (data.shouldOpenPlayer) {
                    startPlayback(PinScreenFlow.PinReset)
                }
            }
            InstallSuccess -> {
                startPlayback(PinScreenFlow.PinInstalled)
            }
            FlowNotExist -> {
                error("current flow not exist for $screenTag")
            }
        }
    }

    fun renderUiState(state: Resource<List<HomePageFeedModel>>) {
        // The spinner follows the loading flag; a state without data leaves the current rows as
        // they are.
        viewBinding.refreshLayout.isRefreshing = state.isLoading
        state.data?.let { categoriesAdapter.setItems(ArrayList<Feed>(it)) }
    }

    fun renderContinueWatching(state: Resource<MainScreenViewModel.ContinueWatchingSelectedEvent>) {
        if (state.data != null) handleNoPinRequired()
    }

    fun renderSubscription(state: Resource<FullSubscriptionDetails>) {
        // Only a state with data navigates; the details go along whole, with their name and id as
        // separate arguments.
        val details = state.data ?: return
        findNavController().navigate(R.id.subscriptionDetailsFragment, bundleOf(
            "subscriptionName" to details.subscriptionDetails.name,
            "subscriptionId" to details.subscriptionDetails.id,
            "fullSubscriptionDetails" to details,
        ))
    }

    fun handleNoPinRequired() {
        startPlayback(PinScreenFlow.None)
    }

    /**
     * The feed screen opens through activityLauncher with the row's id, title, type and optional
     * position.
     */
    fun showFeed(feedId: String, title: String, type: FeedType, count: Int = 0, position: Int? = null) {
        FeedActivity.start(this, FeedData(feedId, title, type, position), activityLauncher)
    }

    /**
     * A channel card without a channel does nothing on tap.
     */
    open fun onTvStreamClick(fragmentId: ClickedItem, item: HomePageChannel) {
        val streamingItem = item.channel
        if (streamingItem != null) {
            ChannelOpener.openChannel(this, streamingItem, null, activityLauncher)
        }
    }

    open fun onVodItemClick(content: HomePageFeedModel) = openFeedItem(content)

    open fun onVodClick(fragmentId: ClickedItem, item: HomePageVod, price: HomeContinueWatchingItem?) {
        VodDetailsActivity.start(this, fragmentId.item, itemLauncher)
    }

    open fun onPlayClick(fragmentId: ClickedItem, item: HomePageProgram) {
        val streamingItem = item.channel
        // The channel opens at the programme.
        if (streamingItem != null) {
            ChannelOpener.openChannel(this, streamingItem, item, activityLauncher)
        }
    }

    open fun onSeriesItemClick(content: HomePageFeedModel) = openFeedItem(content)

    open fun onSeriesClick(fragmentId: ClickedItem, item: HomePageSerial, price: HomeContinueWatchingItem?) {
        SeriesDetailActivity.start(this, fragmentId.item, itemLauncher)
    }

    open fun onChannelItemClick(content: HomePageFeedModel) = openFeedItem(content)

    open fun withAdapter(listAdapterVert: androidx.recyclerview.widget.RecyclerView.Adapter<*>): androidx.recyclerview.widget.RecyclerView.Adapter<*> =
        listAdapterVert

    /**
     * Called by onViewCreated for each new view except the first one after a configuration change;
     * the default does nothing.
     */
    open fun onRefreshContent() = Unit

    /**
     * Called at the end of every startPlayback, whichever branch it took.
     */
    open fun onPlaybackStarted(fragmentId: ClickedItem, item: HomeContinueWatchingItem) = Unit

    fun startPlayback(validatePin: PinScreenFlow) {
        val state = viewModel.playerDataLive.value
        // checkNotNull throws IllegalStateException when there is no selection, so callers run
        // this only after playerDataLive holds data.
        val continueWatchingData = checkNotNull(state?.data)
        val selectedContent = continueWatchingData.playerData
        val clickedItem = continueWatchingData.item
        val initialItem = continueWatchingData.entity
        // Films go through VodPlayerLauncher and series straight to SeriesPlayerActivity with the
        // PIN flow as an extra; both report back through playerLauncher, whose result reloads the
        // user's feeds.
        if (selectedContent is VodPlayerData) {
            VodPlayerLauncher.start(this, selectedContent, playerLauncher, validatePin)
        } else if (selectedContent is SeriesPlayerData) {
            playerLauncher.launch(
                Intent(requireContext(), SeriesPlayerActivity::class.java)
                    .putExtra("video-player-data", selectedContent)
                    .putExtra("EXTRA_PARENT_PIN_POPUP", validatePin)
            )
        } else {
            // Not playable (not bought): the card opens its details.
            if (initialItem.vodType == FeedType.SERIES) SeriesDetailActivity.start(this, initialItem, activityLauncher)
            else VodDetailsActivity.start(this, initialItem, activityLauncher)
        }
        onPlaybackStarted(clickedItem, initialItem)
    }

    fun openFeedItem(content: HomePageFeedModel) {
        showFeed(content.id, content.title, content.type, content.items.size)
    }

    /** A card of a row (or a row's header arrow) was tapped. */
    fun onItemClick(item: Any?) {
        // Feed headers take the title path; anything else is looked up in the adapter's rows to
        // find the row that holds it, which may be null.
        if (item is Feed) return onTitleClick(item)
        val feed = categoriesAdapter.getItems().firstOrNull { it.items.contains(item) } as HomePageFeedModel?
        val clicked = ClickedItem(item as? com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity ?: return, feed)
        // Continue watching goes to the view model, which then sets playerDataLive; subscriptions
        // load their details, which renderSubscription then opens; any other entity opens film
        // details.
        when (item) {
            is HomeContinueWatchingItem -> viewModel.onContinueWatchingClicked(clicked, item)
            is HomePageChannel -> onTvStreamClick(clicked, item)
            is HomePageVod -> onVodClick(clicked, item, null)
            is HomePageSerial -> onSeriesClick(clicked, item, null)
            is HomePageProgram -> onPlayClick(clicked, item)
            is HomePagePromotion -> {
                // A promotion opens its dialog only when it has another image or a description;
                // otherwise the tap does nothing.
                if (item.anotherImageUrl.isNotEmpty() || item.description.isNotEmpty()) {
                    PromotionDetailDialog.show(parentFragmentManager, item)
                }
            }
            is HomePageCollection -> showFeed(item.id, item.title, FeedType.VOD_COLLECTION_FEED_ITEMS, position = item.position)
            is HomePageSubscription -> viewModel.loadSubscriptionDetails(item.id)
            else -> VodDetailsActivity.start(this, item, activityLauncher)
        }
    }

    /** A row's header: the whole row opens as a feed. */
    fun onTitleClick(feed: Feed) {
        val row = feed as HomePageFeedModel
        // Channel rows open through onChannelItemClick and all other rows through onVodItemClick;
        // unless overridden, both end in openFeedItem.
        if (row.type == FeedType.HOME_PAGE_CHANNEL) onChannelItemClick(row) else onVodItemClick(row)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter gets the two click handlers and an empty map.
        categoriesAdapter = FeedRowsAdapter(::onItemClick, ::onTitleClick, emptyMap())
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so the list drops it here and the destroyed view is no
        // longer tied to it.
        viewBinding.categories.adapter = null
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configurationChanged = true
        // Detaching and then attaching destroys and rebuilds the view for the new configuration;
        // commitNow runs both before returning, and the flag set above keeps the next
        // onViewCreated from reloading content.
        parentFragmentManager.beginTransaction().detach(this).commitNow()
        parentFragmentManager.beginTransaction().attach(this).commitNow()
    }

    /**
     * Delivered on the main thread; each request code picks its own destination, and other codes
     * do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Only the positive button counts; other results are ignored.
        if (action.resultCode == DialogInterface.BUTTON_POSITIVE) {
            when (action.requestCode) {
                518 -> startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
                3340 -> findNavController().navigate(R.id.subscriptionsListFragment)
            }
        }
    }

    /**
     * Every EventDialogAction opens its channel at its event item; subclasses may override this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onDialogAction(action: EventDialogAction) {
        ChannelOpener.openChannel(this, action.channel, action.eventItem, activityLauncher)
    }
}
