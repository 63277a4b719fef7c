package com.zenrorio.phoenix.ui.screen.categories

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtFilmsCategoriesBinding
import java.util.LinkedHashMap
import valvovia.AnalyticsValue
import valvovia.CarouselSnapHelper
import valvovia.CategoriesViewModel
import valvovia.CategoryListAdapter
import valvovia.CategoryScrollListener
import valvovia.ConfigProviderImpl
import valvovia.DependencyProvider
import valvovia.DrawerBaseFragment
import valvovia.EdgeToEdge
import valvovia.RecyclerViewScrollListener
import valvovia.ScreenId
import valvovia.ScreenTracker
import valvovia.ScreenType
import valvovia.SectionNavigator
import valvovia.SectionType
import valvovia.StartOnceGuard
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilmsCategoriesFragment : DrawerBaseFragment(R.layout.fmt_films_categories) {

    private val viewBinding: FmtFilmsCategoriesBinding by viewBinding(FmtFilmsCategoriesBinding::bind)
    private val viewModel: CategoriesViewModel by viewModel()
    private val dependency: DependencyProvider by viewModel()
    private val sectionNavigator: SectionNavigator by sharedViewModel()
    /**
     * Built in onCreate so one adapter outlives view re-creation; onResume and onPause always run
     * after it exists.
     */
    private lateinit var categoriesAdapter: CategoryListAdapter
    private val resourceProvider by inject<ConfigProviderImpl>()
    private val screenTracker: ScreenTracker by sharedViewModel()

    override fun onResume() {
        super.onResume()
        // Pairs with saveScrollPosition in onPause, so returning to the screen brings back the
        // earlier selection.
        categoriesAdapter.restoreSelection()
    }

    override fun onPause() {
        super.onPause()
        categoriesAdapter.saveScrollPosition()
    }

    override fun onStart() {
        super.onStart()
        screenTracker.eventReporter?.reportEmptyEvent(ScreenType.MainScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, false)

        val ui = viewBinding
        setToolbarTitle(R.string.navigation_films)
        setupToolbarMenu(ui.appToolbar)

        ui.categoriesList.apply {
            adapter = categoriesAdapter
            addOnScrollListener(RecyclerViewScrollListener(this@FilmsCategoriesFragment))

            // A new guard is created for each view, so its state starts over when the view is
            // re-created.
            val startOnceGuard = StartOnceGuard(0)
            addOnScrollListener(CategoryScrollListener(this, startOnceGuard, this@FilmsCategoriesFragment))
        }

        with(ui.swipeRefresh) {
            // Pull-to-refresh only notifies the shared dependency; the reload itself runs
            // elsewhere.
            setOnRefreshListener { dependency.getDependency().notifyRefresh() }
        }

        (ui.errorState.stateMessage as TextView).setText(R.string.unexpected_error)

        // Bound to the view lifecycle, so updates stop in onDestroyView and re-creating the view
        // adds no duplicate observers.
        viewModel.uiState.observe(viewLifecycleOwner, ::renderUiState)
    }

    override fun openFilters() {
        sectionNavigator.navigateToSectionFilters(SectionType.Movies)
        super.openFilters()
    }

    override fun openSearch() {
        super.openSearch()
        screenTracker.reportSearchButton(ScreenId.FilmsScreen)
        val analyticsTracker = viewModel.analyticsTracker
        val properties = LinkedHashMap<String, Any?>()
        properties["source"] = AnalyticsValue.of(3)
        analyticsTracker.trackEvent("SearchAppStarted", properties)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies snapping after a configuration change because item sizes may change.
        CarouselSnapHelper.run(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        categoriesAdapter = CategoryListAdapter(
            this::onFilmClick,
            this::onAllButtonClicked,
            resourceProvider.provideIconPool()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the destroyed RecyclerView be released while the adapter lives on for the
        // next view.
        viewBinding.categoriesList.adapter = null
    }
}
