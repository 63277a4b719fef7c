/*
 * Turns filter and sorting screen interactions into calls on the injected
 * FiltersStatisticsManager, which is valvovia's FiltrationAnalytics under an import alias, as are
 * FiltersAction, OverlayComponent and VodType. Button-style actions go through buildFilterEvent,
 * while screen openings and the chosen filter go through trackEvent with an OverlayComponent
 * screen. The show and set methods share the busy flag inherited from BaseViewModel: each sends
 * only while busy is false and sets it to true first. Nothing in this class clears busy, so later
 * gated calls stay silent.
 */
package com.zenrorio.phoenix.viewmodel

import com.zenrorio.util.architecture.BaseViewModel
import valvovia.FilterButton
import valvovia.FilterEventType as FiltersAction
import valvovia.FiltrationAnalytics as FiltersStatisticsManager
import valvovia.ScreenEvent as OverlayComponent
import valvovia.ScreenType
import valvovia.SetFilter
import valvovia.params.ContentType as VodType

/**
 * Reports filter and sorting UI actions to FiltersStatisticsManager (the filtration statistics,
 * FiltrationAnalytics). Each send method builds one FilterButton tagged with a FiltersAction; fields
 * a method does not pass keep the FilterButton's defaults.
 */
class FiltersMonitoringViewModel(private val filtersStatisticsManager: FiltersStatisticsManager) : BaseViewModel() {

    /**
     * The nullable values argument is stored as overrideFilter, and filter is passed through
     * unchanged.
     */
    fun applyFilter(source: ScreenType, filter: String, values: String?) {
        filtersStatisticsManager.buildFilterEvent(
            FiltersAction.ApplyFilter,
            FilterButton(
                source = source,
                filter = filter,
                overrideFilter = values
            )
        )
    }

    /**
     * goBack and exit build the same source-only FilterButton and differ only in the Back or Exit
     * action.
     */
    fun goBack(source: ScreenType) {
        filtersStatisticsManager.buildFilterEvent(
            FiltersAction.Back,
            FilterButton(
                source = source
            )
        )
    }

    fun exit(source: ScreenType) {
        filtersStatisticsManager.buildFilterEvent(
            FiltersAction.Exit,
            FilterButton(
                source = source
            )
        )
    }

    /**
     * filterBy and resetFilter send the same source and filter pair and are told apart only by
     * their action.
     */
    fun filterBy(source: ScreenType, filter: String) {
        filtersStatisticsManager.buildFilterEvent(
            FiltersAction.Filter,
            FilterButton(
                source = source,
                filter = filter
            )
        )
    }

    fun selectFilters(source: ScreenType) {
        filtersStatisticsManager.buildFilterEvent(
            FiltersAction.Filters,
            FilterButton(
                source = source
            )
        )
    }

    /**
     * Because busy is set before openFiltersScreen runs, a later showFilters,
     * showResultFiltration, showSorting or setFilter call sends nothing while busy stays true.
     */
    fun showFilters() {
        if (!busy) {
            busy = true
            openFiltersScreen()
        }
    }

    /**
     * Public and ungated, so calling it directly bypasses busy. The null second argument means the
     * screen event carries no payload.
     */
    fun openFiltersScreen() {
        filtersStatisticsManager.trackEvent(
            OverlayComponent.FiltersScreen,
            null
        )
    }

    fun selectSortingOption(source: ScreenType, sortingValue: String) {
        filtersStatisticsManager.buildFilterEvent(
            FiltersAction.OptionSorting,
            FilterButton(
                source = source,
                sortingValue = sortingValue
            )
        )
    }

    fun resetFilter(source: ScreenType, filter: String) {
        filtersStatisticsManager.buildFilterEvent(
            FiltersAction.ResetFilter,
            FilterButton(
                source = source,
                filter = filter
            )
        )
    }

    /**
     * Unlike resetFilter, it carries no filter string, only the source.
     */
    fun resetFilters(source: ScreenType) {
        filtersStatisticsManager.buildFilterEvent(
            FiltersAction.ResetFilters,
            FilterButton(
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
        filtersStatisticsManager.trackEvent(
            OverlayComponent.ResultFiltration,
            null
        )
    }

    fun setFilter(filter: String) {
        if (!busy) {
            busy = true
            sendFilter(filter)
        }
    }

    /**
     * Uses trackEvent rather than buildFilterEvent, so it carries a SetFilter payload under the
     * SetFilter screen instead of a FiltersAction.
     */
    fun sendFilter(filter: String) {
        filtersStatisticsManager.trackEvent(
            OverlayComponent.SetFilter,
            SetFilter(
                filter = filter
            )
        )
    }

    /**
     * The only action that sends the whole filter state at once. Each nullable argument is passed
     * by name, so a null replaces the FilterButton default with null instead of leaving that
     * default in place. For example, a call with yearFilter = null sends yearFilter as null.
     */
    fun showResults(
        source: ScreenType,
        vodType: VodType?,
        sortingValue: String?,
        genreFilter: String?,
        countryFilter: String?,
        yearFilter: String?,
    ) {
        filtersStatisticsManager.buildFilterEvent(
            FiltersAction.ShowResults,
            FilterButton(
                source = source,
                genreFilter = genreFilter,
                countryFilter = countryFilter,
                yearFilter = yearFilter,
                sortingValue = sortingValue,
                vodType = vodType
            )
        )
    }

    /**
     * Records a sort-button press with only the source; the chosen option is sent separately by
     * selectSortingOption.
     */
    fun sortBy(source: ScreenType) {
        filtersStatisticsManager.buildFilterEvent(
            FiltersAction.Sorting,
            FilterButton(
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
        filtersStatisticsManager.trackEvent(
            OverlayComponent.SortingScreen,
            null
        )
    }

    /**
     * Takes a non-null vodType, whereas showResults accepts null for it.
     */
    fun selectVodType(source: ScreenType, vodType: VodType) {
        filtersStatisticsManager.buildFilterEvent(
            FiltersAction.VodType,
            FilterButton(
                source = source,
                vodType = vodType
            )
        )
    }
}
