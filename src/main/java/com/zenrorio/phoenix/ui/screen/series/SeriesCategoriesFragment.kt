/*
 * Shows the series screen: rows of feed categories from an injected view model, with
 * pull-to-refresh, an error layout and two styles of progress. The adapter is built in onCreate,
 * before onViewCreated attaches it, and it survives view recreation; it saves its scroll position
 * in onStop and restores its selection in onStart. uiState is observed for the view's lifecycle,
 * and renderUiState routes each State to setData, showError or setProgressState. Analytics go to
 * three separate view models at screen start, resume and stop.
 */
package com.zenrorio.phoenix.ui.screen.series

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.zenrorio.tricoloronline.mobile.R
import valvovia.AnalyticsScreen
import valvovia.FeedRowsAdapter as CategoryListAdapter
import valvovia.DrawerBaseFragment
import valvovia.FeedItemViewTypes
import feed.Feed as EntityFeed
import valvovia.FilterAnalyticsDelegate
import valvovia.FmtSerialsCategoriesBinding
import valvovia.FragmentNavigator
import valvovia.InteractionEnd
import valvovia.InteractionStart
import valvovia.PlaybackTracker
import valvovia.ReadyState
import valvovia.ReadyStateScrollListener
import valvovia.SearchHandler
import valvovia.ItemsRepository as SeriesCategoriesViewModel
import valvovia.State
import valvovia.VodScreenType
import valvovia.restartFragment
import valvovia.statusBarColor
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SeriesCategoriesFragment : DrawerBaseFragment(R.layout.fmt_serials_categories) {
    private val viewBinding by viewBinding(FmtSerialsCategoriesBinding::bind)
    val categoriesViewModel: SeriesCategoriesViewModel by viewModel()
    private val analyticsViewModel: FilterAnalyticsDelegate by viewModel()
    private val vodAnalytics: SearchHandler by viewModel()
    private val contentAnalytics: PlaybackTracker by viewModel()
    private val navigator by lazy { FragmentNavigator(this) }
    /**
     * lateinit because onCreate fills it; the fragment lifecycle runs onCreate before
     * onViewCreated, onStart and onStop, which all read it.
     */
    private lateinit var categoriesAdapter: CategoryListAdapter
    private val adapterDependencies: FeedItemViewTypes by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        statusBarColor(darkTextColor = false)

        viewBinding.apply {
            setToolbarTitle(R.string.serials)
            setupToolbarMenu(appToolbar)
            rvBlocks.adapter = categoriesAdapter
            // A fresh ReadyState is made on each view creation and is shared only with this scroll
            // listener.
            val readyState = ReadyState(0)
            rvBlocks.addOnScrollListener(
                ReadyStateScrollListener(rvBlocks, readyState, this@SeriesCategoriesFragment)
            )
            // onRefresh clears the swipe spinner at once; any later spinner comes from the Loading
            // states that follow reset.
            srCategories.setOnRefreshListener { onRefresh() }
            layoutError.tvError.setText(R.string.unexpected_error)
            categoriesViewModel.uiState.observe(viewLifecycleOwner, ::renderUiState)
        }
    }

    override fun onStop() {
        super.onStop()
        categoriesAdapter.saveScrollPosition()
        // interaction is nullable; when it is null, no end event is sent.
        contentAnalytics.interaction?.interactionEnded(InteractionEnd.SeriesScreen)
    }

    override fun onStart() {
        super.onStart()
        categoriesAdapter.restoreSelection()
    }

    override fun onResumeSeries() {
        super.onResumeSeries()
        contentAnalytics.interactionStarted(InteractionStart.SeriesScreen)
        vodAnalytics.screenOpened(VodScreenType.VodScreen)
    }

    override fun onScreenStart() {
        analyticsViewModel.onScreenOpened(AnalyticsScreen.Series)
        super.onScreenStart()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On any configuration change the fragment is restarted instead of adapting its current
        // views.
        restartFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.rvBlocks.adapter = null
    }

    private fun onSerialClick(item: Any?) {
        navigator.navigateToVodDetails(item)
    }

    private fun onRefresh() {
        viewBinding.srCategories.isRefreshing = false
        categoriesViewModel.reset()
    }

    private fun onAllButtonClicked(category: EntityFeed) {
        navigator.navigateToFilteredItems(category)
    }

    private fun renderUiState(state: State<List<EntityFeed>>) {
        when (state) {
            is State.Data -> setData(state.content)
            is State.Error -> showError()
            is State.Loading -> setProgressState(state.isRefresh)
        }
    }

    private fun setData(content: List<EntityFeed>) {
        // The adapter gets its own ArrayList copy, not the list held by the state.
        categoriesAdapter.setItems(ArrayList(content))
        viewBinding.layoutError.root.isVisible = false
        setProgressState(isProgress = false)
    }

    private fun showError() {
        viewBinding.layoutError.root.isVisible = true
        setProgressState(isProgress = false)
    }

    private fun showProgressIndicator(isVisible: Boolean) {
        viewBinding.srCategories.isRefreshing = isVisible
    }

    private fun setProgressState(isProgress: Boolean) {
        // Example: on first load the adapter has 0 items, so the full-screen overlay shows. On a
        // refresh with 3 rows, the overlay is hidden and the swipe spinner is set to true. With
        // isProgress false, both are hidden.
        if (isProgress && categoriesAdapter.itemCount == 0) {
            viewBinding.progressLayout.root.isVisible = true
        } else {
            viewBinding.progressLayout.root.isVisible = false
            showProgressIndicator(isProgress)
        }
    }

    /**
     * The adapter's click callbacks are bound to this fragment, and its flags come from the
     * injected FeedItemViewTypes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoriesAdapter = CategoryListAdapter(
            ::onSerialClick,
            ::onAllButtonClicked,
            adapterDependencies.provideFlags()
        )
    }
}
