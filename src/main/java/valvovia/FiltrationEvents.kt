package valvovia

/**
 * What a filtration statistics event carries ([FiltrationAnalytics]): a button's filters
 * ([FilterButton]) or the filter whose screen was set ([SetFilter]).
 */
sealed class EventExtras

/** The filter [filter] (its configuration code) whose value screen was opened. */
data class SetFilter(val filter: String) : EventExtras()

/** The filtration buttons ([FiltrationAnalytics.buildFilterEvent]), each sent under its event name. */
enum class FilterEventType(val eventName: String) {
    ApplyFilter("UiApplyFilterButtonPressed"),
    Back("UiBackButtonPressed"),
    Exit("UiExitButtonPressed"),
    Filter("UiFilterButtonPressed"),
    Filters("UiFiltersButtonPressed"),
    OptionSorting("UiOptionSortingButtonPressed"),
    ResetFilter("UiResetFilterButtonPressed"),
    ResetFilters("UiResetFiltersButtonPressed"),
    ShowResults("UiShowResultsButtonPressed"),
    Sorting("UiSortingButtonPressed"),
    VodType("UiVodTypeButtonPressed"),
}

/** The filtration screens ([FiltrationAnalytics.trackEvent]), each sent under its event name. */
enum class ScreenEvent(val eventName: String) {
    FiltersScreen("FiltersScreen"),
    ResultFiltration("ResultFiltration"),
    SetFilter("UiSetFilterScreenShown"),
    SortingScreen("SortingScreen"),
}

/** The orderings the filtration statistics tell apart, by the number they are sent as. */
enum class SortingKind(@JvmField val code: Int) {
    Default(1),
    YearAsc(2),
    YearDesc(3),
    RatingDesc(4),
}

/** The content type of the filters' switch, by the number the filtration statistics send. */
enum class AnalyticsVodType(@JvmField val code: Int) {
    All(1),
    Movies(2),
    Series(3),
}
