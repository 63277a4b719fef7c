/*
 * Shows the filters start screen: a list of filter parameters, a content-type switch, a clear
 * button and a results button. Parameters are loaded once in onCreate. The view then follows the
 * view model's LiveData and the parameters store flow for as long as the view lives. Each user
 * action first sends a monitoring event and then hands off to the view model. A chosen ordering
 * comes back as a fragment result under ORDERING_REQUEST_KEY.
 */
package com.zenrorio.phoenix.ui.screen.filters.start

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem
import com.zenrorio.phoenix.viewmodel.FiltersMonitoringViewModel
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import valvovia.BackPressHandler
import valvovia.BaseLoadingFragment
import valvovia.FilterAnalytics
import valvovia.FiltersStartFragmentArgs
import valvovia.FiltersViewModel
import valvovia.FmtFiltersStartBinding
import valvovia.EdgeToEdge
import valvovia.FilterParametersAdapter
import valvovia.ScreenName
import valvovia.ScreenType
import valvovia.State
import valvovia.SwitchPosition
import valvovia.leaveScreen
import valvovia.params.ContentType
import valvovia.setOnClickAction
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FiltersStartFragment : BaseLoadingFragment(R.layout.fmt_filters_start) {
    private val viewBinding by viewBinding(FmtFiltersStartBinding::bind)

    private val args: FiltersStartFragmentArgs by navArgs()

    /**
     * The navigation arguments are passed to the view model as a Koin parameter, so they must be
     * readable when the view model is first used.
     */
    private val viewModel: FiltersViewModel by viewModel { parametersOf(args) }

    /**
     * The analytics object is scoped to the activity, so its isStarted flag is shared with the
     * year picker dialog, which checks and sets the same flag.
     */
    private val analytics: FilterAnalytics by activityViewModel()

    /** The buttons' statistics (filtration events). */
    private val monitoring: FiltersMonitoringViewModel by viewModel()

    /**
     * The same handler serves both the system back callback and the on-screen back button, so both
     * leave the screen in the same way.
     */
    private val backPressHandler: BackPressHandler by lazy {
        object : BackPressHandler {
            override fun onBackPressed() = leaveScreen(this@FiltersStartFragment)
        }
    }

    /**
     * The adapter belongs to the fragment, not to the view, so it outlives view recreation and is
     * detached in onDestroyView.
     */
    private val parameterAdapter = FilterParametersAdapter(::onParameterClick)

    private fun onParametersChange(parameters: List<FiltersParameterItem>) {
        parameterAdapter.submitList(parameters)
    }

    /**
     * Content type items send no event here because content type presses are counted in
     * onContentTypeClick.
     */
    private fun onParameterClick(item: FiltersParameterItem) {
        when (item) {
            is FiltersParameterItem.MultipleChoiceFilter -> monitoring.filterBy(ScreenType.Filters, item.filter.code)
            is FiltersParameterItem.YearRangeFilter -> monitoring.filterBy(ScreenType.Filters, item.filter.code)
            is FiltersParameterItem.OrderingParameter -> monitoring.sortBy(ScreenType.Filters)
            is FiltersParameterItem.ContentTypeFilter -> Unit
        }
        viewModel.onParameterClick(item)
    }

    private fun onContentTypeFilterChange(contentType: ContentType) {
        viewBinding.contentTypeFilter.setActivePosition(contentType.position)
    }

    private fun onContentTypeClick(position: SwitchPosition) {
        // Only a change is a press: the switch also reports the type it is set to.
        val type = ContentType.entries[position.ordinal]
        if (viewModel.contentType.value != type) monitoring.selectVodType(ScreenType.Filters, type)
        // The view model is told about every reported position, including one that matches the
        // current type.
        viewModel.onContentTypeSelected(position)
    }

    private fun clearAllDisabled(disabled: Boolean) {
        viewBinding.clear.isEnabled = !disabled
    }

    private fun renderUiState(uiState: State<*>) {
        // The button is disabled only while loading, and is enabled in every other state,
        // including errors.
        viewBinding.resultsButton.isEnabled = uiState !is State.Loading
    }

    private fun onResultsClicked(view: View) {
        // The event reads the chosen sorting, genre, country and year values before applyFilters
        // runs, so it records the selection that is being applied.
        val parameters = viewModel.parametersStore.parameters
        monitoring.showResults(
            ScreenType.Filters,
            viewModel.contentType.value,
            parameters.filterIsInstance<FiltersParameterItem.OrderingParameter>().firstOrNull()?.chosenValue?.value,
            chosenValues("genre"),
            chosenValues("country"),
            parameters.filterIsInstance<FiltersParameterItem.YearRangeFilter>().firstOrNull()?.chosenRange?.value,
        )
        viewModel.applyFilters(::findFilterTitle)
    }

    /** The chosen values' codes of the multiple choice filter [filterCode], comma-joined; null when none. */
    private fun chosenValues(filterCode: String): String? =
        viewModel.parametersStore.parameters
            .filterIsInstance<FiltersParameterItem.MultipleChoiceFilter>()
            .firstOrNull { it.filter.code == filterCode }
            ?.chosenValues?.takeIf { it.isNotEmpty() }
            ?.joinToString(",") { it.value }

    /**
     * A label is returned only when exactly one value is chosen; for example, a filter with two
     * chosen genres, or with none, gives null.
     */
    private fun findFilterTitle(filterUid: String): String? {
        return viewModel.parametersStore.parameters
            .filterIsInstance<FiltersParameterItem.MultipleChoiceFilter>()
            .firstOrNull { it.filter.code == filterUid }
            ?.chosenValues?.singleOrNull()
            ?.label
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts in onCreate rather than onViewCreated, so it runs once per fragment
        // instance and not again each time the view is recreated; the lifecycleScope cancels it
        // when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.loadParameters()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, true)

        // Binding the callback to the view lifecycle removes it with the view, so a recreated view
        // does not stack a second callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            backPressHandler.onBackPressed()
        }

        // The screen-shown event is sent only once per analytics session
        if (!analytics.isStarted) {
            analytics.isStarted = true
            analytics.analytics.trackScreen(ScreenName.FiltersScreen, null)
        }

        viewModel.isClearAllDisabled.observe(viewLifecycleOwner, ::clearAllDisabled)
        viewModel.contentType.observe(viewLifecycleOwner, ::onContentTypeFilterChange)
        viewModel.uiState.observe(viewLifecycleOwner, ::renderUiState)
        viewModel.navigation.observe(viewLifecycleOwner) { (destination, arguments) -> findNavController().navigate(destination, arguments) }
        viewModel.results.observe(viewLifecycleOwner) { FeedActivity.start(this, it, activityLauncher) }
        // filterNotNull keeps the list from being cleared while the store holds no parameters yet.
        viewModel.parametersStore.parametersFlow
            .filterNotNull()
            .asLiveData()
            .observe(viewLifecycleOwner, ::onParametersChange)

        with(viewBinding) {
            optionList.adapter = parameterAdapter

            clear.setOnClickListener {
                monitoring.resetFilters(ScreenType.Filters)
                viewModel.clearAll()
            }

            backButton.setOnClickAction(backPressHandler::onBackPressed)

            // setActivePosition in onContentTypeFilterChange can be echoed back through this
            // LiveData, which is why onContentTypeClick checks for an actual change before
            // counting a press.
            contentTypeFilter.currentPositionLive.observe(
                viewLifecycleOwner,
                ::onContentTypeClick
            )
            resultsButton.setOnClickListener(::onResultsClicked)
        }

        val fragmentManager = parentFragmentManager
        // Any listener left for this key is removed before registering one that is bound to the
        // current view lifecycle.
        fragmentManager.clearFragmentResultListener(ORDERING_REQUEST_KEY)
        fragmentManager.setFragmentResultListener(ORDERING_REQUEST_KEY, viewLifecycleOwner) { _, result ->
            BundleCompat.getParcelable(result, "SELECTED_ORDERING_KEY", OrderingConfiguration::class.java)
                ?.let { monitoring.selectSortingOption(ScreenType.Ordering, it.value) }
            viewModel.onOrderingChanged(result, fragmentManager)
        }
    }

    override fun onLoadingHidden() {
        // This fires on every call, unlike the screen event in onViewCreated, which the isStarted
        // flag limits.
        analytics.analytics.trackScreen(ScreenName.FiltersScreen, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the destroyed list view be released, because the adapter
        // itself lives on with the fragment.
        viewBinding.optionList.adapter = null
    }

    companion object {
        private const val ORDERING_REQUEST_KEY = "ORDERING_REQUEST_KEY"
    }
}
