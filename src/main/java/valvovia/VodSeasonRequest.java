/*
 * Paged feed request for series-with-season VOD content. It keeps the feed config, an AdRepository
 * and the current filter selection, and calls refresh once construction is complete. fetchPage
 * passes the feed id, its two string arguments, a parameter map and the continuation to
 * fetchVastWithParams.
 */
package valvovia;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class VodSeasonRequest extends OrderedFilterState {
    public final FeedData config;
    public final AdRepository source2;
    public final FilterSelection filters;

    public VodSeasonRequest(FeedData feedData, AdRepository adRepository, FilterSelection filterSelection, SortingFilterStore sortingFilterStore, NetworkErrorMapper extraMarker) {
        super(sortingFilterStore, feedData, extraMarker);
        // Each getClass call throws NullPointerException on a null argument, so null input fails
        // before refresh runs.
        feedData.getClass();
        adRepository.getClass();
        filterSelection.getClass();
        sortingFilterStore.getClass();
        extraMarker.getClass();
        this.config = feedData;
        this.source2 = adRepository;
        this.filters = filterSelection;
        // refresh is called only after all three fields are assigned.
        refresh();
    }

    @Override
    public final Object fetchPage(String str, String str2, ContinuationHandle continuation) {
        String str3 = this.config.feedId;
        // A missing SerialWithSeason selection is sent as an empty filter[vod_type] value.
        String str4 = (String) this.filters.values.get(VodType.SerialWithSeason);
        if (str4 == null) {
            str4 = "";
        }
        // MapsKt.plus lets an extraParams entry replace filter[vod_type] on a duplicate key.
        Map map = MapsKt.plus(MapBuilders.ofPair(new Pair<>("filter[vod_type]", str4)), extraParams());
        return this.source2.fetchVastWithParams(str3, str, str2, map, continuation);
    }
}
