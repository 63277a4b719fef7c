/*
 * Loads pages of a feed through the repository. Each call passes the feed id, the two page strings
 * and a parameter map built from the movie-type filter plus the inherited ordering parameters.
 */
package valvovia;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class VodListLoader extends OrderedFilterState {
    public final FeedData request;
    public final AdRepository repository3;
    public final VodTypeFilters filterHolder;

    public VodListLoader(FeedData request, AdRepository repository3, VodTypeFilters filterHolder, SortingFilterStore sortingFilterStore, NetworkErrorMapper listPagedBehavior) {
        super(sortingFilterStore, request, listPagedBehavior);
        this.request = request;
        this.repository3 = repository3;
        this.filterHolder = filterHolder;
        // Called last, so the fields above are already set before any work it triggers.
        initialize();
    }

    @Override
    public final Object loadPage(String str, String str2, ResumableContinuation resumableContinuation) {
        String str3 = this.request.feedId;
        String str4 = (String) this.filterHolder.byType.get(VodType.Movie);
        // A missing movie filter is sent as an empty value rather than being left out.
        if (str4 == null) {
            str4 = "";
        }
        // MapsKt.plus lets the ordering parameters override the filter entry if they share a key.
        Map params = MapsKt.plus(AnalyticsParams.mapOf(new Pair<>("filter[vod_type]", str4)), getOrderingParams());
        return this.repository3.fetchVastSerial(str3, str, str2, params, resumableContinuation);
    }
}
