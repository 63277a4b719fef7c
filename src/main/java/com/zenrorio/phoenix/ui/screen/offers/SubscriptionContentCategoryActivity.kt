package com.zenrorio.phoenix.ui.screen.offers

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.R
import valvovia.AcSubscriptionDetailsBinding
import valvovia.BaseActivity
import valvovia.ContentFeed
import valvovia.ContentViewModelInitializer
import valvovia.FeedDescriptor
import valvovia.FeedRefreshListener
import valvovia.FeedScrollListener
import valvovia.FeedsAdapter
import valvovia.LiveDataObserverAdapter
import valvovia.PaginationScrollListener
import valvovia.PaginationState
import valvovia.RenderFunctionReference
import valvovia.RetryClickListener
import valvovia.ServicesCommonAnalytics
import valvovia.SubscriptionActivityCallback
import valvovia.SubscriptionActivityFactory
import valvovia.SubscriptionActivityProvider
import valvovia.SubscriptionContentCategoryArgs
import valvovia.SubscriptionContentViewModel
import valvovia.SubscriptionFeedFragment
import valvovia.ToolbarUtils
import valvovia.UiHelpers
import valvovia.ViewBindingUtils
import valvovia.WindowInsetsPaddingListener
import valvovia.bc6
import valvovia.ih0

class SubscriptionContentCategoryActivity : BaseActivity() {

    val rootBinding: AcSubscriptionDetailsBinding by ViewBindingUtils.viewBinding(
        R.id.root,
        AcSubscriptionDetailsBinding::bind,
        this,
    )
    /**
     * Read through .value below for both the toolbar and navigation observation, so both use the
     * same instance.
     */
    val backHandler = lazy(SubscriptionActivityProvider(this, 0))
    val viewModel: SubscriptionContentCategoryArgs by bc6(
        SubscriptionContentCategoryArgs::class,
        SubscriptionActivityFactory(this, 0),
    )
    val contentViewModel: SubscriptionContentViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ContentViewModelInitializer(22, this, SubscriptionActivityProvider(this, 1)),
    )
    val analytics: ServicesCommonAnalytics by lazy(LazyThreadSafetyMode.NONE, SubscriptionActivityFactory(this, 1))
    lateinit var adapter: FeedsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_subscription_details)
        val appBar: View = rootBinding.appBar
        // The listener must be in place before requestApplyInsets, so the dispatched insets reach
        // it and pad the app bar.
        UiHelpers.setOnApplyWindowInsets(
            appBar,
            WindowInsetsPaddingListener(appBar, true),
        )
        appBar.requestApplyInsets()
        val toolbar: Toolbar = rootBinding.toolbar
        toolbar.title = viewModel.serviceName
        // The bound reference reads backHandler.value here, which creates it during onCreate.
        ToolbarUtils.setOnNavigationClick(toolbar, backHandler.value::onBackPressed)

        // The adapter must be assigned before the list below uses it; reading the lateinit earlier
        // throws.
        adapter = FeedsAdapter(
            SubscriptionActivityCallback(this, 1),
            SubscriptionActivityCallback(this, 2),
            null,
        )

        with(rootBinding) {
            val feedsList: RecyclerView = rvFeeds
            feedsList.apply {
                adapter = this@SubscriptionContentCategoryActivity.adapter
                addOnScrollListener(FeedScrollListener(this@SubscriptionContentCategoryActivity, 4))
                // A new pagination state is created on every onCreate, so it does not survive
                // recreation.
                val paginationState = PaginationState(0)
                addOnScrollListener(
                    PaginationScrollListener(this, paginationState, this@SubscriptionContentCategoryActivity, 7),
                )
                srlFeeds.setOnRefreshListener(FeedRefreshListener(this@SubscriptionContentCategoryActivity, 10))
            }
            btnRetryLoadFeed.setOnClickListener(RetryClickListener(this@SubscriptionContentCategoryActivity, 3))
        }

        contentViewModel.uiState.e(
            this,
            LiveDataObserverAdapter(
                RenderFunctionReference(
                    1,
                    this,
                    SubscriptionContentCategoryActivity::class.java,
                    "renderUiState",
                    "renderUiState(Lcom/zenrorio/util/architecture/State;)V",
                    0,
                    14,
                ),
                23,
            ),
        )

        UiHelpers.observeNavigation(backHandler.value, null, SubscriptionActivityCallback(this, 0), 3)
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

    fun openFeedFragment(contentFeed: ContentFeed) {
        val fragmentManager = j()
        val transaction = ih0(fragmentManager)
        // The item count is taken when the feed is opened and does not follow later changes to the
        // feed.
        val feed = FeedDescriptor(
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
        fragment.Q(bundle)
        transaction.m(android.R.id.content, fragment, null)
        transaction.c("SubscriptionFeedFragment")
        transaction.f()
    }

    companion object {
        const val UNSET_FLAG = 0
    }
}
