/*
 * A loading view model that fetches items for one feed. It passes the feed's id, false and the two
 * query strings to RecommendedSource.getFilteredEntities, and starts loading as soon as it is
 * constructed.
 */
package valvovia;

public final class StreamingSourceLoader extends LoadingViewModel {
    public final FeedData feedData;
    public final RecommendedSource requestFactory;

    static {
        // Makes sure RecommendedSource is initialized first.
        int flags = RecommendedSource.CLASS_FLAGS;
    }

    /**
     * Arguments are null-checked after super(extraMarker) runs.
     */
    public StreamingSourceLoader(FeedData feedData, RecommendedSource recommendedSource, NetworkErrorMapper extraMarker) {
        super(extraMarker);
        feedData.getClass();
        recommendedSource.getClass();
        extraMarker.getClass();
        this.feedData = feedData;
        this.requestFactory = recommendedSource;
        // fetchItems reads feedData and requestFactory, so both must be assigned before loading
        // starts here.
        startLoading();
    }

    @Override // valvovia.LoadingViewModel
    public final Object fetchItems(String str, String str2, ResumableContinuation resumableContinuation) {
        // The feed id is read on every fetch rather than cached in the loader.
        String feedId = this.feedData.feedId;
        return this.requestFactory.getFilteredEntities(feedId, false, str, str2, resumableContinuation);
    }
}
