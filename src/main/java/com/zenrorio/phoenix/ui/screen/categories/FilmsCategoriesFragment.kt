/*
 * Shows the films screen as a list of feed rows, fed by the uiState of CategoriesViewModel, and
 * opens details or a filtered listing when a row is tapped. The adapter is built in onCreate,
 * before onViewCreated attaches it, so one adapter outlives each recreated view, and onDestroyView
 * detaches it. Data, error and loading states switch the error panel, the full-screen progress
 * layout and the pull-to-refresh spinner. Pull-to-refresh calls reset on dependency, which is also
 * typed CategoriesViewModel. Scroll position is saved on pause and selection restored on resume,
 * and a configuration change restarts the fragment.
 */
package com.zenrorio.phoenix.ui.screen.categories

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.google.protobuf.Value
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtFilmsCategoriesBinding
import java.util.LinkedHashMap
import valvovia.AnalyticsValue
import valvovia.CategoriesViewModel
import valvovia.FeedRowsAdapter as CategoryListAdapter
import valvovia.ReadyStateScrollListener as CategoryScrollListener
import valvovia.FeedItemViewTypes as ConfigProviderImpl
import valvovia.CategoriesViewModel as DependencyProvider
import valvovia.DrawerBaseFragment
import valvovia.EdgeToEdge
import valvovia.FragmentNavigator
import valvovia.UiEventPlace as ScreenId
import valvovia.PlaybackTracker as ScreenTracker
import valvovia.ScreenType
import com.zenrorio.phoenix.viewmodel.FiltersMonitoringViewModel as SectionNavigator
import valvovia.ReadyState as StartOnceGuard
import valvovia.State
import valvovia.restartFragment
import feed.Feed as EntityFeed
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilmsCategoriesFragment : DrawerBaseFragment(R.layout.fmt_films_categories) {

    private val viewBinding: FmtFilmsCategoriesBinding by viewBinding(FmtFilmsCategoriesBinding::bind)
    val viewModel: CategoriesViewModel by viewModel()
    private val dependency: DependencyProvider by viewModel()
    private val sectionNavigator: SectionNavigator by sharedViewModel()
    /**
     * Created in onCreate; onResume, onPause and onViewCreated all read it and rely on onCreate
     * having run first.
     */
    private lateinit var categoriesAdapter: CategoryListAdapter
    private val navigator by lazy { FragmentNavigator(this) }
    private val resourceProvider by inject<ConfigProviderImpl>()
    private val screenTracker: ScreenTracker by sharedViewModel()

    override fun onResume() {
        super.onResume()
        // Runs after each onPause save, so coming back to the screen restores what the adapter
        // kept.
        categoriesAdapter.restoreSelection()
    }

    override fun onPause() {
        super.onPause()
        categoriesAdapter.saveScrollPosition()
    }

    override fun onStart() {
        super.onStart()
        // With a null sink no main-screen event is recorded.
        screenTracker.sink?.trackEvent(ScreenType.MainScreen.name, emptyMap())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, false)

        val ui = viewBinding
        setToolbarTitle(R.string.navigation_films)
        setupToolbarMenu(ui.appToolbar)

        ui.categoriesList.apply {
            adapter = categoriesAdapter

            // A new guard starting at 0 for each view, handed to the scroll listener with the list
            // and this fragment.
            val startOnceGuard = StartOnceGuard(0)
            addOnScrollListener(CategoryScrollListener(this, startOnceGuard, this@FilmsCategoriesFragment))
        }

        with(ui.swipeRefresh) {
            // Only resets; the spinner is switched off when a later Data or Error state reaches
            // renderUiState.
            setOnRefreshListener { dependency.reset() }
        }

        // The text is set once here; renderUiState only changes whether the panel is visible.
        ui.errorState.tvError.setText(R.string.unexpected_error)

        // Tied to viewLifecycleOwner, so updates stop with the view and start again with the next
        // one, which also receives the latest state.
        viewModel.uiState.observe(viewLifecycleOwner, ::renderUiState)
    }

    override fun openFilters() {
        // Selects the Movies filters on the shared view model before the base class opens the
        // filters screen.
        sectionNavigator.selectFilters(ScreenType.Movies)
        super.openFilters()
    }

    override fun openSearch() {
        super.openSearch()
        screenTracker.reportSearchButton(ScreenId.FilmsScreen)
        val analyticsTracker = viewModel.analyticsTracker
        val properties = LinkedHashMap<String, Value>()
        // Search started from this screen is reported with source 3, next to the search-button
        // event sent just before.
        properties["source"] = AnalyticsValue.of(3)
        analyticsTracker.trackEvent("SearchAppStarted", properties)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilt after a configuration change because item sizes may change.
        restartFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built here, not in onViewCreated, so the same adapter is reused when the view is
        // recreated; onViewCreated only attaches it.
        categoriesAdapter = CategoryListAdapter(
            this::onFilmClick,
            this::onAllButtonClicked,
            resourceProvider.provideFlags()
        )
    }

    private fun onFilmClick(item: Any?) {
        navigator.navigateToVodDetails(item)
    }

    private fun onAllButtonClicked(category: EntityFeed) {
        navigator.navigateToFilteredItems(category)
    }

    private fun renderUiState(state: State<List<EntityFeed>>) {
        when (state) {
            is State.Data -> {
                // Copied into a new ArrayList so the adapter gets its own list and not the
                // state's.
                categoriesAdapter.setItems(ArrayList(state.content))
                viewBinding.errorState.root.isVisible = false
                setProgressState(false)
            }
            is State.Error -> {
                // The adapter is not cleared, so rows already shown stay in it under the error
                // panel.
                viewBinding.errorState.root.isVisible = true
                setProgressState(false)
            }
            is State.Loading -> setProgressState(state.isRefresh)
        }
    }

    /** Full-screen progress while loading an empty list; the pull spinner once rows are shown. */
    private fun setProgressState(isProgress: Boolean) {
        // E.g. a refresh with 0 rows shows the overlay and leaves the spinner as it was; with 5
        // rows it hides the overlay and sets isRefreshing to true instead.
        val overlay = isProgress && categoriesAdapter.itemCount == 0
        viewBinding.progressLayout.root.isVisible = overlay
        if (!overlay) viewBinding.swipeRefresh.isRefreshing = isProgress
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here and no longer refers to the
        // destroyed list.
        viewBinding.categoriesList.adapter = null
    }
}
