/*
 * Paged loader for a VOD feed. It adds one "filter[vod_type]" query parameter, taken from the
 * filter map, and passes it with the feed id and both page strings to the repository. Only two
 * feed-type ordinals are supported; any other reports a diagnostic and yields null.
 */
package valvovia;

import java.util.Map;

import kotlin.Pair;

public final class VodListDataSource extends AbstractPagedLoader {
    public final FeedData feed;
    public final AdRepository repository;
    public final VodTypeFilter initialFilter;

    public VodListDataSource(FeedData feed, AdRepository repository, VodTypeFilter initialFilter, NetworkErrorMapper extra) {
        super(extra);
        this.feed = feed;
        this.repository = repository;
        this.initialFilter = initialFilter;
        // Loading starts only after all three fields are set, so any loadPage call it triggers
        // finds them assigned.
        startLoading();
    }

    @Override
    public final Object loadPage(String str, String str2, qy1 continuation) {
        String value;
        String value2;
        Map params;
        FeedData feedData = this.feed;
        int ordinal = feedData.feedType.ordinal();
        VodTypeFilter filter = this.initialFilter;
        // Ordinal 3 reads the Movie entry and ordinal 23 reads the SerialWithSeason entry. A
        // missing entry becomes an empty string, so the parameter is always sent.
        if (ordinal != 3) {
            if (ordinal == 23) {
                String str3 = (String) filter.values.get(FetchStrategy.SerialWithSeason);
                value = str3 != null ? str3 : "";
                params = dl7.b(new Pair<>("filter[vod_type]", value));
            } else {
                // For any other feed type no request is made, and the caller receives null instead
                // of a page.
                Diagnostics.report();
                return null;
            }
        } else {
            String str4 = (String) filter.values.get(FetchStrategy.Movie);
            value2 = str4 != null ? str4 : "";
            params = dl7.b(new Pair<>("filter[vod_type]", value2));
        }
        // The page strings and continuation are passed through unchanged.
        return this.repository.fetchPage(feedData.feedId, str, str2, params, continuation);
    }
}
