/*
 * Sends filtration analytics events through the Analytics base class under the service type
 * filtration. buildFilterEvent reads a FilterButton, turns its source, filter, per-field filters,
 * sorting and content type into analytics values, and passes them with the event name to
 * sendEvent. trackEvent sends only the event name. Values that can't be resolved are left out of
 * the map instead of being sent as null.
 */
package valvovia;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import valvovia.params.ContentType;

public final class FiltrationAnalytics
extends Analytics {
    public FiltrationAnalytics(EventsRepository eventsRepository, AnalyticsContext analyticsContext) {
        super(eventsRepository, analyticsContext);
    }

    @Override
    public final String getServiceType() {
        return "filtration";
    }

    public final void buildFilterEvent(FilterEventType eventType, FilterButton button) {
        String eventName = eventType.getEventName();
        String overrideFilter = button.getOverrideFilter();
        // LinkedHashMap keeps the keys in insertion order: source, filter, genreFilter,
        // countryFilter, yearFilter, sortingValue, vodType.
        Map map = new LinkedHashMap<>();
        // With no button filter, filter stays null, so no filter key is sent and the override is
        // never used below.
        FilterType filter = button.getFilter() != null ? FilterTypeKt.findFilterType(button.getFilter()) : null;
        map.put("source", AnalyticsValue.fromCode(button.getSource().code));
        if (filter != null) {
            map.put("filter", AnalyticsValue.fromText(filter.getCode()));
        }
        String genreFilter = button.getGenreFilter();
        // The override fills in only when the filter type matches: genreFilter null, override
        // drama and filter Genre give genreFilter drama, while filter Year drops it here.
        if (genreFilter == null) {
            if (overrideFilter != null && filter == FilterType.Genre) {
                genreFilter = overrideFilter;
            } else {
                genreFilter = null;
            }
        }
        if (genreFilter != null) {
            map.put("genreFilter", AnalyticsValue.fromText(genreFilter));
        }
        String countryFilter = button.getCountryFilter();
        if (countryFilter == null) {
            if (overrideFilter != null && filter == FilterType.Country) {
                countryFilter = overrideFilter;
            } else {
                countryFilter = null;
            }
        }
        if (countryFilter != null) {
            map.put("countryFilter", AnalyticsValue.fromText(countryFilter));
        }
        // overrideFilter is reused to hold the year value: the button's own yearFilter wins, then
        // the override if the filter is Year, otherwise null.
        String yearFilter = button.getYearFilter();
        if (yearFilter == null) {
            if (overrideFilter == null || filter != FilterType.Year) {
                overrideFilter = null;
            }
        } else {
            overrideFilter = yearFilter;
        }
        if (overrideFilter != null) {
            map.put("yearFilter", AnalyticsValue.fromText(overrideFilter));
        }
        String sortingValue = button.getSortingValue();
        String sorting;
        if (sortingValue != null) {
            // Lowercasing with Locale.ROOT lets YEAR_ASC match year_asc regardless of device
            // locale; an unknown value sends no sortingValue.
            sorting = sortingValue.toLowerCase(Locale.ROOT);
        } else {
            sorting = null;
        }
        SortingKind sortingKind;
        if (sorting != null) {
            switch (sorting) {
                case "year_asc":
                    sortingKind = SortingKind.YearAsc;
                    break;
                case "year_desc":
                    sortingKind = SortingKind.YearDesc;
                    break;
                case "rating_desc":
                    sortingKind = SortingKind.RatingDesc;
                    break;
                case "default":
                    sortingKind = SortingKind.Default;
                    break;
                default:
                    sortingKind = null;
                    break;
            }
        } else {
            sortingKind = null;
        }
        if (sortingKind != null) {
            map.put("sortingValue", AnalyticsValue.fromCode(sortingKind.code));
        }
        ContentType vodType = button.getVodType();
        if (vodType != null) {
            AnalyticsVodType analyticsVodType = null;
            // Only ALL, FILMS and SERIES map to an analytics type; any other content type adds no
            // vodType.
            switch (vodType) {
                case ALL:
                    analyticsVodType = AnalyticsVodType.All;
                    break;
                case FILMS:
                    analyticsVodType = AnalyticsVodType.Movies;
                    break;
                case SERIES:
                    analyticsVodType = AnalyticsVodType.Series;
                    break;
                default:
                    break;
            }
            if (analyticsVodType != null) {
                map.put("vodType", AnalyticsValue.fromCode(analyticsVodType.code));
            }
        }
        this.sendEvent(eventName, map);
    }

    public final void trackEvent(ScreenEvent event, EventExtras extras) {
        String eventName = event.getEventName();
        // The extras argument is not used; the event goes out with no parameters.
        Map params = Collections.emptyMap();
        this.sendEvent(eventName, params);
    }
}
