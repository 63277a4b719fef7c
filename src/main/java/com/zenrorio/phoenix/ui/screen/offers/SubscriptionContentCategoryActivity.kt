/*
 * Lists a subscription's feeds as rows of cards. The rows come from SubscriptionContentViewModel,
 * which is keyed by the service id from the launch arguments and renders through renderUiState.
 * Scrolling to the bottom asks for the next page, and pull-to-refresh or retry reloads. A row's
 * title pushes a SubscriptionFeedFragment over the screen, and a card opens the series or VOD
 * details screen only when the arguments allow content navigation.
 */
package com.zenrorio.phoenix.ui.screen.offers

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.tricoloronline.mobile.R
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import org.koin.core.parameter.parametersOf
import valvovia.AcSubscriptionDetailsBinding
import valvovia.BaseActivity
import valvovia.FeedRowsAdapter
import feed.Feed
import valvovia.HomePageSerial
import valvovia.ServicesCommonAnalytics
import valvovia.State
import valvovia.SubscriptionContentCategoryArgs
import valvovia.SubscriptionContentViewModel
import valvovia.SubscriptionFeedFragment
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

/**
 * A subscription's contents: its feeds as rows of cards (the content server's feeds of the
 * subscription); a row's title opens the whole feed, a card its details when the subscription is
 * held. Opened from the subscription's details with [SubscriptionContentCategoryArgs].
 */
class SubscriptionContentCategoryActivity : BaseActivity() {

    val rootBinding: AcSubscriptionDetailsBinding by viewBinding(
        AcSubscriptionDetailsBinding::bind,
        R.id.root,
    )
    /**
     * Back handling is resolved lazily and goes through the dispatcher, so a pushed feed fragment
     * is popped before the activity closes.
     */
    val backHandler = lazy { onBackPressedDispatcher }
    /**
     * Despite its name, this holds the launch arguments read from the intent; "!!" makes any
     * access throw when the screen is opened without them.
     */
    val viewModel: SubscriptionContentCategoryArgs by lazy {
        IntentCompat.getParcelableExtra(intent, SubscriptionContentCategoryArgs.KEY, SubscriptionContentCategoryArgs::class.java)!!
    }
    /**
     * Creating the content view model reads the arguments first, for their serviceId.
     */
    val contentViewModel: SubscriptionContentViewModel by koinViewModel { parametersOf(viewModel.serviceId) }
    /**
     * Resolved as a ViewModel, so its isScreenViewSent flag outlives rotations and stops onStart
     * from sending the screen view again.
     */
    val analytics: ServicesCommonAnalytics by koinViewModel()
    lateinit var adapter: FeedRowsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_subscription_details)
        val appBar: View = rootBinding.appBar
        // Asks for the window insets to be dispatched to the app bar again.
        appBar.requestApplyInsets()
        val toolbar: Toolbar = rootBinding.toolbar
        toolbar.title = viewModel.serviceName
        toolbar.setNavigationOnClickListener { backHandler.value.onBackPressed() }

        // A row title click is cast to HomePageFeedModel, so the adapter must only report feed
        // rows of that type.
        adapter = FeedRowsAdapter(::onItemClick, { openFeedFragment(it as HomePageFeedModel) }, emptyMap())

        with(rootBinding) {
            val feedsList: RecyclerView = rvFeeds
            feedsList.apply {
                adapter = this@SubscriptionContentCategoryActivity.adapter
                // The next page is asked for once the list cannot scroll further down.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is
                        // false only at the bottom; the callback drives the refresh indicator
                        // while the page loads.
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) contentViewModel.loadNextPage { srlFeeds.isRefreshing = it }
                    }
                })
                srlFeeds.setOnRefreshListener { contentViewModel.refresh() }
            }
            // Retry and pull-to-refresh both reload from the start.
            btnRetryLoadFeed.setOnClickListener { contentViewModel.refresh() }
        }

        contentViewModel.uiState.observe(this, ::renderUiState)
    }

    /** Loading shows the progress (the refresh indicator once rows are shown), an error its text and retry, data the rows. */
    fun renderUiState(state: State<List<HomePageFeedModel>>) = with(rootBinding) {
        val loading = state is State.Loading
        // The item count is checked before Data replaces the items, so the first load shows the
        // full progress bar and later loads only the refresh indicator.
        progressBar.isVisible = loading && adapter.getItems().isEmpty()
        srlFeeds.isRefreshing = loading && adapter.getItems().isNotEmpty()
        errorLayout.isVisible = state is State.Error
        if (state is State.Error) tvLoadFeedError.text = state.error.message
        // The rows are copied into a new ArrayList typed as Feed for the adapter.
        if (state is State.Data) adapter.setItems(ArrayList<Feed>(state.content))
    }

    /** A card opens its details, only for a subscription the user holds. */
    fun onItemClick(item: Any?) {
        // A click on a whole row reaches this handler as a Feed and is ignored.
        if (item is Feed || !viewModel.isContentNavigationEnabled) return
        val entity = item as? Entity ?: return
        // Serials open the series screen under VOD_SERIAL_ID_KEY, and every other entity opens the
        // VOD details under VOD_MODEL_KEY.
        startActivity(
            if (entity is HomePageSerial) Intent(this, SeriesDetailActivity::class.java).putExtra("VOD_SERIAL_ID_KEY", entity)
            else Intent(this, VodDetailsActivity::class.java).putExtra("VOD_MODEL_KEY", entity)
        )
    }

    override fun onStart() {
        super.onStart()
        val screenAnalytics = analytics
        val serviceName = viewModel.serviceName
        // The screen view is reported only once per analytics instance
        if (!screenAnalytics.isScreenViewSent) {
            screenAnalytics.sendScreenView(serviceName)
            screenAnalytics.isScreenViewSent = true
        }
    }

    fun openFeedFragment(contentFeed: HomePageFeedModel) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The fragment gets the feed's id, title and type, and the count of items already loaded
        // in this row.
        val feed = FeedData(
            contentFeed.id,
            contentFeed.title,
            contentFeed.type,
            contentFeed.items.size,
        )
        val isContentNavigationEnabled = viewModel.isContentNavigationEnabled
        val serviceName = viewModel.serviceName
        val fragment: Fragment = SubscriptionFeedFragment()
        val bundle = Bundle()
        bundle.putParcelable("feed_key", feed)
        bundle.putBoolean("is_content_navigation_enabled", isContentNavigationEnabled)
        bundle.putString("service_name", serviceName)
        fragment.arguments = bundle
        // The fragment is added over android.R.id.content instead of replacing anything, so the
        // list stays underneath with its scroll position.
        transaction.add(android.R.id.content, fragment, null)
        // On the back stack, back removes the fragment and shows the list again.
        transaction.addToBackStack("SubscriptionFeedFragment")
        transaction.commit()
    }

    companion object {
        const val UNSET_FLAG = 0

        /** The contents of the subscription [args] names. */
        fun start(context: android.content.Context, args: SubscriptionContentCategoryArgs) =
            context.startActivity(Intent(context, SubscriptionContentCategoryActivity::class.java).putExtra(SubscriptionContentCategoryArgs.KEY, args))
    }
}
