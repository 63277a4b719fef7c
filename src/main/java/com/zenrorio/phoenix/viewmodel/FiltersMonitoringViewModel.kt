package com.zenrorio.phoenix.viewmodel

import com.zenrorio.util.architecture.BaseViewModel
import filters.FiltersAction
import filters.FiltersStatisticsManager
import filters.OverlayComponent
import filters.ResultExtractor
import vod.VodType

/**
 * Reports filter and sorting UI actions to FiltersStatisticsManager. Each send method builds one
 * ResultExtractor.Event tagged with a FiltersAction; fields a method does not pass keep the
 * Event's defaults.
 */
class FiltersMonitoringViewModel(private val filtersStatisticsManager: FiltersStatisticsManager) : BaseViewModel() {

    /**
     * values is nullable and is forwarded as given, so a filter applied with no values is still
     * reported.
     */
    fun applyFilter(source: ResultExtractor.Event.Source, filter: String, values: String?) {
        filtersStatisticsManager.sendEvent(
            action = FiltersAction.APPLY_FILTER,
            data = ResultExtractor.Event(
                source = source,
                filter = filter,
                values = values
            )
        )
    }

    fun goBack(source: ResultExtractor.Event.Source) {
        filtersStatisticsManager.sendEvent(
            action = FiltersAction.BACK,
            data = ResultExtractor.Event(
                source = source
            )
        )
    }

    fun exit(source: ResultExtractor.Event.Source) {
        filtersStatisticsManager.sendEvent(
            action = FiltersAction.EXIT,
            data = ResultExtractor.Event(
                source = source
            )
        )
    }

    fun filterBy(source: ResultExtractor.Event.Source, filter: String) {
        filtersStatisticsManager.sendEvent(
            action = FiltersAction.FILTER,
            data = ResultExtractor.Event(
                source = source,
                filter = filter
            )
        )
    }

    fun selectFilters(source: ResultExtractor.Event.Source) {
        filtersStatisticsManager.sendEvent(
            action = FiltersAction.FILTERS,
            data = ResultExtractor.Event(
                source = source
            )
        )
    }

    /**
     * The busy flag lets only the first call through. This class never clears busy, so later calls
     * are dropped until something else resets it.
     */
    fun showFilters() {
        if (!busy) {
            busy = true
            openFiltersScreen()
        }
    }

    /**
     * Skips the busy check, so calling this directly reports the screen every time.
     */
    fun openFiltersScreen() {
        filtersStatisticsManager.openScreen(
            route = OverlayComponent.FILTERS_SCREEN
        )
    }

    fun selectSortingOption(source: ResultExtractor.Event.Source, sortingValue: String) {
        filtersStatisticsManager.sendEvent(
            action = FiltersAction.OPTION_SORTING,
            data = ResultExtractor.Event(
                source = source,
                sortingValue = sortingValue
            )
        )
    }

    fun resetFilter(source: ResultExtractor.Event.Source, filter: String) {
        filtersStatisticsManager.sendEvent(
            action = FiltersAction.RESET_FILTER,
            data = ResultExtractor.Event(
                source = source,
                filter = filter
            )
        )
    }

    fun resetFilters(source: ResultExtractor.Event.Source) {
        filtersStatisticsManager.sendEvent(
            action = FiltersAction.RESET_FILTERS,
            data = ResultExtractor.Event(
                source = source
            )
        )
    }

    fun showResultFiltration() {
        if (!busy) {
            busy = true
            openResultFiltration()
        }
    }

    fun openResultFiltration() {
        filtersStatisticsManager.openScreen(
            route = OverlayComponent.RESULT_FILTRATION
        )
    }

    /**
     * Uses the same busy flag as showFilters, showResultFiltration and showSorting, so once any of
     * them has run, the others are ignored as well.
     */
    fun setFilter(filter: String) {
        if (!busy) {
            busy = true
            sendFilter(filter)
        }
    }

    /**
     * Uses sendResult rather than sendEvent, so it carries a SetFilter payload under the
     * SET_FILTER route instead of a FiltersAction.
     */
    fun sendFilter(filter: String) {
        filtersStatisticsManager.sendResult(
            route = OverlayComponent.SET_FILTER,
            data = ResultExtractor.SetFilter(
                filter = filter
            )
        )
    }

    /**
     * Any of the filter, sorting and VOD type values may be null; they are sent as they are.
     */
    fun showResults(
        source: ResultExtractor.Event.Source,
        vodType: VodType?,
        sortingValue: String?,
        genreFilter: String?,
        countryFilter: String?,
        yearFilter: String?,
    ) {
        filtersStatisticsManager.sendEvent(
            action = FiltersAction.SHOW_RESULTS,
            data = ResultExtractor.Event(
                source = source,
                genreFilter = genreFilter,
                countryFilter = countryFilter,
                yearFilter = yearFilter,
                sortingValue = sortingValue,
                vodType = vodType
            )
        )
    }

    fun sortBy(source: ResultExtractor.Event.Source) {
        filtersStatisticsManager.sendEvent(
            action = FiltersAction.SORTING,
            data = ResultExtractor.Event(
                source = source
            )
        )
    }

    fun showSorting() {
        if (!busy) {
            busy = true
            openSortingScreen()
        }
    }

    fun openSortingScreen() {
        filtersStatisticsManager.openScreen(
            route = OverlayComponent.SORTING_SCREEN
        )
    }

    fun selectVodType(source: ResultExtractor.Event.Source, vodType: VodType) {
        filtersStatisticsManager.sendEvent(
            action = FiltersAction.VOD_TYPE,
            data = ResultExtractor.Event(
                source = source,
                vodType = vodType
            )
        )
    }
}
